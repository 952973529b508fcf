/*
 * Drives /heal and /healall through console lines and checks health, food, effects and the
 * replies. /heal works on the sender or one other named player, and a command block may send it
 * too. /healall is refused to the console and passes over anyone with Shield.immune.heal.
 */
package me.Garrorio.Shield;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class HealTest extends ServerTest {
	@Test
	void healsHimselfAndOthers() {
		// The player starts at 20 health, so hurt 15 leaves him at 5. Hunger 2 sets his food level
		// to 2, and the poison runs 9 seconds, which is 180 ticks.
		run("join Medic 1 Shield.heal", "join Patient 1", "Medic hurt 15", "Medic hunger 2", "effect Medic POISON 9 0", "Medic /heal");
		assertEquals(20, player("Medic").health);
		assertEquals(30, player("Medic").foodLevel);
		assertTrue(player("Medic").getActivePotionEffects().isEmpty());
		assertTrue(sent("Medic").endsWith("Du §awurdest geheilt!"));

		run("Patient hurt 15", "Medic /heal Patient");
		assertEquals(20, player("Patient").health);
		assertTrue(sent("Medic").endsWith("Patient§a wurde von dir geheilt!"));
		assertTrue(sent("Patient").endsWith("wurdest von §6Medic§a geheilt!"));

		// A command block named Medic sends heal Patient, and the patient reads that name as his
		// healer's.
		run("Patient hurt 15", "block Medic /heal Patient");
		assertEquals(20, player("Patient").health);
		assertTrue(sent("Patient").endsWith("wurdest von §6Medic§a geheilt!"));
	}

	@Test
	void refusesHimselfTheOfflineTooManyNamesAndNoPermission() {
		run("join Nurse 1 Shield.heal", "join Sick 1", "Sick hurt 5", "Nurse /heal Nurse", "Nurse /heal Nobody",
				"Nurse /heal Sick Nurse", "Sick /heal");
		assertEquals("§b[§6ShieldPlugin§b] §cDieser Spieler bist du! §rWolltest du jemanden pranken? :D\n"
				+ "§b[§6ShieldPlugin§b] §cDieser Spieler ist nicht online!\n"
				+ "§b[§6ShieldPlugin§b] §e/heal <player>", sent("Nurse"));
		assertTrue(sent("Sick").endsWith("Du hast nicht genügend Rechte dafür."));
		assertEquals(15, player("Sick").health);
	}

	@Test
	void healAllSkipsTheImmuneAndEndsWithItsPass() {
		run("join Doc 1 Shield.healall", "join Ward 1", "join Tough 1 Shield.immune.heal", "Doc hurt 5", "Ward hurt 5",
				"Tough hurt 5", "Doc /healall");
		assertEquals(20, player("Doc").health);
		assertEquals(20, player("Ward").health);
		assertEquals(15, player("Tough").health);
		// Replies follow join order. Doc heals himself too, so he gets both the healer's line and
		// the patient's line, and immune Tough gets none.
		assertEquals("§b[§6ShieldPlugin§b] §9Doc§a wurde von dir geheilt!\n"
				+ "§b[§6ShieldPlugin§b] §9Du §awurdest von §6Doc§a geheilt!\n"
				+ "§b[§6ShieldPlugin§b] §9Ward§a wurde von dir geheilt!", sent("Doc"));

		run("Ward hurt 5", "heal Ward");
		assertEquals(15, player("Ward").health);
		assertTrue(sent("CONSOLE").endsWith("Dieser Command ist nur für Spieler!"));

		run("block Doc /healall");
		assertEquals(20, player("Ward").health);
		run("Ward hurt 5", "block Gate /healall");
		assertTrue(sent("Ward").endsWith("wurdest von §6Gate§a geheilt!"));
		run("Ward hurt 5", "heal Ward");
		assertEquals(15, player("Ward").health);
	}
}
