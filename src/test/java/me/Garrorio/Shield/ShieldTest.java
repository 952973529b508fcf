/*
 * Checks /shield on oneself and on another player. While shielded, a player has no potion effects,
 * hovers in flight and has his air kept full. Switching the shield off gives the effects back and
 * ends the flight.
 */
package me.Garrorio.Shield;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class ShieldTest extends ServerTest {
	@Test
	void ownShieldPutsEffectsAwayHoversKeepsAirAndComesOff() {
		// SPEED 60 1 lasts 1200 ticks. The air block at y 63 leaves nothing under the feet of a
		// player standing at y 64.
		run("join Own 1 Shield.shield", "effect Own SPEED 60 1", "setblock 0 63 0 AIR", "Own /shield");
		Player own = player("Own");
		assertEquals("§b[§6ShieldPlugin§b] §eDein §bSchild wurde aktiviert!", sent("Own"));
		assertTrue(own.getActivePotionEffects().isEmpty());
		assertTrue(own.isFlying());
		own.setRemainingAir(10);
		ticks(10);
		// Within 10 ticks the air goes from 10 back to 300, the full supply.
		assertEquals(300, own.getRemainingAir());

		run("Own /shield");
		assertTrue(sent("Own").endsWith("Schild wurde deaktiviert!"));
		assertEquals(1, own.getActivePotionEffects().size());
		assertFalse(own.getAllowFlight() || own.isFlying());
		own.setRemainingAir(10);
		ticks(10);
		assertEquals(10, own.getRemainingAir());
	}

	@Test
	void shieldTaskKeepsAPlayerInWaterHovering() {
		// Water fills the player's own block, and flight comes only with the first tick, not with
		// the command.
		run("join Swim 1 Shield.shield", "setblock 0 64 0 STATIONARY_WATER", "Swim /shield");
		assertFalse(player("Swim").isFlying());
		ticks(1);
		assertTrue(player("Swim").isFlying());
	}

	@Test
	void ownShieldNeedsPermissionAndAPlayer() {
		run("join Nope 1", "Nope /shield", "shield");
		assertTrue(sent("Nope").endsWith("Du hast nicht genügend Rechte dafür."));
		assertTrue(sent("CONSOLE").endsWith("Dieser Command ist nur für Spieler!"));
		assertFalse(commands.shield.contains("Nope"));
	}

	@Test
	void shieldOfAnotherPlayer() {
		run("join Giver 1 Shield.shield", "join Taker 1", "Giver /shield Taker");
		assertTrue(sent("Giver").endsWith("Das Schild von §eTaker§b wurde aktiviert!"));
		assertTrue(sent("Taker").endsWith("Schild wurde von §eGiver§b aktiviert!"));
		assertTrue(commands.shield.contains("Taker"));

		// Sent by a command block named Giver, the same line switches Taker's shield off.
		run("block Giver /shield Taker");
		assertTrue(sent("Taker").endsWith("Schild wurde von §eGiver§b deaktiviert!"));
		assertFalse(commands.shield.contains("Taker"));

		// These are refused in turn: himself, a name that is not online, two names, and Taker, who
		// lacks Shield.shield.
		run("Giver /shield Giver", "Giver /shield Nobody", "Giver /shield Taker Giver", "Taker /shield Giver");
		assertEquals("§b[§6ShieldPlugin§b] §cDieser Spieler bist du! §rWolltest du jemanden pranken? :D\n"
				+ "§b[§6ShieldPlugin§b] §cDieser Spieler ist nicht online!\n"
				+ "§b[§6ShieldPlugin§b] §e/shield <player>", sent("Giver"));
		assertTrue(sent("Taker").endsWith("Du hast nicht genügend Rechte dafür."));
		assertFalse(commands.shield.contains("Giver"));
	}
}
