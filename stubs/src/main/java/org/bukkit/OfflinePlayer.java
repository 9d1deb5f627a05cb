// Stand-in for the Bukkit API (see README.md): only what the plug-in calls.
package org.bukkit;

import java.util.UUID;

/**
 * A player known by UUID, online or not.
 */
public interface OfflinePlayer {
	
	UUID getUniqueId();
	
	/**
	 * Null for a UUID that has never joined.
	 */
	String getName();
	
	boolean isOnline();
}
