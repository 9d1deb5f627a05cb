// Stand-in for the Bukkit API (see README.md): only what the plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * A plug-in's main class. Its description, data folder and logger come from the server that
 * is loading it, so they answer in the plug-in's own field initialisers already.
 */
public abstract class JavaPlugin implements Plugin {
	
	private final PluginDescriptionFile description = Bukkit.getServer().getDescription();
	private final File dataFolder = Bukkit.getServer().getDataFolder();
	private final Logger logger = Logger.getLogger(description.getName());
	private final Map<String, PluginCommand> commands = new HashMap<>();
	
	protected JavaPlugin() {
		
		for(String name : description.getCommands().keySet()) {
			commands.put(name, new PluginCommand());
		}
	}
	
	public void onEnable() {
	}
	
	public void onDisable() {
	}
	
	public Logger getLogger() {
		return logger;
	}
	
	public PluginDescriptionFile getDescription() {
		return description;
	}
	
	public File getDataFolder() {
		return dataFolder;
	}
	
	/**
	 * The command that plugin.yml names, or null.
	 */
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}
}
