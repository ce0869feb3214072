// Bukkit API stand-in (see README).
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
	Location getSpawnLocation();
	boolean setSpawnLocation(int x, int y, int z);
	Block getBlockAt(int x, int y, int z);
}
