/*
 * Runs the friends plug-in end to end. Each test gives StandInServer.run a script of join, quit,
 * hit and command lines, then checks the captured "NAME <- message" output and the YAML files
 * written under the temporary folder. Every run builds a new plug-in instance, enables it, replays
 * the lines and disables it. Only the saved files carry state from one run to the next, and the
 * restart test depends on that.
 */
package me.eml.friends;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import org.bukkit.StandInServer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plug-in in the stand-in server, as a user does, on typed lines and a temporary folder.
 */
class MyFriendsTest {
	
	/**
	 * Colour prefixes are the section sign plus the code character, exactly as ChatColor prints
	 * them, so the expected strings match the output character for character.
	 */
	private static final String TAG = "\u00a76[MF] ", RED = "\u00a7c", GREEN = "\u00a7a", BLUE = "\u00a79", GOLD = "\u00a76";
	
	/**
	 * JUnit gives each test a new empty folder, so tests never see each other's files, but the two
	 * runs inside one test share it.
	 */
	@TempDir
	File folder;
	
	/**
	 * One server run from start to stop. Gives what it printed.
	 */
	private String run(String... lines) throws Exception {
		
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The lines joined by newlines become the server's input, and the end of that input stops
		// it just as "stop" would. The PrintStream uses UTF-8, and the toString below uses the
		// same charset so that the section signs read back unchanged.
		StandInServer.run(folder, new BufferedReader(new StringReader(String.join("\n", lines))), new PrintStream(printed, true, StandardCharsets.UTF_8));
		return printed.toString(StandardCharsets.UTF_8);
	}
	
	/**
	 * The UUID strings saved under the player's key in the plug-in's file.
	 */
	private List<String> saved(String file, String player) {
		// A missing file or key gives an empty list, so a List.of() check passes whether the
		// plug-in saved an empty list or nothing at all.
		return YamlConfiguration.loadConfiguration(new File(folder, "plugins/MyFriends/" + file)).getStringList(uuid(player));
	}
	
	/**
	 * The UUID that the stand-in server gives a name, as an offline-mode server does.
	 */
	private static String uuid(String name) {
		// Uses the same hash as the join handling in StandInServer.handle, so uuid("Alex") equals
		// the UUID the plug-in stored for Alex.
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
	}
	
	@Test
	void startLoadsThePluginAndHandsFriendsToBase() throws Exception {
		
		// The console, a bare /friends and an unknown first word get no reply.
		String printed = run("join Alex", "Alex /friends add", "/friends add", "Alex /friends", "Alex /friends foo");
		
		// The usage reply comes from the first command line, so endsWith shows that none of the
		// three lines after it printed anything.
		assertTrue(printed.endsWith("Alex <- " + TAG + RED + "Usage: /friends add <username>\n"));
	}
	
	@Test
	void addQueuesTheRequestAndTellsBothPlayers() throws Exception {
		
		// The second add repeats a pending request, and Notch never joined, so Bukkit.getPlayer
		// finds no one for him.
		String printed = run("join Alex", "join Steve", "Alex /friends add Steve", "Alex /friends add Steve", "Alex /friends add Notch");
		
		assertTrue(printed.contains("Alex <- " + TAG + GREEN + "You have sent a friend request to " + BLUE + "Steve"));
		assertTrue(printed.contains("Steve <- " + TAG + BLUE + "Alex" + GREEN + " has sent you a friend request."));
		assertTrue(printed.contains("Alex <- " + TAG + RED + "You already have a pending friend request to that person."));
		assertTrue(printed.contains("Alex <- " + TAG + "That player is not available."));
		// The request is stored under the receiver's UUID and lists the sender.
		assertEquals(List.of(uuid("Alex")), saved("friends_query.yml", "Steve"));
	}
	
	@Test
	void acceptMakesBothPlayersFriends() throws Exception {
		
		// The second accept finds no request because the first one consumed it.
		String printed = run("join Alex", "join Steve", "Alex /friends add Steve", "Steve /friends accept Alex", "Steve /friends accept Alex");
		
		assertEquals(List.of(uuid("Steve")), saved("friends.yml", "Alex"));
		assertEquals(List.of(uuid("Alex")), saved("friends.yml", "Steve"));
		assertEquals(List.of(), saved("friends_query.yml", "Steve"));
		assertTrue(printed.contains("Steve <- " + TAG + RED + "That friend request does not exist."));
	}
	
