// Stand-in for the Bukkit API of the Minecraft 1.10 server, not the real one.
package org.bukkit;

public enum Effect {
	POTION_BREAK, ENDER_SIGNAL, BREWING_STAND_BREW, MOBSPAWNER_FLAMES
}
