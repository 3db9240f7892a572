package me.elveTix.UltraDuel.Commands;

import me.elveTix.UltraDuel.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DuelCommand implements CommandExecutor {
	
	
	 public Main plugin;
     public DuelCommand(Main plugin) {
		this.plugin = plugin;
	 }
     
        @Override
     	public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args) {
     		Player p = (Player) sender;
     		String pn = p.getName();
     		
     		///IF ARGS IS 0
     		if(args.length == 0){
    			p.sendMessage(plugin.getConfig().getString("String.usage-duel").replaceAll("&", "§"));
    			return true;
    		}
         		
     		if(p.hasPermission("duel.player") || p.hasPermission("duel.admin") || p.isOp()){
    		Player target = Bukkit.getPlayer(args[0]);
    		
    		
    		if(target != null){
    			String tn = target.getName();
    			if (p == target) {
    				p.sendMessage(plugin.getConfig().getString("String.prefix").replaceAll("&", "§") + " " + plugin.getConfig().getString("String.cannot-duel-yourself").replaceAll("&", "§"));
    				return false;
    			} 
    			
    			else {	
    				// Keyed by the challenged player's name with the challenger's name as value,
    				// which is the key the accept command looks up with its own sender's name.
    				Main.haveDuel.put(tn, pn);
    				// As on the accept path, the sender is removed from anonymos before CheckDuel
    				// runs.
    				plugin.anonymos.remove(p);
    				plugin.CheckDuel(target, p);
    				return false;
    			}
    		}


    		else{
    			p.sendMessage(plugin.getConfig().getString("String.prefix").replaceAll("&", "§")  + " " + plugin.getConfig().getString("String.player-not-found").replaceAll("&", "§"));
    		}	
    		}

    		else{
    			p.sendMessage(plugin.getConfig().getString("String.prefix").replaceAll("&", "§") + " " + plugin.getConfig().getString("String.no-perms").replaceAll("&", "§"));
    		} 
          
         
         	return false;
         	
     	}


}
