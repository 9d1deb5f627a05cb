// Stand-in for the Bukkit API (see README.md): only what the plug-in calls.
package org.bukkit.command;

/**
 * A command that plugin.yml names, run by the executor that the plug-in sets.
 */
public class PluginCommand extends Command {
	
	private CommandExecutor executor;
	
	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
	
	/**
	 * Used by the stand-in server. A command with no executor does nothing.
	 */
	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor != null && executor.onCommand(sender, this, label, args);
	}
}
