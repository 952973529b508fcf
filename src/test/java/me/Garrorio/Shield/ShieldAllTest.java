/*
 * Checks /shieldall. A pass shields every online player without Shield.immune.shield, the sender
 * included, and it switches everyone off as soon as one player is shielded. A sleeper's shield
 * waits until he wakes, and a command block may run the pass under its own name.
 */
package me.Garrorio.Shield;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ShieldAllTest extends ServerTest {
	@Test
	void shieldsAllButTheImmuneThenSwitchesThemOff() {
		run("join Boss 1 Shield.shieldall", "join Crowd 1", "join Star 1 Shield.immune.shield", "Boss /shieldall");
		assertTrue(sent("Crowd").endsWith("Schild wurde von §eBoss§b aktiviert!"));
		assertTrue(sent("Boss").contains("Das Schild von §eCrowd§b wurde aktiviert"));
		assertTrue(commands.shield.contains("Boss"));
		assertFalse(commands.shield.contains("Star"));

		// The block line runs the pass under Boss's name, and because Boss and Crowd are shielded
		// it switches them off.
		run("block Boss /shieldall");
		assertTrue(sent("Crowd").endsWith("Schild wurde von §eBoss§b deaktiviert!"));
		assertFalse(commands.shield.contains("Boss") || commands.shield.contains("Crowd"));

		run("block Gate /shieldall");
		assertTrue(sent("Crowd").endsWith("Schild wurde von §eGate§b aktiviert!"));
		assertTrue(commands.shield.contains("Boss") && commands.shield.contains("Crowd"));
	}

	@Test
	void anActiveShieldMakesTheWholePassSwitchOff() {
		// Only Lead is shielded, yet the pass turns him off and leaves Idle and Tail unshielded;
		// the next pass then shields all three.
		run("join Idle 1", "join Lead 1 Shield.shield Shield.shieldall", "join Tail 1", "Lead /shield", "Lead /shieldall");
		assertFalse(commands.shield.contains("Idle") || commands.shield.contains("Lead") || commands.shield.contains("Tail"));
		assertFalse(sent("CONSOLE").contains("/shield [player]"));

		run("Lead /shieldall");
		assertTrue(commands.shield.contains("Idle") && commands.shield.contains("Lead") && commands.shield.contains("Tail"));
	}

	@Test
	void aShieldAfterSleepLeavesTheNextPassAsItWas() {
		// Whatever the shield asked for in bed left behind, after Sleepy's second /shield the pass
		// must still shield both him and Chief.
		run("join Sleepy 1 Shield.shield", "Sleepy sleep", "Sleepy /shield", "Sleepy wake");
		ticks(20);
		run("Sleepy /shield", "join Chief 1 Shield.shieldall", "join Proud 1 Shield.immune.shield", "Chief /shieldall");
		assertTrue(commands.shield.contains("Sleepy") && commands.shield.contains("Chief"));
		assertFalse(commands.shield.contains("Proud"));
	}

	@Test
	void aSleeperGetsHisShieldWhenHeWakes() {
		run("join Host 1 Shield.shieldall", "join Bed 1", "Bed sleep", "Host /shieldall", "Bed wake");
		// Right after waking, Bed is not yet shielded; within 20 ticks he is.
		assertFalse(commands.shield.contains("Bed"));
		ticks(20);
		assertTrue(commands.shield.contains("Bed"));
	}

	@Test
	void needsPermissionAndAPlayer() {
		run("join Plain 1", "Plain /shieldall", "shieldall");
		assertTrue(sent("Plain").endsWith("Du hast nicht genügend Rechte dafür."));
		assertTrue(sent("CONSOLE").endsWith("Dieser Command ist nur für Spieler!"));
		assertFalse(commands.shield.contains("Plain"));
	}
}
