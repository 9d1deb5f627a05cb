/*
 * Keeps friendships and pending friend requests in two YAML configurations, each keyed by a
 * player's UUID string and holding a list of other players' UUID strings. friends.yml stores
 * friends, and friends_query.yml stores, under each recipient, the players who sent it a request.
 * Command methods edit these lists in memory, message the players and then call saveYamls to write
 * both files, including on paths that changed nothing. The list methods call reloadYamls first, so
 * they read what was last saved. Accepting a request moves a UUID from the request list into both
 * players' friend lists.
 */
package me.eml.friends.managers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.eml.friends.MyFriends;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class FriendManager extends YamlConfiguration {
	
	private MyFriends friends;
	
	/**
	 * Maps a player UUID to friend UUIDs; reloadYamls replaces it with a new object each time it
	 * runs.
	 */
	private YamlConfiguration friendsyaml;
	/**
	 * Maps a request recipient's UUID to the UUIDs of players whose requests are still pending.
	 */
	private YamlConfiguration friendsqueryyaml;
	
	private File friendsFile;
	private File friendsQueryFile;
	
	
	
	/**
	 * Starts with empty configurations, and nothing is read from disk until reloadYamls runs; both
	 * files live in the plugin's data folder.
	 */
	public FriendManager(MyFriends friends) {
		this.friends = friends;
		this.friendsyaml = new YamlConfiguration();
		this.friendsqueryyaml = new YamlConfiguration();
		this.friendsFile = new File(friends.getDataFolder(), "friends.yml");
		this.friendsQueryFile = new File(friends.getDataFolder(), "friends_query.yml");
		
	}
	
	
	/**
	 * Records that sender asked sendTo to be friends, keyed under the recipient so the recipient
	 * can later accept or decline by the sender's name.
	 */
	public void sendFriendRequest(Player sender, Player sendTo) {
		
		//Player exists?
		if(sendTo != null) {
			
			//Player has friend requests already?
			if(friendsqueryyaml.getStringList(sendTo.getUniqueId().toString()) == null) {
				
				List<String> queries = new ArrayList<String>();
				
				queries.add(sender.getUniqueId().toString());
				
				//Create query list if doesn't exist and add UUID
				friendsqueryyaml.createSection(sendTo.getUniqueId().toString());
				friendsqueryyaml.set(sendTo.getUniqueId().toString(), queries);
				
				friends.sendMessage(sender, ChatColor.GREEN + "You have sent a friend request to " + ChatColor.BLUE + sendTo.getName());
				friends.sendMessage(sendTo, ChatColor.BLUE + sender.getName() + ChatColor.GREEN + " has sent you a friend request.");
				friends.sendMessage(sendTo, ChatColor.GREEN + "You can accept the request by using " + ChatColor.BLUE + "/friends accept " + sender.getName());
				
			} else {
				
				// Appends to the recipient's existing list and refuses a repeat request. Example:
				// if A has already asked B, B's list already holds A's UUID, so A gets the
				// pending-request message instead of a second entry.
				List<String> queries = friendsqueryyaml.getStringList(sendTo.getUniqueId().toString());
				
				if(queries.contains(sender.getUniqueId().toString())) {
					
					friends.sendMessage(sender, ChatColor.RED + "You already have a pending friend request to that person.");
					
				} else {
					
					queries.add(sender.getUniqueId().toString());
					friendsqueryyaml.set(sendTo.getUniqueId().toString(), queries);
					
					friends.sendMessage(sender, ChatColor.GREEN + "You have sent a friend request to " + ChatColor.BLUE + sendTo.getName());
					friends.sendMessage(sendTo, ChatColor.BLUE + sender.getName() + ChatColor.GREEN + " has sent you a friend request.");
					friends.sendMessage(sendTo, ChatColor.GREEN + "You can accept the request by using " + ChatColor.BLUE + "/friends accept " + sender.getName());
				}
				
			}
		} else {
			
			friends.sendMessage(sender, "That player is not available.");
		}
		
		// Runs on every path, including the not-available one, so both files are rewritten after
		// each request attempt.
		saveYamls();
	}
	
	/**
	 * Accepts a request that accepting sent to accepter. The request must be in accepter's pending
	 * list; it is removed there, and each player's UUID is added to the other's friends list.
	 * Example: when B accepts A, B's requests drop A, B's friends gain A and A's friends gain B.
	 */
	public void acceptFriendRequest(Player accepter, Player accepting) {
		
		if(accepting != null) {
			
			if(friendsqueryyaml.getStringList(accepter.getUniqueId().toString()) == null) {
				
				friends.sendMessage(accepter, ChatColor.RED + "That friend request does not exist.");
				
			} else {
				
				List<String> queries = friendsqueryyaml.getStringList(accepter.getUniqueId().toString());
				
				if(queries.contains(accepting.getUniqueId().toString())) {
					
					// Removing the entry means a second accept with the same name finds no
					// request.
					queries.remove(accepting.getUniqueId().toString());

					List<String> accepterFriends = friendsyaml.getStringList(accepter.getUniqueId().toString());
					accepterFriends.add(accepting.getUniqueId().toString());
					friendsyaml.set(accepter.getUniqueId().toString(), accepterFriends);
					
					friendsqueryyaml.set(accepter.getUniqueId().toString(), queries);
					
					// Adding the reverse entry keeps the friendship symmetric, which the damage
					// check and removeFriend rely on when they read one side.
					List<String> acceptingFriends = friendsyaml.getStringList(accepting.getUniqueId().toString());
					acceptingFriends.add(accepter.getUniqueId().toString());
					friendsyaml.set(accepting.getUniqueId().toString(), acceptingFriends);
					
					this.friends.sendMessage(accepter, ChatColor.BLUE + accepting.getName() + ChatColor.GREEN + " has been added to you friends list!");
					this.friends.sendMessage(accepting, ChatColor.BLUE + accepter.getName() + ChatColor.GREEN + " has accepted your friend request!");
					
				} else {
					
					this.friends.sendMessage(accepter, ChatColor.RED + "That friend request does not exist.");
				}
				
			}
			
		} else {
			
			this.friends.sendMessage(accepter, "That player is not available.");
		}
		
		saveYamls();
	}
	
	/**
	 * Drops declining from decliner's pending list and tells both players; no friend entries
	 * change.
	 */
	public void declineFriendRequest(Player decliner, Player declining) {
		
		if(declining != null) {
			
			if(friendsqueryyaml.getStringList(decliner.getUniqueId().toString()) == null) {
				
				friends.sendMessage(decliner, ChatColor.BLUE + "That friend request does not exist.");
				
			} else {
				
				List<String> queries = friendsqueryyaml.getStringList(decliner.getUniqueId().toString());
				
				if(queries.contains(declining.getUniqueId().toString())) {
					
					queries.remove(declining.getUniqueId().toString());
					friendsqueryyaml.set(decliner.getUniqueId().toString(), queries);
					
					friends.sendMessage(decliner, ChatColor.RED + "You have declined a friend request from" + ChatColor.BLUE + declining.getName());
					friends.sendMessage(declining, ChatColor.BLUE + decliner.getName() + ChatColor.GREEN + " has declined your friend request!");
					
				} else {
					
					friends.sendMessage(decliner, ChatColor.RED + "That friend request does not exist.");
				}
				
			}
			
		} else {
			
			friends.sendMessage(decliner, "That player is not available.");
		}
		
		saveYamls();
	}
	
	/**
	 * Reloads from disk, then prints each friend's name in green if online and red if not. Gold
	 * follows each name so the list's commas and brackets print gold.
	 */
	public void listFriends(Player lister) {
		
		reloadYamls();
		
		if(!friendsyaml.getStringList(lister.getUniqueId().toString()).isEmpty()) {
			
			List<String> friendsList = friendsyaml.getStringList(lister.getUniqueId().toString());
			List<String> returnList = new ArrayList<String>();
			
			for(String listPlayerUUID : friendsList) {
				
				// Each stored entry must be a valid UUID string; otherwise UUID.fromString throws
				// IllegalArgumentException, which ends the listing.
				OfflinePlayer player = Bukkit.getOfflinePlayer(UUID.fromString(listPlayerUUID));
				if(player.isOnline()) {
					returnList.add(ChatColor.GREEN + player.getName() + ChatColor.GOLD);
				} else {
					returnList.add(ChatColor.RED + player.getName() + ChatColor.GOLD);
				}
				
			}
			
			// Sent without the plugin prefix; the list's toString gives the bracketed,
			// comma-separated form.
			lister.sendMessage(ChatColor.BLUE + "Friends List: " + ChatColor.GOLD + returnList);
			
		} else {
			
			friends.sendMessage(lister, ChatColor.RED + "You don't have any friends.");
		}
	}
	
	/**
	 * Same display as listFriends, but over the pending-request list, showing who has asked this
	 * player to be friends.
	 */
	public void listRequests(Player lister) {
		
		reloadYamls();
		
		if(!friendsqueryyaml.getStringList(lister.getUniqueId().toString()).isEmpty()) {
			
			List<String> requestsList = friendsqueryyaml.getStringList(lister.getUniqueId().toString());
			List<String> returnList = new ArrayList<String>();
			
			for(String listPlayerUUID : requestsList) {
				
				OfflinePlayer player = Bukkit.getOfflinePlayer(UUID.fromString(listPlayerUUID));
				
				if(player.isOnline()) {
					returnList.add(ChatColor.GREEN + player.getName() + ChatColor.GOLD);
				} else {
					returnList.add(ChatColor.RED + player.getName() + ChatColor.GOLD);
				}
				
			}
			
			lister.sendMessage(ChatColor.BLUE + "Requests List: " + ChatColor.GOLD + returnList);
			
		} else {
			
			friends.sendMessage(lister, ChatColor.RED + "You don't have any pending friend requests.");
		}
		
	}
	
	/**
	 * Removes each player's UUID from the other's friends list, the reverse of acceptance, then
	 * messages both players; if removing is not on the remover's list, only the remover is told.
	 */
	public void removeFriend(Player remover, Player removing) {
		
		if(removing != null) {
			
			if(friendsyaml.getStringList(remover.getUniqueId().toString()) == null) {
				
				friends.sendMessage(remover, ChatColor.BLUE + removing.getName() + ChatColor.RED + " is not on your friends list.");
				
			} else {
				
				List<String> removerFriends = friendsyaml.getStringList(remover.getUniqueId().toString());
				
				if(removerFriends.contains(removing.getUniqueId().toString())) {
					
					// The remover's side is dropped first. The other side is dropped only if
					// present, and the success messages go out either way.
					removerFriends.remove(removing.getUniqueId().toString());
					friendsyaml.set(remover.getUniqueId().toString(), removerFriends);
					
					if(friendsyaml.getStringList(removing.getUniqueId().toString()) == null) {
						
						friends.sendMessage(removing, ChatColor.BLUE + remover.getName() + ChatColor.RED + " is not on your friends list.");
						
					} else {
						
						List<String> removingFriends = friendsyaml.getStringList(removing.getUniqueId().toString());
						
						if(removingFriends.contains(remover.getUniqueId().toString())) {
							
							removingFriends.remove(remover.getUniqueId().toString());
							friendsyaml.set(removing.getUniqueId().toString(), removingFriends);
							
						} else {
							
							friends.sendMessage(remover, ChatColor.BLUE + removing.getName() + ChatColor.RED + " is not on your friends list.");
						}
					}
					
					friends.sendMessage(remover, ChatColor.BLUE + removing.getName() + ChatColor.RED + " has been removed from your friends list!");
					friends.sendMessage(removing, ChatColor.BLUE + remover.getName() + ChatColor.RED + " has removed from your friends list!");
					
				} else {
					
					friends.sendMessage(remover, ChatColor.BLUE + removing.getName() + ChatColor.RED + " is not on your friends list.");
				}
				
			}
		} else {
			
			friends.sendMessage(remover, "That player is not available.");
		}
		
		saveYamls();
	}

	/**
	 * Called on join. It resolves each pending requester UUID to a name through getOfflinePlayer
	 * and sends the names as one bracketed line, or a no-requests message when the list is empty.
	 * It reads the in-memory configuration without reloading.
	 */
	public void getQueryList(Player player) {
		
		UUID playerUuid = player.getUniqueId();
		if(friendsqueryyaml.getStringList(playerUuid.toString()) != null) {
			
			List<String> usernameList = new ArrayList<String>();
			
			for(String requesterUuid : friendsqueryyaml.getStringList(playerUuid.toString())) {
				OfflinePlayer playerOnList = Bukkit.getOfflinePlayer(UUID.fromString(requesterUuid));
				usernameList.add(playerOnList.getName());
			}
			
			if(usernameList.isEmpty()) {
				player.sendMessage(friends.prefix + ChatColor.RED + "You have no pending friend requests from anyone.");
				return;
			}
			
			player.sendMessage(friends.prefix + ChatColor.GREEN + "Friend Requests from...");
			player.sendMessage(usernameList.toString());
		
		} else {
			
			player.sendMessage(friends.prefix + ChatColor.RED + "You have no pending friend requests from anyone.");
		}
		
	}
	
	/**
	 * Read by the damage listener on every player-versus-player hit, straight from memory without
	 * reloading.
	 */
	public List<String> getFriendsList(Player player) {
		return friendsyaml.getStringList(player.getUniqueId().toString());
	}
	
	/**
	 * Each file is saved in its own try block, so a failure writing one still lets the other be
	 * written; errors are only printed, and callers are not told.
	 */
	public void saveYamls() {
		
		try {
			friendsyaml.save(friendsFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			friendsqueryyaml.save(friendsQueryFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void reloadYamls() {
		
		if(friendsyaml == null) {
			new File(friends.getDataFolder(), "friends.yml");
		}
		// Replaces the in-memory configuration with what is on disk; a file that does not exist
		// yet, as on a first run before any save, loads as an empty configuration.
		friendsyaml = YamlConfiguration.loadConfiguration(friendsFile);
		
		if(friendsqueryyaml == null) {
			new File(friends.getDataFolder(), "friends_query.yml");
		}
		friendsqueryyaml = YamlConfiguration.loadConfiguration(friendsQueryFile);
	}
}
