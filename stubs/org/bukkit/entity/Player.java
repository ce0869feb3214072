// Bukkit API stand-in (see README).
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/**
 * Far fewer methods than Bukkit's Player.
 */
public interface Player extends CommandSender {
	PlayerInventory getInventory();
	void setGameMode(GameMode mode);
	void setHealth(double health);
	boolean teleport(Location location);
	World getWorld();
	Location getLocation();
	void showPlayer(Player player);
	Player getKiller();
}
