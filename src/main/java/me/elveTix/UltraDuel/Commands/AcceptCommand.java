/*
 * Handles accepting a duel. After a usage check and a permission check, it finds the named online
 * player. It calls CheckDuel with that player and the sender, but only when the sender's own name
 * is a key in Main.haveDuel, the map the duel command fills with challenges.
 */
package me.elveTix.UltraDuel.Commands;

import me.elveTix.UltraDuel.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AcceptCommand implements CommandExecutor{

	
	public Main plugin;
	 public AcceptCommand(Main plugin) {
			this.plugin = plugin;
		}
	 
	 @Override
	 public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		 Player p = (Player) sender;
			String pn = p.getName();
			// With no name given, only the usage text is shown, before any permission check.
			if(args.length == 0){
				p.sendMessage(plugin.getConfig().getString("String.usage-accept").replaceAll("&", "§"));
				return true;
			} 
			
				if(p.hasPermission("duel.player") || p.hasPermission("duel.admin") || p.isOp()){
				Player target = Bukkit.getPlayer(args[0]);
				
				if(target != null){
					if (p == target) {
						p.sendMessage(plugin.getConfig().getString("String.prefix").replaceAll("&", "§") + " " + plugin.getConfig().getString("String.cannot-duel-yourself").replaceAll("&", "§"));
						return false;
					} else if(Main.haveDuel.containsKey(pn)) {
						plugin.anonymos.remove(p);
						plugin.CheckDuel(target, p);
						return false;
					} else {
						p.sendMessage(plugin.getConfig().getString("String.prefix").replaceAll("&", "§") + " " + plugin.getConfig().getString("String.cannot-accept-duels-with-accept-command").replaceAll("&", "§"));
						return false;
					}
		
		
				}
			
				
				else {
				 p.sendMessage(plugin.getConfig().getString("String.prefix").replaceAll("&", "§") + " " + plugin.getConfig().getString("String.player-not-found").replaceAll("&", "§"));
				 return false;
				}
				}
				
				else{
					p.sendMessage(plugin.getConfig().getString("String.prefix").replaceAll("&", "§") + " " + plugin.getConfig().getString("String.no-perms").replaceAll("&", "§"));		
				}    	
				
		return false;
			
	}		
}
