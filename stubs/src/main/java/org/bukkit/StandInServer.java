// Stand-in for a Bukkit server (see README.md): the host's part and no more. It loads the
// plug-in that plugin.yml names and runs it on typed lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reads lines until "stop" or the end of input: "join NAME", "quit NAME", "hit A B",
 * "NAME /command args" for a player and "/command args" for the console. Every message that a
 * player or the console gets is printed as "NAME <- message".
 */
public class StandInServer {
	
	private final PluginDescriptionFile description;
	private final File dataFolder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	private final CommandSender console;
	private JavaPlugin plugin;

	private StandInServer(PluginDescriptionFile description, File dataFolder, PrintStream out) {
		this.description = description;
		this.dataFolder = dataFolder;
		this.out = out;
		this.console = message -> out.println("CONSOLE <- " + message);
	}
	
	public static void main(String[] args) throws Exception {
		run(new File("."), new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)), System.out);
	}
	
	/**
	 * Loads the plug-in with its data folder plugins/NAME under workFolder, enables it, runs the
	 * lines and disables it.
	 */
	public static void run(File workFolder, BufferedReader in, PrintStream out) throws Exception {
		
		PluginDescriptionFile description;
		try(InputStream yml = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(yml);
		}
		
		StandInServer server = new StandInServer(description, new File(workFolder, "plugins/" + description.getName()), out);
		Bukkit.setServer(server);
		server.plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		server.plugin.onEnable();
		
		String line;
		while((line = in.readLine()) != null && !line.trim().equals("stop")) {
			server.handle(line.trim());
		}
		server.plugin.onDisable();
	}
	
	private void handle(String line) {
		
		String[] words = line.split(" +");
		if(words[0].startsWith("/")) {
			
			dispatch(console, line);
			
		} else if(words.length == 2 && words[0].equals("join")) {
			
			StandInPlayer player = players.computeIfAbsent(words[1], name -> new StandInPlayer(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8))));
			player.online = true;
			pluginManager.callEvent(new PlayerJoinEvent(player));
			
		} else if(words.length == 2 && words[0].equals("quit") && getPlayer(words[1]) != null) {
			
			getPlayer(words[1]).online = false;
			
		} else if(words.length == 3 && words[0].equals("hit") && getPlayer(words[1]) != null && getPlayer(words[2]) != null) {
			
			EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(getPlayer(words[1]), getPlayer(words[2]));
			pluginManager.callEvent(event);
			out.println(words[1] + " hits " + words[2] + ": " + (event.isCancelled() ? "cancelled" : "landed"));
			
		} else if(words.length > 1 && words[1].startsWith("/") && getPlayer(words[0]) != null) {
			
			dispatch(getPlayer(words[0]), line.substring(words[0].length()).trim());
			
		} else {
			
			out.println("Unknown line, or a player who is not online: " + line);
		}
	}
	
	/**
	 * Hands "/label args" to the executor of the plugin.yml command with that label.
	 */
	private void dispatch(CommandSender sender, String typed) {
		
		String[] words = typed.substring(1).split(" +");
		PluginCommand command = plugin.getCommand(words[0].toLowerCase());
		if(command == null) {
			sender.sendMessage("Unknown command: /" + words[0]);
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}
	
	public PluginDescriptionFile getDescription() {
		return description;
	}
	
	public File getDataFolder() {
		return dataFolder;
	}
	
	public PluginManager getPluginManager() {
		return pluginManager;
	}
	
	/**
	 * The online player with that name, ignoring case, or null.
	 */
	StandInPlayer getPlayer(String name) {
		
		for(StandInPlayer player : players.values()) {
			
			if(player.online && player.name.equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}
	
	/**
	 * Any UUID: a player who has joined since the start, else one with no name who is offline.
	 */
	OfflinePlayer getOfflinePlayer(UUID uuid) {
		
		for(StandInPlayer player : players.values()) {
			
			if(player.uuid.equals(uuid)) {
				return player;
			}
		}
		return new StandInPlayer(null, uuid);
	}
	
	class StandInPlayer implements Player {
		
		private final String name;
		private final UUID uuid;
		private boolean online;

		StandInPlayer(String name, UUID uuid) {
			this.name = name;
			this.uuid = uuid;
		}
		
		@Override
		public void sendMessage(String message) {
			out.println(name + " <- " + message);
		}
		
		@Override
		public UUID getUniqueId() {
			return uuid;
		}
		
		@Override
		public String getName() {
			return name;
		}
		
		@Override
		public boolean isOnline() {
			return online;
		}
	}
}
