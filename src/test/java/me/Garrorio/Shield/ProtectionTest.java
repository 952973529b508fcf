/*
 * Checks that a shielded player can neither act nor be acted on, while an unshielded one can do
 * all of it; run gives false for an act the plugin cancelled.
 */
package me.Garrorio.Shield;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ProtectionTest extends ServerTest {
	/**
	 * These are all the server's acts except move, wake, die and splash; hit and interact aim at
	 * Mate.
	 */
	private static final String[] ACTS = { "hurt 1", "hit Mate", "regain 1", "hunger 5", "place", "break", "pickup",
			"drop", "fill", "empty", "fish", "interact Mate", "inventory", "eat", "portal", "sleep" };

	@Test
	void aShieldedPlayerCanDoNothingAndNothingCanBeDoneToHim() {
		run("join Guard 1 Shield.shield", "join Mate 1", "Guard /shield");
		for (String act : ACTS) {
			assertFalse(run("Guard " + act), act);
		}
		assertFalse(run("Mate hit Guard"));
		// The splash hits both players, so cancelling it also keeps the poison off Mate.
		assertFalse(run("Mate splash Guard"));
		assertTrue(player("Mate").getActivePotionEffects().isEmpty());

		run("Guard move 1 0 0");
		assertEquals(0.5, player("Guard").getLocation().getX());
		assertTrue(sent("Guard").endsWith("Du kannst dich mit aktiviertem Schild nicht bewegen!"));
		// Turning on the spot, with yaw 90 and no step, is let through and sends nothing.
		run("Guard move 0 0 0 90 0");
		assertEquals(90, player("Guard").getLocation().yaw, 0.001);
		assertEquals("", sent("Guard"));
	}

	@Test
	void anUnshieldedPlayerCanDoAll() {
		run("join Free 1", "join Mate 1");
		for (String act : ACTS) {
			assertTrue(run("Free " + act), act);
		}
		assertTrue(run("Free splash Mate"));
		run("Free move 1 0 0");
		assertEquals(1.5, player("Free").getLocation().getX());
	}
}
