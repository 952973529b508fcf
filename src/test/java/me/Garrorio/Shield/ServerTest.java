package me.Garrorio.Shield;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts a stand-in server that loads Shield through its plugin.yml. The plugin's lists live as
 * long as the JVM, so each test uses player names of its own.
 */
abstract class ServerTest {
	@TempDir
	File folder;
	Server server;

	@BeforeEach
	void start() throws ReflectiveOperationException {
		server = new Server(folder);
		server.load(getClass().getClassLoader());
	}

	/** Handles console lines; false when the last was an act that the plugin cancelled. */
	boolean run(String... lines) {
		boolean done = true;
		for (String line : lines) {
			done = server.line(line);
		}
		return done;
	}

	void ticks(int count) {
		for (int i = 0; i < count; i++) {
			server.tick();
		}
	}

	Player player(String name) {
		return server.getPlayer(name);
	}

	/** What the player, or the CONSOLE, was sent since the last call. */
	String sent(String name) {
		CommandSender sender = name.equals("CONSOLE") ? server.console : player(name);
		String text = String.join("\n", sender.messages);
		sender.messages.clear();
		return text;
	}
}
