// Stand-in for the Bukkit API of the Minecraft 1.10 server, not the real one.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/** The console, a command block or a player. Each message is kept and printed. */
public class CommandSender {
	public final List<String> messages = new ArrayList<>();
	private final String name;

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The console and command blocks may run every command. */
	public boolean hasPermission(String permission) {
		return true;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}
}
