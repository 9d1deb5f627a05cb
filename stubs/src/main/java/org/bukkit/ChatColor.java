// Stand-in for the Bukkit API (see README.md): only what the plug-in calls.
package org.bukkit;

/**
 * Chat colours. toString gives the colour code that a client reads: "§" and the code's character.
 */
public enum ChatColor {
	
	GOLD('6'), RED('c'), GREEN('a'), BLUE('9');
	
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}
	
	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
