// Stand-in for the Minecraft 1.10 server's player entity, not the real one.
package net.minecraft.server.v1_10_R1;

public class EntityPlayer {
	/** The latency in milliseconds. */
	public int ping;
}