	@Test
	void declineDropsTheRequestOnly() throws Exception {
		
		String printed = run("join Alex", "join Steve", "Alex /friends add Steve", "Steve /friends decline Alex");
		
		assertTrue(printed.contains("Alex <- " + TAG + BLUE + "Steve" + GREEN + " has declined your friend request!"));
		assertEquals(List.of(), saved("friends_query.yml", "Steve"));
		assertEquals(List.of(), saved("friends.yml", "Alex"));
		assertEquals(List.of(), saved("friends.yml", "Steve"));
	}
	
	@Test
	void listFriendsShowsOnlineGreenAndOfflineRed() throws Exception {
		
		// Notch quits before the listing, so he shows red and Steve green. Since the friends list
		// still ends the output, "list others" printed nothing.
		String printed = run("join Alex", "join Steve", "join Notch", "Alex /friends add Steve", "Alex /friends add Notch", "Steve /friends accept Alex", "Notch /friends accept Alex", "quit Notch", "Alex /friends list friends", "Alex /friends list others");
		
		assertTrue(printed.endsWith("Alex <- " + BLUE + "Friends List: " + GOLD + "[" + GREEN + "Steve" + GOLD + ", " + RED + "Notch" + GOLD + "]\n"));
	}
	
	@Test
	void listRequestsShowsTheRequesters() throws Exception {
		
		String printed = run("join Alex", "join Steve", "Alex /friends add Steve", "Steve /friends list requests");
		
		assertTrue(printed.contains("Steve <- " + BLUE + "Requests List: " + GOLD + "[" + GREEN + "Alex" + GOLD + "]"));
	}
	
	@Test
	void removeEndsTheFriendshipOnBothSides() throws Exception {
		
		String printed = run("join Alex", "join Steve", "Alex /friends add Steve", "Steve /friends accept Alex", "Alex /friends remove Steve", "Alex /friends remove Steve");
		
		assertTrue(printed.contains("Steve <- " + TAG + BLUE + "Alex" + RED + " has removed from your friends list!"));
		assertEquals(List.of(), saved("friends.yml", "Alex"));
		assertEquals(List.of(), saved("friends.yml", "Steve"));
		// Removing someone who is no longer a friend tells the one who typed it, and no one else.
		assertTrue(printed.endsWith("removed from your friends list!\nAlex <- " + TAG + BLUE + "Steve" + RED + " is not on your friends list.\n"));
	}
	
	@Test
	void friendsStaySavedAfterARestart() throws Exception {
		
		run("join Alex", "join Steve", "Alex /friends add Steve", "Steve /friends accept Alex");
		// The second run has a new plug-in instance, so Steve can only appear if he was loaded
		// from friends.yml. The pending request to Notch must not show up as a friend.
		String printed = run("join Alex", "join Steve", "join Notch", "Alex /friends add Notch", "Alex /friends list friends");
		
		assertTrue(printed.contains("Alex <- " + BLUE + "Friends List: " + GOLD + "[" + GREEN + "Steve" + GOLD + "]"));
	}
	
	@Test
	void joinShowsPendingRequests() throws Exception {
		
		String printed = run("join Alex", "join Steve", "Alex /friends add Steve", "quit Steve", "join Steve");
		
		// Alex's join is the first event, so startsWith shows that the join reply comes before any
		// other output.
		assertTrue(printed.startsWith("Alex <- " + TAG + RED + "You have no pending friend requests from anyone.\n"));
		assertTrue(printed.endsWith("Steve <- " + TAG + GREEN + "Friend Requests from...\nSteve <- [Alex]\n"));
	}
	
	@Test
	void friendsCannotHitEachOther() throws Exception {
		
		String printed = run("join Alex", "join Steve", "join Notch", "Alex /friends add Steve", "Steve /friends accept Alex", "hit Alex Steve", "hit Alex Notch");
		
		// The warning reaches the hitter before the server prints the outcome. Notch is not a
		// friend, so his hit lands.
		assertTrue(printed.endsWith("Alex <- " + TAG + RED + "You can't damage a friend.\nAlex hits Steve: cancelled\nAlex hits Notch: landed\n"));
	}
}
