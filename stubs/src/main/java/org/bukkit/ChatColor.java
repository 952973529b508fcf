// Stand-in for the Bukkit API of the Minecraft 1.10 server, not the real one.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
	BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), GOLD('6'), YELLOW('e'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "§");
	}
}
