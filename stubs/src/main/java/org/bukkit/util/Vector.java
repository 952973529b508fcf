// Stand-in for the Bukkit API of the Minecraft 1.10 server, not the real one.
package org.bukkit.util;

public class Vector {
	public final double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
