/*
 * Command handler that takes no action and returns true, so Bukkit treats every call as handled
 * and prints no usage text.
 */
package me.eml.friends.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ListFriends implements CommandExecutor {
	

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		
		return true;
	}
}
