// Stand-in for the Bukkit API of the Minecraft 1.10 server, not the real one.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends Entity {
	public Location location;
	public double health = 20;
	public int foodLevel = 20;
	public boolean inBed;
	private final Collection<String> permissions;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
	private boolean allowFlight, flying;
	private int remainingAir = 300;

	public Player(String name, Collection<String> permissions) {
		super(name);
		this.permissions = permissions;
	}

	@Override
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.world;
	}

	public void teleport(Location to) {
		location = to.clone();
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean flight) {
		allowFlight = flight;
	}

	public boolean isFlying() {
		return flying;
	}

	public void setFlying(boolean value) {
		// Sets the flag even when flight is not allowed, unlike Bukkit, which throws
		// IllegalArgumentException for setFlying(true) while getAllowFlight() is false.
		flying = value;
	}

	public int getRemainingAir() {
		return remainingAir;
	}

	public void setRemainingAir(int ticks) {
		remainingAir = ticks;
	}

	public void setHealth(double health) {
		// Stores any value, unlike Bukkit, which throws IllegalArgumentException when health is
		// negative or above the maximum.
		this.health = health;
	}

	public void setFoodLevel(int value) {
		foodLevel = value;
	}

	/** A new collection at each call. */
	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(effects.values());
	}

	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		return true;
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		// No sound device here: the sound is not played.
	}
}
