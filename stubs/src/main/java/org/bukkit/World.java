// Stand-in for the Bukkit API of the Minecraft 1.10 server, not the real one.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

/** Stone below y=64 and air above, but for the blocks that were set. */
public class World {
	private final Map<String, Material> blocks = new HashMap<>();

	public Material getType(int x, int y, int z) {
		return blocks.getOrDefault(x + " " + y + " " + z, y < 64 ? Material.STONE : Material.AIR);
	}

	public void setType(int x, int y, int z, Material type) {
		blocks.put(x + " " + y + " " + z, type);
	}

	public void playEffect(Location location, Effect effect, int data, int radius) {
		// No renderer here: the effect is not shown.
	}
}
