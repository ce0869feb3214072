// Bukkit API stand-in (see README).
package org.bukkit.inventory.meta;

public interface ItemMeta {
	void setDisplayName(String name);
	String getDisplayName();
}
