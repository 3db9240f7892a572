// Stand-in of the Bukkit API.
package org.bukkit;

public enum Material {
	AIR, STONE, DIAMOND, BREAD, BOW, DIAMOND_SWORD, DIAMOND_AXE
}
