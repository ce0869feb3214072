/*
 * Drives the plug-in end to end: each test starts a fresh StandInServer in a temporary folder,
 * feeds it console lines and compares what it prints with the expected text. Every printed line
 * lands in the shared out list, which start clears, so assertions index it by position. alex()
 * reads the newest server through the Bukkit singleton.
 */
package io.github.SYBELIO.MineropolisFFA;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

public class MainTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final List<String> out = new ArrayList<>();

	private StandInServer start(String... lines) throws Exception {
		StandInServer server = new StandInServer(folder.getRoot(), out::add);
		// Cleared after construction so the enable message and anything printed while enabling
		// never reach an assertion.
		out.clear();
		// A line naming a player who has not joined throws, so each script joins its players
		// first.
		for (String line : lines) server.run(line);
		return server;
	}

	@Test
	public void enablingWritesTheBundledConfigOnceAndReadsTheServersOwnOverIt() throws Exception {
		start();
		File config = new File(folder.getRoot(), "plugins/MineropolisFFA/config.yml");
		assertEquals(new String(Files.readAllBytes(Paths.get("src/main/resources/config.yml")), "UTF-8"), new String(Files.readAllBytes(config.toPath()), "UTF-8"));

		// With only kill in the file, the next start must keep the file untouched yet still answer
		// times.wood, 100, from the bundled defaults.
		Files.write(config.toPath(), "kill: '%dead% cayó'\n".getBytes("UTF-8"));
		FileConfiguration own = start().plugin.getConfig();
		assertEquals("%dead% cayó", own.getString("kill"));
		assertEquals(100, own.getInt("times.wood"));
		assertEquals("kill: '%dead% cayó'\n", new String(Files.readAllBytes(config.toPath()), "UTF-8"));
	}

	private static Player alex() {
		return Bukkit.getOnlinePlayers().iterator().next();
	}

	@Test
	public void joiningClearsTheInventoryGivesTheKitFullHealthTheSpawnAndShowsThePlayer() throws Exception {
		StandInServer server = start("join Alex", "join Bob", "hide Bob Alex", "move Alex 5 5 5");
		alex().getInventory().setItem(7, new ItemStack(Material.STONE));
		alex().setHealth(4);
		// Joining under a name already online reuses the same player, so the stone in slot 7,
		// health 4 and position 5 5 5 must be undone by the join.
		server.run("join Alex");
		server.run("inv Bob");
		// Bob's hidden set held Alex and is now empty, so Alex's join made Bob show him.
		assertEquals("[console] Bob: health 20.0, SURVIVAL, at 0.0 64.0 0.0, hides []", out.get(0));
		out.clear();
		server.run("inv Alex");
		// Slot 7 is gone, so the inventory was cleared before the kit went in; armour lines follow
		// from slots 36 to 39, boots first.
		assertEquals(Arrays.asList("[console] Alex: health 20.0, SURVIVAL, at 0.0 64.0 0.0, hides []",
				"[console] slot 0: IRON_SWORD x1 §6Espada {DAMAGE_ALL=1}", "[console] slot 1: FISHING_ROD x1 §6Caña {DURABILITY=3}",
				"[console] slot 2: BOW x1 §6Arco {ARROW_DAMAGE=1}", "[console] slot 3: GOLDEN_APPLE x3 §6Mineropolis",
				"[console] slot 4: GOLDEN_APPLE x6", "[console] slot 5: WOOD x64", "[console] slot 6: COBBLESTONE x64", "[console] slot 8: ARROW x64",
				"[console] boots: IRON_BOOTS x1 §6Botas {PROTECTION_ENVIRONMENTAL=1}",
				"[console] leggings: IRON_LEGGINGS x1 §6Pantalon {PROTECTION_ENVIRONMENTAL=1}",
				"[console] chestplate: IRON_CHESTPLATE x1 §6Pechera {PROTECTION_ENVIRONMENTAL=1}",
				"[console] helmet: IRON_HELMET x1 §6Casco {PROTECTION_ENVIRONMENTAL=1}"), out);
	}

	@Test
	public void respawningGivesTheKitWithYellowNames() throws Exception {
		start("join Alex", "respawn Alex", "inv Alex");
		// Index 0 is the status line, so 1 is slot 0, 4 is slot 3 and 10 is leggings, after eight
		// slot lines and the boots.
		assertEquals("[console] slot 0: IRON_SWORD x1 §eEspada {DAMAGE_ALL=1}", out.get(1));
		assertEquals("[console] slot 3: GOLDEN_APPLE x3 §6Mineropolis", out.get(4));
		assertEquals("[console] leggings: IRON_LEGGINGS x1 §ePantalones {PROTECTION_ENVIRONMENTAL=1}", out.get(10));
	}

	@Test
	public void aKillByAPlayerGetsTheKillMessageAndOtherDeathsKeepTheirs() throws Exception {
		start("join Alex", "join Bob", "kill Alex Bob", "kill Alex");
		// Only a death with a killer is reworded; the bare kill keeps "Alex died".
		assertEquals(Arrays.asList("[console] §eBob §6ha matado a §eAlex", "[console] Alex died"), out);
	}

	@Test
	public void placedBlocksVanishAtTheirTimeAndNotBefore() throws Exception {
		start("join Alex", "place Alex WOOD 0 0 0", "place Alex COBBLESTONE 1 0 0", "place Alex LAVA_BUCKET 2 0 0",
				"place Alex WATER_BUCKET 3 0 0", "place Alex STONE 4 0 0", "tick 99", "block 0 0 0", "block 1 0 0",
				"tick 1", "block 0 0 0", "block 1 0 0", "block 2 0 0", "tick 100", "block 2 0 0", "block 3 0 0", "block 4 0 0");
		// Traced from clock 0: wood and cobblestone survive 99 ticks and are AIR at 100 while lava
		// still stands; by 200 lava and water are AIR; stone stays.
		assertEquals(Arrays.asList("[console] WOOD", "[console] COBBLESTONE", "[console] AIR", "[console] AIR", "[console] LAVA",
				"[console] AIR", "[console] AIR", "[console] STONE"), out);
	}

	@Test
	public void aBlockReplacedBeforeItsTimeStays() throws Exception {
		start("join Alex", "place Alex WOOD 0 0 0", "place Alex WATER_BUCKET 1 0 0", "block 0 0 0 STONE", "block 1 0 0 WOOD", "tick 200",
				"block 0 0 0", "block 1 0 0");
		// Both blocks changed type before their time and keep the new type after 200 ticks, so the
		// timed removal spares them.
		assertEquals(Arrays.asList("[console] STONE", "[console] WOOD", "[console] STONE", "[console] WOOD"), out);
	}

	@Test
	public void setSpawnMovesTheSpawnToTheOperatorsBlock() throws Exception {
		StandInServer server = start("join Alex", "move Alex 10.7 70 -3.2", "Alex /mineropolisetspawn");
		assertEquals("0.0 64.0 0.0", server.getSpawnLocation().toString());
		server.run("op Alex");
		server.run("Alex /Mineropolisetspawn");
		// The label differs in case yet runs; 10.7 70 -3.2 floors to block 10 70 -4.
		assertEquals("10.0 70.0 -4.0", server.getSpawnLocation().toString());
		assertEquals(Arrays.asList("[Alex] §cNo tienes permiso.", "[Alex] §6Spawn establecido."), out);
	}

	@Test
	public void spawnTeleportsOperatorsAndRefusesOthers() throws Exception {
		StandInServer server = start("join Alex", "move Alex 1 2 3", "Alex /mineropolispawn");
		assertEquals("1.0 2.0 3.0", alex().getLocation().toString());
		server.run("op Alex");
		server.run("Alex /Mineropolispawn");
		assertEquals("0.0 64.0 0.0", alex().getLocation().toString());
		assertEquals(Arrays.asList("[Alex] §cNo tienes permiso.", "[Alex] §6Teletransportado al spawn."), out);
	}

	@Test
	public void helpIsShownToAnyPlayer() throws Exception {
		start("join Alex", "Alex /MineropolisFFA");
		assertEquals(6, out.size());
		assertEquals("[Alex] §6 - /MineropolisChat", out.get(4));
	}

	@Test
	public void chatIsClearedForEveryoneByOperatorsOnly() throws Exception {
		StandInServer server = start("join Alex", "join Bob", "Alex /mineropolischat");
		assertEquals(Arrays.asList("[Alex] §cNo tienes permiso."), out);
		out.clear();
		server.run("op Alex");
		server.run("Alex /MineropolisChat");
		assertEquals(120, Collections.frequency(out, "[Bob] "));
		assertEquals(120, Collections.frequency(out, "[Alex] "));
		// Each player gets 120 blank lines, so Alex's confirmation comes at index 240, after 2 ×
		// 120 of them.
		assertEquals("[Alex] §6Chat limpiado.", out.get(240));
	}

	@Test
	public void theConsoleIsTurnedAway() throws Exception {
		StandInServer server = start("join Alex", "console /mineropolisetspawn", "console /mineropolispawn", "console /mineropolisffa", "console /mineropolischat");
		// The console is an operator here, yet nothing prints and the spawn stays put, so these
		// refusals are not permission checks.
		assertEquals(Collections.emptyList(), out);
		assertEquals("0.0 64.0 0.0", server.getSpawnLocation().toString());
	}
}
