// Stand-in of the Bukkit API.
package org.bukkit;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
	Player getPlayer(String name);

	World getWorld(String name);

	PluginManager getPluginManager();

	PluginCommand getPluginCommand(String name);
}
