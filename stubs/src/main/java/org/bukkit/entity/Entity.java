// Stand-in for the Bukkit API of the Minecraft 1.10 server, not the real one.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Entity extends CommandSender {
	public Entity(String name) {
		super(name);
	}
}
