package me.elveTix.UltraDuel.Commands;

import me.elveTix.UltraDuel.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MatchCommand implements CommandExecutor {
	
	
	
public Main plugin;
public MatchCommand(Main plugin) {
	this.plugin = plugin;
	}

public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
	Player p = (Player) sender;
	if(args.length == 0){
		plugin.agreganon(p);
		plugin.cargarAnon();
		plugin.RemoveAllSingleRequests(p);
	}
	
	
	// A single argument other than the literal {0} gets the invalid-arguments message; two or more
	// arguments do nothing.
	if(args.length == 1 && !args[0].equalsIgnoreCase("{0}")){
		p.sendMessage(plugin.getConfig().getString("String.prefix").replaceAll("&", "§") + " " + plugin.getConfig().getString("String.anon-invalid-arguments").replaceAll("&", "§"));
	}	

return false;
}
}
