// Bukkit API stand-in (see README).
package org.bukkit.inventory;

/**
 * Few of Bukkit's methods.
 */
public interface PlayerInventory {
	void clear();
	void setItem(int index, ItemStack item);
	void setHelmet(ItemStack item);
	void setChestplate(ItemStack item);
	void setLeggings(ItemStack item);
	void setBoots(ItemStack item);
}
