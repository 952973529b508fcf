// Stand-in for the Bukkit API of the Minecraft 1.10 server, not the real one.
package org.bukkit.command;

public class BlockCommandSender extends CommandSender {
	public BlockCommandSender(String name) {
		super(name);
	}
}
