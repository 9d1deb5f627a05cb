// Stand-in for the Bukkit API (see README.md): only what the plug-in calls, answered by the
// stand-in server that is running.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	
	private static StandInServer server;
	
	private Bukkit() {
	}
	
	public static StandInServer getServer() {
		return server;
	}
	
	static void setServer(StandInServer running) {
		server = running;
	}
	
	/**
	 * The online player with that name, ignoring case, or null.
	 */
	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}
	
	public static OfflinePlayer getOfflinePlayer(UUID uuid) {
		return server.getOfflinePlayer(uuid);
	}
	
	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}
}
