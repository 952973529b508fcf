// Stand-in for the Bukkit API of the Minecraft 1.10 server, not the real one.
package org.bukkit.event.entity;

import java.util.Collection;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class PotionSplashEvent extends Event {
	private final Collection<Entity> affected;

	public PotionSplashEvent(Collection<Entity> affected) {
		this.affected = affected;
	}

	public Collection<Entity> getAffectedEntities() {
		return affected;
	}
}
