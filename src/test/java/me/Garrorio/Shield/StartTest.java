/*
 * Checks that enabling writes the default config and turns its & codes into § codes for the
 * prefix, with a space added, and that stop disables the plugin.
 */
package me.Garrorio.Shield;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {
	@Test
	void enablesWithTheDefaultPrefixWritesTheConfigAndDisables() throws Exception {
		assertEquals("§b[§6ShieldPlugin§b] ", main.prefix);
		assertEquals("prefix: '&b[&6ShieldPlugin&b]'", new String(Files.readAllBytes(new File(folder, "plugins/Shield/config.yml").toPath())).trim());
		assertTrue(sent("CONSOLE").endsWith("§b[§6ShieldPlugin§b] §5Plugin wurde geladen!"));
		run("stop");
		assertEquals("§b[§6ShieldPlugin§b] §5deaktiviert!", sent("CONSOLE"));
	}

	@Test
	void readsThePrefixFromTheConfig() throws Exception {
		Files.write(new File(folder, "plugins/Shield/config.yml").toPath(), "prefix: '&4[S]'".getBytes());
		// A second load reads the written file, so &4[S] becomes §4[S] plus a space.
		new Server(folder).load(getClass().getClassLoader());
		assertEquals("§4[S] ", main.prefix);
	}
}
