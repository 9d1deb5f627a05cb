/*
 * Bukkit plugin entry point that owns one FriendManager for its whole lifetime. When enabled it
 * loads the friend data files, routes the friends command to _BASE and registers PlayerLis. Both
 * receive this plugin, so they share the same manager and the gold message prefix used by
 * sendMessage.
 */
package me.eml.friends;

import java.util.logging.Logger;

import me.eml.friends.commands._BASE;
import me.eml.friends.listener.PlayerLis;
import me.eml.friends.managers.FriendManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class MyFriends extends JavaPlugin {
	
	public String prefix = ChatColor.GOLD + "[MF] ";
	/**
	 * Built during plugin construction, before onEnable runs, so its file paths are set early but
	 * its data is only read once onEnable calls reloadYamls.
	 */
	private FriendManager friendManager = new FriendManager(this);

	private Logger logger = getLogger();
	private PluginDescriptionFile pDFile = getDescription();
	
	public void onEnable() {
		
		friendManager.reloadYamls();
		
		getCommand("friends").setExecutor(new _BASE(this));
		Bukkit.getPluginManager().registerEvents(new PlayerLis(this), this);
		
		logger.info("MyFriends" + pDFile.getVersion() + "Enabled");
	}
	
	public void onDisable() {
		logger.info("MyFriends" + pDFile.getVersion() + "Disabled.");
	}
	
	public void sendMessage(Player sendTo, String message) {
		sendTo.sendMessage(prefix + message);
	}
	
	public FriendManager getFriendManager() {
		return friendManager;
	}
}
