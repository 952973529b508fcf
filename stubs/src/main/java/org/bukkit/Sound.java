// Stand-in for the Bukkit API of the Minecraft 1.10 server, not the real one.
package org.bukkit;

public enum Sound {
	BLOCK_ANVIL_PLACE
}
