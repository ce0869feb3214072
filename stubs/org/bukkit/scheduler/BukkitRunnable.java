// Bukkit API stand-in (see README).
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

import standin.StandInServer;

public abstract class BukkitRunnable implements Runnable {
	/**
	 * Ignores plugin; no rescheduling check.
	 */
	public BukkitTask runTaskLater(Plugin plugin, long delay) {
		return ((StandInServer) Bukkit.getServer()).schedule(this, delay);
	}
}
