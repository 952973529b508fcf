// Stand-in for the Minecraft 1.10 server's player class, not the real one.
package org.bukkit.craftbukkit.v1_10_R1.entity;

import java.util.Collection;

import net.minecraft.server.v1_10_R1.EntityPlayer;

import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
	private final EntityPlayer handle = new EntityPlayer();

	public CraftPlayer(String name, int ping, Collection<String> permissions) {
		super(name, permissions);
		handle.ping = ping;
	}

	public EntityPlayer getHandle() {
		return handle;
	}
}
