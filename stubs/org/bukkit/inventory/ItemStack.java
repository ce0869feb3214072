// Bukkit API stand-in (see README).
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

import standin.StandInServer;

public class ItemStack {
	private final Material type;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
	private int amount = 1;
	private String displayName;

	public ItemStack(Material type) { this.type = type; }

	public Material getType() { return type; }
	public void setAmount(int amount) { this.amount = amount; }

	/**
	 * Skips Bukkit's check that the enchantment suits the item type.
	 */
	public void addEnchantment(Enchantment enchantment, int level) {
		if (level < 1 || level > enchantment.getMaxLevel()) {
			throw new IllegalArgumentException("Level " + level + " is not allowed for " + enchantment);
		}
		enchantments.put(enchantment, level);
	}

	public ItemMeta getItemMeta() {
		ItemMeta meta = new StandInServer.Meta();
		meta.setDisplayName(displayName);
		return meta;
	}

	/**
	 * Keeps only the display name, unlike Bukkit.
	 */
	public boolean setItemMeta(ItemMeta meta) {
		displayName = meta.getDisplayName();
		return true;
	}

	public String toString() {
		return type + " x" + amount + (displayName == null ? "" : " " + displayName)
				+ (enchantments.isEmpty() ? "" : " " + enchantments);
	}
}
