// Stand-in for the Bukkit API of the Minecraft 1.10 server, not the real one.
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED, SLOW, POISON, REGENERATION, NIGHT_VISION
}
