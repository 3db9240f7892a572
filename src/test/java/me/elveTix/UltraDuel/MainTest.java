/*
 * Drives the plug-in end to end: each test joins script lines, run feeds them to a new
 * ConsoleServer whose data folder is the test's temporary folder, and the assertions search or
 * count the captured messages. JUnit gives each test a new temporary folder, but all runs inside
 * one test share it, so a second run sees the files the first one saved. Line order matters: ARENA
 * must come before any duel line, because a duel needs an arena with both spawns set.
 */
package me.elveTix.UltraDuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import console.ConsoleServer;

// Each test plays console lines through the plug-in and reads what the players are sent.
public class MainTest {
	/**
	 * Each spawn is the admin's position when its /arena line runs, so duelCommand expects one
	 * duelist at 10 64 0 and the other at 20 64 0. In an empty data folder the first create gets
	 * ID 1, which the later lines rely on.
	 */
	static final String ARENA = "join admin op\nadmin at 10 64 0\nadmin /arena create\nadmin /arena 1 1\nadmin at 20 64 0\nadmin /arena 1 2\n";
	/**
	 * Both players hold duel.player. The answering /duel starts the duel, because Main.CheckDuel
	 * starts one once the reverse challenge is recorded.
	 */
	static final String DUEL_STARTED = "join alice duel.player\njoin bob duel.player\nalice /duel bob\nbob /duel alice\n";
	static final String DUEL = ARENA + DUEL_STARTED;
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	String run(String lines) throws Exception {
		// Both maps are static, so without this, players from an earlier run or test would still
		// count as challenged or in a duel.
		Main.haveDuel.clear();
		Main.PlayerActive.clear();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// UTF-8 on both ends keeps the § and ❤ characters intact for the assertions.
		new ConsoleServer(new PrintStream(out, true, "UTF-8")).run(folder.getRoot(), new StringReader(lines));
		return out.toString("UTF-8");
	}

	static int count(String text, String part) {
		// Quoting makes characters such as [ literal. The limit -1 keeps trailing empty pieces, so
		// a match at the very end still counts: "ab ab" split on "ab" gives three pieces, which
		// counts 2.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void arenaCommands() throws Exception {
		// The two "valid ID" messages come from /arena 7 1, for an arena that never existed, and
		// from the last /arena 1 1, sent after arena 1 was deleted.
		String out = run("join bob\nbob /arena\nbob /arena create\n" + ARENA + "admin /arena\nadmin /arena 7 1\nadmin /arena delete 1\nadmin /arena 1 1\n");
		assertTrue(out.contains("[bob] §r§b» §eUltraDuel+ v1.0"));
		assertTrue(out.contains("[bob] §6[§4Duel§6] §cYou do not have permission"));
		assertTrue(out.contains("[admin] §b/arena create §7- §aCreate a new arena."));
		assertTrue(out.contains("the ID is: §b§l#1"));
		assertTrue(out.contains("§ehas been configured!"));
		assertTrue(out.contains("§b§l#1 §ehas been deleted!"));
		assertEquals(2, count(out, "§cPlease, enter a valid ID!"));
	}

	@Test
	public void arenasKeptAcrossRestartAndReload() throws Exception {
		run(ARENA);
		// This is a new server and plug-in on the same folder, so arena 1 can only come from the
		// file the first run saved.
		String out = run("join admin op\nadmin /arena reload\n" + DUEL_STARTED);
		assertTrue(out.contains("Configuration reloaded!"));
		assertTrue(out.contains("§aDuel against §ebob §ain arena §b#1"));
	}

	@Test
	public void arenaCreatedAfterDeleteKeepsOthers() throws Exception {
		String out = run("join admin op\nadmin /arena create\nadmin /arena create\nadmin at 10 64 0\nadmin /arena 2 1\nadmin at 20 64 0\nadmin /arena 2 2\n"
				+ "admin /arena delete 1\nadmin /arena create\n" + DUEL_STARTED);
		// Arena 1 was deleted and arena 3 has no spawns, so arena 2 is the only free one. The new
		// arena gets ID 3, not the freed 1.
		assertTrue(out.contains("the ID is: §b§l#3"));
		assertTrue(out.contains("§aDuel against §ebob §ain arena §b#2"));
	}

	@Test
	public void duelCommand() throws Exception {
		String out = run(ARENA + "join alice duel.player\njoin bob duel.player\njoin carl\nalice /duel\nalice /duel alice\nalice /duel zed\ncarl /duel alice\n"
				+ "alice /duel bob\nbob /duel alice\nalice show\nbob show\n");
		assertTrue(out.contains("[alice] §cUsage: /duel <player>"));
		assertTrue(out.contains("§cYou cannot duel yourself!"));
		assertTrue(out.contains("§cPlayer not found!"));
		assertTrue(out.contains("§cYou do not have permission"));
		assertTrue(out.contains("§ealice §achallenged you! Type §b/accept alice"));
		assertTrue(out.contains("§aChallenge sent to §ebob"));
		assertTrue(out.contains("§aDuel against §ealice §ain arena §b#1"));
		assertTrue(out.contains("alice: health 20.0, food 20, at world 10.0 64.0 0.0"));
		assertTrue(out.contains("bob: health 20.0, food 20, at world 20.0 64.0 0.0"));
	}

	@Test
	public void acceptCommand() throws Exception {
		String out = run(ARENA + "join alice duel.player\njoin bob duel.player\nbob /accept alice\nalice /duel bob\nbob /accept alice\n");
		assertTrue(out.contains("§cNobody has challenged you!"));
		assertTrue(out.contains("§aDuel against §ealice"));
	}

