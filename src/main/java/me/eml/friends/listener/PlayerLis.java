/*
 * Event listener that greets joining players with their pending friend requests and cancels damage
 * one player deals to a friend. Both checks go through the plugin's shared FriendManager.
 */
package me.eml.friends.listener;

import me.eml.friends.MyFriends;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerLis implements Listener {
	
	private MyFriends friends;

	public PlayerLis(MyFriends friends) {
		this.friends = friends;
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		friends.getFriendManager().getQueryList(e.getPlayer());
	}

	@EventHandler
	public void onPlayerDamager(EntityDamageByEntityEvent e) {
		
		// Only hits where the damaging entity is itself a Player are checked, so damage delivered
		// through a projectile entity does not match here.
		if(e.getDamager() instanceof Player && e.getEntity() instanceof Player) {
			
			Player damager = (Player) e.getDamager();
			Player damaged = (Player) e.getEntity();
			
			// Only the damager's list is checked; acceptance writes the pair into both players'
			// lists, so a mutual friend matches in either direction.
			if(friends.getFriendManager().getFriendsList(damager).contains(damaged.getUniqueId().toString())) {
				
				damager.sendMessage(friends.prefix + ChatColor.RED + "You can't damage a friend.");
				e.setCancelled(true);
			}
		}
		
	}
}
