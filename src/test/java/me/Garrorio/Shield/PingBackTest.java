/*
 * Checks /ping for oneself and for one named player, with its refusals, and then /back to the
 * place of the last death.
 */
package me.Garrorio.Shield;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PingBackTest extends ServerTest {
	@Test
	void pingOfHimselfAndOthers() {
		run("join Pinger 42 Shield.ping", "join Far 250", "Pinger /ping", "Pinger /ping Far", "Pinger /ping Nobody",
				"Pinger /ping Far Pinger", "Far /ping", "ping");
		// The number given at join is the ping shown. The usage line for two names has no prefix,
		// unlike the one /heal sends.
		assertEquals("§b[§6ShieldPlugin§b] §aDein Ping:§e 42\n"
				+ "§6Far's §aPing:§e 250\n"
				+ "§b[§6ShieldPlugin§b] §cDieser Spieler ist nicht online!\n"
				+ "§e/ping <player>", sent("Pinger"));
		assertTrue(sent("Far").endsWith("Du hast nicht genügend Rechte dafür."));
		assertTrue(sent("CONSOLE").endsWith("Dieser Command ist nur für Spieler!"));
	}

	@Test
	void backTakesHimToWhereHeDied() {
		run("join Ghost 1 Shield.back", "Ghost /back");
		assertEquals("§4Es gibt noch keine letzte Todesposition!", sent("Ghost"));
		// Move 5 0 3 goes from the spawn at 0.5, 64, 0.5 to 5.5, 64, 3.5, and dying puts him back
		// at the spawn.
		run("Ghost move 5 0 3", "Ghost die");
		assertEquals(0.5, player("Ghost").getLocation().getX());
		run("Ghost /back");
		assertEquals(5.5, player("Ghost").getLocation().getX());
		assertEquals(3.5, player("Ghost").getLocation().getZ());
	}
}