	// Without a free arena both players are told and keep their place in the list.
	@Test
	public void matchCommand() throws Exception {
		String out = run("join alice duel.player\njoin bob duel.player\nalice /match x\nalice /match\nbob /anon\n" + ARENA + "alice /match\n");
		assertTrue(out.contains("§cUse /match or /anon without arguments."));
		assertTrue(out.contains("§cNo free arena"));
		assertTrue(out.contains("§aDuel against §ealice §ain arena §b#1"));
	}

	@Test
	public void killEndsDuel() throws Exception {
		// bob's state before the duel is what the assertions expect afterwards, even though the
		// script changes his items and health during it: a sword in slot 0, a diamond in 30, a bow
		// in armor slot 36, and health 18. alice's 15 health shows as 7.5 hearts, at two points to
		// a heart.
		String out = run(ARENA + "join alice duel.player\njoin bob duel.player\nalice kill bob\nbob give 0 DIAMOND_SWORD\nbob give 30 DIAMOND\nbob give 36 BOW\nbob health 18\nalice /duel bob\nbob /duel alice\n"
				+ "bob give 1 STONE\nbob give 36 STONE\nbob health 4\nalice health 15\nalice kill bob\nalice show\nbob show\nalice /duel bob\nbob /duel alice\n");
		// Only one of the two kills leaves its death message in the output.
		assertEquals(1, count(out, "bob was slain by alice"));
		assertTrue(out.contains("[bob] §calice killed you with 7.5❤ left."));
		assertTrue(out.contains("[alice] §aYou killed bob with 7.5❤ left."));
		assertTrue(out.contains("alice: health 20.0, food 20, at world 0.0 64.0 0.0, items\n"));
		assertTrue(out.contains("bob: health 18.0, food 20, at world 0.0 64.0 0.0, items 0:DIAMOND_SWORDx1 30:DIAMONDx1 36:BOWx1\n"));
		assertEquals(2, count(out, "§aDuel against §ebob §ain arena §b#1"));
	}

	@Test
	public void quitDuringDuel() throws Exception {
		String out = run(DUEL + "alice give 0 STONE\nbob quit\nalice show\n");
		assertTrue(out.contains("§ebob §aleft the duel: you win!"));
		// The stone given during the duel is gone because alice gets back her empty inventory from
		// before the duel.
		assertTrue(out.contains("alice: health 20.0, food 20, at world 0.0 64.0 0.0, items\n"));
	}

	@Test
	public void quitClearsRequestsListAndSetup() throws Exception {
		String out = run("join admin op\nadmin /arena create\nadmin quit\njoin admin op\nadmin /arena create\njoin alice duel.player\njoin bob duel.player\n"
				+ "alice /duel bob\nalice /anon\nalice quit\njoin alice duel.player\nbob /accept alice\nbob /anon\n");
		// Quitting during setup deletes the unfinished arena, so the next create gets ID 1 again.
		assertEquals(2, count(out, "the ID is: §b§l#1"));
		assertTrue(out.contains("§cNobody has challenged you!"));
		// Arena 1 is unfinished here, so if alice were still on the anonymous list, bob's /anon
		// would try to pair them and report that no arena is free.
		assertFalse(out.contains("No free arena"));
	}

	@Test
	public void duelRules() throws Exception {
		String out = run(DUEL + "alice /spawn\nalice /rtp\nalice /msg bob hi\nalice give 0 DIAMOND_SWORD\nalice give 1 STONE\nalice drop DIAMOND_SWORD\nalice drop STONE\nalice show\n");
		// Two of the three commands are blocked; the third gets past and is unknown to the console
		// server.
		assertEquals(2, count(out, "[alice] §cYou cannot use commands in a duel!"));
		assertTrue(out.contains("[alice] Unknown command."));
		assertTrue(out.contains("[alice] §cYou cannot drop your sword in a duel!"));
		assertTrue(out.contains(", items 0:DIAMOND_SWORDx1\n"));
	}

	@Test
	public void kitSigns() throws Exception {
		String out = run("join admin op\njoin bob duel.player\nadmin sign [savekit] 3\nadmin sign [LoadKit] 31\nbob sign [SaveKit] 3\n");
		assertTrue(out.contains("[admin] §aSaveKit sign created!\nsign 1: §0[SaveKit] | 3"));
		assertTrue(out.contains("sign 2 broken"));
		assertTrue(out.contains("[bob] §cNope!\nsign 3:  | 3"));
	}

	@Test
	public void kitSavedAndLoaded() throws Exception {
		// Signs are numbered in the order they were placed, so click 2 hits [LoadKit] and click 1
		// hits [SaveKit]; loading before any save reports that there is no kit.
		String out = run("join admin op\njoin bob duel.player\nadmin sign [SaveKit] 2\nadmin sign [LoadKit] 2\nbob click 2\nbob give 0 BOW\nbob give 30 DIAMOND\nbob click 1\n"
				+ "bob give 0 STONE\nbob give 30 STONE\nbob click 2\nbob show\n");
		assertTrue(out.contains("§cYou have no kit 2."));
		assertTrue(out.contains("bob: health 20.0, food 20, at world 0.0 64.0 0.0, items 0:BOWx1 30:DIAMONDx1\n"));
	}

	@Test
	public void greeting() throws Exception {
		String out = run("join SampleUser9\njoin bob\n");
		assertTrue(out.contains("[SampleUser9] §c§lThis server is using the plugin: UltraDuel+"));
		assertTrue(out.contains("[SampleUser9] sound LEVEL_UP"));
		assertFalse(out.contains("[bob] sound"));
	}
}
