// Stand-in for the Bukkit API of the Minecraft 1.10 server, not the real one.
package org.bukkit;

public enum Material {
	AIR, STONE, WATER, STATIONARY_WATER, LAVA, STATIONARY_LAVA
}
