// Bukkit API stand-in (see README).
package org.bukkit;

public enum GameMode { SURVIVAL, ADVENTURE }
