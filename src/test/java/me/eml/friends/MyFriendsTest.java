package me.eml.friends;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plug-in in the stand-in server, as a user does, on typed lines and a temporary folder.
 */
class MyFriendsTest {
	
	@TempDir
	File folder;
	
	/**
	 * One server run from start to stop. Gives what it printed.
	 */
	private String run(String... lines) throws Exception {
		
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		StandInServer.run(folder, new BufferedReader(new StringReader(String.join("\n", lines))), new PrintStream(printed, true, StandardCharsets.UTF_8));
		return printed.toString(StandardCharsets.UTF_8);
	}
	
	@Test
	void startLoadsThePluginAndHandsFriendsToBase() throws Exception {
		
		String printed = run("join Alex", "Alex /friends add", "/friends add");
		
		assertTrue(printed.contains("Alex <- \u00a76[MF] \u00a7cUsage: /friends add <username>"));
		assertFalse(printed.contains("CONSOLE <-"));
	}
}
