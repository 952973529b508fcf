// Stand-in for the Bukkit API of the Minecraft 1.10 server, not the real one.
package org.bukkit.command;

/** A command of a plugin's plugin.yml. */
public class Command {
	public final String usage;
	public CommandExecutor executor;
	private final String name;

	public Command(String name, String usage) {
		this.name = name;
		this.usage = usage;
	}

	public String getName() {
		return name;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}
