// Stand-in of the Bukkit API.
package org.bukkit;

public enum ChatColor {
	BLACK('0'), RED('c'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}
}
