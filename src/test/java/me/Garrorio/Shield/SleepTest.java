/*
 * Checks that /shield given to someone in bed waits. There is no shield while he sleeps, and
 * within 20 ticks of waking it comes on, with his effects put away as usual. The waiting shield
 * names whoever asked for it, and it is used up once it has come.
 */
package me.Garrorio.Shield;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SleepTest extends ServerTest {
	@Test
	void shieldComesWhenTheSleeperWakesWithHisEffectsPutAway() {
		run("join Dozer 1 Shield.shield", "effect Dozer SPEED 60 1", "Dozer sleep", "Dozer /shield");
		assertTrue(sent("Dozer").endsWith("Sobald du nicht mehr schläfst, wird dein Schild aktiviert!"));
		// Forty ticks in bed are not enough; only waking lets the shield come.
		ticks(40);
		assertFalse(commands.shield.contains("Dozer"));
		run("Dozer wake");
		ticks(20);
		assertTrue(sent("Dozer").endsWith("Dein §bSchild wurde aktiviert!"));
		assertTrue(player("Dozer").getActivePotionEffects().isEmpty());

		run("Dozer /shield");
		assertTrue(sent("Dozer").endsWith("Schild wurde deaktiviert!"));
		assertEquals(1, player("Dozer").getActivePotionEffects().size());
	}

	@Test
	void eachSleeperGetsHisShieldFromWhoeverAsked() {
		run("join Early 1 Shield.shield", "join Late 1 Shield.shield", "Early sleep", "Late sleep", "Early /shield",
				"Early /shield Late");
		assertTrue(sent("Early").endsWith("Sobald §3Late§6 nicht mehr schläft, wird sich das Schild aktivieren!"));
		run("Early wake");
		ticks(20);
		run("Late wake");
		ticks(20);
		assertTrue(commands.shield.contains("Early"));
		assertTrue(sent("Late").endsWith("Schild wurde von §eEarly§b aktiviert!"));

		// Late's shield goes off, and while he sleeps a command block named Gate asks for it, so
		// Gate is the name he reads.
		run("Late /shield", "Late sleep", "block Gate /shield Late", "Late wake");
		ticks(20);
		assertTrue(sent("Late").endsWith("Schild wurde von §eGate§b aktiviert!"));

		run("Early /shield", "Early sleep", "Early wake");
		ticks(40);
		assertFalse(commands.shield.contains("Early"));
	}

	@Test
	void onlyAPlayerInBedNowWaitsForWaking() {
		// The earlier sleep and wake do not count; only the bed he is in when /shield comes makes
		// it wait.
		run("join Napper 1 Shield.shield", "Napper sleep", "Napper wake", "Napper sleep", "Napper /shield");
		ticks(40);
		assertFalse(commands.shield.contains("Napper"));
		run("Napper wake");
		ticks(20);
		// He is shielded now, so his going to bed is cancelled.
		assertFalse(run("Napper sleep"));
		run("Napper /shield", "Napper /shield");
		assertTrue(commands.shield.contains("Napper"));

		run("Napper /shield", "Napper sleep", "Napper wake", "Napper /shield");
		assertTrue(commands.shield.contains("Napper"));

		run("Napper /shield", "Napper sleep", "Napper /shield", "Napper /shield", "Napper wake");
		ticks(20);
		run("Napper /shield", "Napper sleep", "Napper wake");
		ticks(40);
		// After a second /shield in bed and a later sleep and wake, the test expects no shield, so
		// nothing left waiting brings it back.
		assertFalse(commands.shield.contains("Napper"));
	}
}
