package io.github.SYBELIO.MineropolisFFA;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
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
		out.clear();
		for (String line : lines) server.run(line);
		return server;
	}

	@Test
	public void enablingWritesTheBundledConfigOnceAndReadsTheServersOwnOverIt() throws Exception {
		start();
		File config = new File(folder.getRoot(), "plugins/MineropolisFFA/config.yml");
		assertEquals(new String(Files.readAllBytes(Paths.get("src/main/resources/config.yml")), "UTF-8"), new String(Files.readAllBytes(config.toPath()), "UTF-8"));

		Files.write(config.toPath(), "kill: '%dead% cayó'\n".getBytes("UTF-8"));
		FileConfiguration own = start().plugin.getConfig();
		assertEquals("%dead% cayó", own.getString("kill"));
		assertEquals(100, own.getInt("times.wood"));
		assertEquals("kill: '%dead% cayó'\n", new String(Files.readAllBytes(config.toPath()), "UTF-8"));
	}
}
