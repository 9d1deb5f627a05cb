/*
 * Parses the friends command for players and passes each subcommand (add, accept, decline, list,
 * remove) to the shared FriendManager. The target name is resolved to an online player before the
 * call. A wrong argument count gets a red usage line, while console senders, other labels, no
 * arguments and unknown subcommands get no reply.
 */
package me.eml.friends.commands;

import me.eml.friends.MyFriends;
import me.eml.friends.managers.FriendManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class _BASE implements CommandExecutor {
	
	private MyFriends friends;
	private FriendManager friendmanager;

	public _BASE(MyFriends friends) {
		this.friends = friends;
		// Cached once, because the plugin builds its manager before enabling; this is the same
		// instance that PlayerLis reads.
		this.friendmanager = friends.getFriendManager();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Only the label friends is handled, ignoring case, and only for player senders; anything
		// else falls through to return true with no reply.
		if(label.equalsIgnoreCase("friends") && sender instanceof Player) {
			
			Player player = (Player) sender;
			
			if(args.length != 0) {
				//add accept decline remove list
						//friends, requests
				if(args[0].equalsIgnoreCase("add")) {
					
					if(args.length == 2) {
						
						// Bukkit.getPlayer returns null when no online player matches the name,
						// and the manager answers that case with its not-available message.
						friendmanager.sendFriendRequest(player, Bukkit.getPlayer(args[1]));
						
					} else {
						
						friends.sendMessage(player, ChatColor.RED + "Usage: /friends add <username>");
					}
					
				} else if(args[0].equalsIgnoreCase("accept")) {
					
					if(args.length == 2) {
						
						friendmanager.acceptFriendRequest(player, Bukkit.getPlayer(args[1]));
						
					} else {
						
						friends.sendMessage(player, ChatColor.RED + "Usage: /friends accept <username>");
					}
				} else if(args[0].equalsIgnoreCase("decline")) {
					
					if(args.length == 2) {
						
						friendmanager.declineFriendRequest(player, Bukkit.getPlayer(args[1]));
						
					} else {
						
						friends.sendMessage(player, ChatColor.RED + "Usage: /friends decline <username>");
					}
					
				} else if(args[0].equalsIgnoreCase("list")) {
					
					if(args.length == 2) {
						
						// Any second word other than friends or requests is ignored silently; for
						// example, /friends list foo prints nothing.
						if(args[1].equalsIgnoreCase("friends")) {
							
							friendmanager.listFriends(player);
							
						} else if(args[1].equalsIgnoreCase("requests")) {
							
							friendmanager.listRequests(player);
						}
						
					} else {
						
						friends.sendMessage(player, ChatColor.RED + "Usage: /friends list <friends,requests>");
					}
				} else if(args[0].equalsIgnoreCase("remove")) {
					
					if(args.length == 2) {
						
						friendmanager.removeFriend(player, Bukkit.getPlayer(args[1]));
						
					} else {
						
						friends.sendMessage(player, ChatColor.RED + "Usage: /friends remove <username>");
					}
					
				}
			}
			
		}
		
		
		// Returning true on every path keeps Bukkit from echoing the command's usage string.
		return true;
	}
}
