// Stand-in of the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.PlayerInventory;

/**
 * Bukkit's Player extends HumanEntity, not CommandSender directly.
 */
public interface Player extends CommandSender {
	Location getLocation();

	boolean teleport(Location location, TeleportCause cause);

	double getHealth();

	void setHealth(double health);

	void setMaxHealth(double health);

	int getFoodLevel();

	void setFoodLevel(int value);

	void setFireTicks(int ticks);

	PlayerInventory getInventory();

	Player getKiller();

	void playSound(Location location, Sound sound, float volume, float pitch);
}
