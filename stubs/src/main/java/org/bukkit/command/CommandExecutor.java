// Stand-in for the Bukkit API (see README.md): only what the plug-in calls.
package org.bukkit.command;

public interface CommandExecutor {
	
	/**
	 * label is the command as typed, args the words after it.
	 */
	boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
