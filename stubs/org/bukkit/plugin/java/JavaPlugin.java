// Bukkit API stand-in (see README).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
	private File dataFolder;
	private FileConfiguration config;

	/** Called by the stand-in server as it loads the plug-in, as a real server's plugin loader does. */
	public final void init(File dataFolder) { this.dataFolder = dataFolder; }

	public void onEnable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
	public Server getServer() { return Bukkit.getServer(); }
	public File getDataFolder() { return dataFolder; }

	public FileConfiguration getConfig() {
		if (config == null) {
			File file = new File(dataFolder, "config.yml");
			try (InputStream own = file.exists() ? new FileInputStream(file) : null; InputStream bundled = bundled()) {
				// The stub FileConfiguration reads these defaults only after copyDefaults(true);
				// Bukkit reads them always.
				config = new FileConfiguration(own == null ? null : new Yaml().load(own), new Yaml().load(bundled));
			} catch (IOException e) {
				// Bukkit logs a failed load instead of throwing.
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) return;
		dataFolder.mkdirs();
		try (InputStream bundled = bundled()) {
			Files.copy(bundled, file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private InputStream bundled() { return getClass().getResourceAsStream("/config.yml"); }
}
