package me.elveTix.UltraDuel.Commands;

import me.elveTix.UltraDuel.Main;
import me.elveTix.UltraDuel.Utiles.ArenaConfiguracion;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CreateCommand implements CommandExecutor {
	
	public Main plugin;
	 public CreateCommand(Main plugin) {
			this.plugin = plugin;
		}
	 
	@Override
	 public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		 Player p = (Player) sender;
		 // NO ARGS
		 if(args.length == 0) {
		     // Only admins and ops see the setup help; every other sender falls through to the
		     // info card below.
		     if(p.hasPermission("duel.admin") || p.isOp()){
			      p.sendMessage("§8§m-----------------------§6[§4Arena§6]§8§m-----------------------");
					p.sendMessage("");
					p.sendMessage("§b/arena create §7- §aCreate a new arena.");
					p.sendMessage("§b/arena [ArenaID] 1 §7- §eAdd the first spawn to the new arena.");
					p.sendMessage("§b/arena [ArenaID] 2 §7- §eAdd the second spawn to the new arena.");
					p.sendMessage("§b/arena delete [ArenaID] §7- §eDelete arena.");
					p.sendMessage("§b/arena reload §7- §eReload config.yml");
		    		p.sendMessage("§cAny questions ? PM me on Spigot: (Spigot Name: ExampleDev)");
					p.sendMessage("§e                        Thanks for using this §bplugin§e!");
				    p.sendMessage("");
				    p.sendMessage("§8§m-----------------------------------------------------");    
				    return true;
		     } 
		     
		     
		     else {
		    	p.sendMessage("" + ChatColor.RESET);
		    	p.sendMessage(ChatColor.RESET + "§b» §eUltraDuel+ v" + this.plugin.getDescription().getVersion());
		        p.sendMessage(ChatColor.RESET + "§b» §eUse §b/anon §eor §b/match §efor join to the anonymous list!");
		        p.sendMessage(ChatColor.RESET + "§b» §eUse §b/duel <Player> §efor duel 1vs1.");
		        p.sendMessage(ChatColor.RESET + "§b» §ePlugin created by ExampleDev.");
		        p.sendMessage("" + ChatColor.RESET);
		      }    
			//IF ARG IS CREATE
		 } else if (args[0].equalsIgnoreCase("create")) {
		     // When hasAdminPermisson fails, the branch returns at once without touching any arena
		     // data.
		     if(!plugin.hasAdminPermisson(p)) {
			      return false;
		     } 
			  
		        // The ID starts from the arena count and moves past the IDs in use, so no arena is
		        // replaced. For example, with arenas 1 and 2 stored, the next ID is 3.
		        int newid = plugin.Arenas.size() + 1;
		        while (plugin.Arenas.containsKey(newid)) {
		        	newid++;
		        }
			      // A new arena starts with both spawns null and keeps status 1 in Arenas until
			      // both are set through the ID 1|2 branch.
			      ArenaConfiguracion NewA = new ArenaConfiguracion(null,null);
				  plugin.Arenas.put(newid, 1);
				  plugin.ArenaSet.put(newid, NewA);
				  // Remembers which arena this admin is setting up; the entry is dropped again
				  // once that arena is fully configured.
				  plugin.PlayerSetup.put(p, newid);
				  p.sendMessage(plugin.getConfig().getString("String.prefix").replaceAll("&", "§") + " " + "§eCreated new arena! the ID is: §b§l" + "#" + newid);
				  plugin.SaveArenas();
		  
		  //IF ARGS IS RELOAD
		 } else if(args[0].equalsIgnoreCase("reload")) {
			if(!plugin.hasAdminPermisson(p)) {
			return false;
			}
			plugin.LoadArenas();
			// reloadConfig rereads config.yml from disk, and saveConfig then writes the freshly
			// read values back.
			plugin.reloadConfig();
			plugin.saveConfig();
			p.sendMessage("");
			p.sendMessage(plugin.getConfig().getString("String.prefix").replaceAll("&", "§") + " " + ChatColor.RED + "Configuration reloaded!");
			p.sendMessage("");
		
			//IF ARG IS DELETE OR REMOVE
		 } else if (args[0].equalsIgnoreCase("delete") || args[0].equalsIgnoreCase("remove")) {
			if(!plugin.hasAdminPermisson(p)) {
			return false; 
			}
				
			 if(args.length > 1){
					// isInteger guards parseInt, so an ID like abc gets the error message instead
					// of a NumberFormatException.
					if(Main.isInteger(args[1])){
					int theid = Integer.parseInt(args[1]);
					// Both maps are keyed by the ID, so the arena's status and its spawn locations
					// are removed together.
					plugin.Arenas.remove(theid);
					plugin.ArenaSet.remove(theid);
					p.sendMessage(plugin.getConfig().getString("String.prefix").replaceAll("&", "§") + " " + "§eThe arena §b§l#" + theid + " §ehas been deleted!");
					plugin.SaveArenas();
					} else {
					p.sendMessage(plugin.getConfig().getString("String.prefix").replaceAll("&", "§") + " " + "§cPlease, enter a valid ID!");
					}
					
				} else {
					p.sendMessage(plugin.getConfig().getString("String.prefix").replaceAll("&", "§") + " " + "§cPlease, enter a valid ID!");
				    }
				
				
				// IF ARGS ARE <ID> 1|2
				} else if (args.length > 1 && (args[1].equalsIgnoreCase("1") || args[1].equalsIgnoreCase("2"))) {
				
				if(!plugin.hasAdminPermisson(p)){
					return false;
				}
				
				if(Main.isInteger(args[0])){
					int pos = 1;
					if(args[1].equalsIgnoreCase("2")){
						pos = 2;
					}
					int theid2 = Integer.parseInt(args[0]);
					ArenaConfiguracion NewA2 = plugin.ArenaSet.get(theid2);
					// An ID with no ArenaSet entry, such as one never created or already deleted,
					// is rejected before any location is stored.
					if(NewA2 == null){
						p.sendMessage(plugin.getConfig().getString("String.prefix").replaceAll("&", "§") + " " + "§cPlease, enter a valid ID!");
						return false;
					}
					if(pos == 1){
						// The admin's current position, including facing direction, becomes the
						// spawn.
						NewA2.p1 = p.getLocation();
					}
					if(pos == 2){
						NewA2.p2 = p.getLocation();
					}
					plugin.ArenaSet.put(theid2, NewA2);
					p.sendMessage(plugin.getConfig().getString("String.prefix").replaceAll("&", "§") + " " + "§eArena §b§l#" + theid2 + " §eposition §c" + pos + " §ehas been set!"); 
					if(NewA2.p1 != null && NewA2.p2 != null){ //ARENA FULL CONFIGURED
						// Status 0 marks the arena ready; values().remove drops one PlayerSetup
						// entry whose value is this ID, ending that admin's setup link.
						plugin.Arenas.put(theid2, 0);
						plugin.PlayerSetup.values().remove(theid2);
						p.sendMessage(plugin.getConfig().getString("String.prefix").replaceAll("&", "§") + " " + "§eThe arena §c§l#" + theid2 + " §ehas been configured!");
					}
					plugin.SaveArenas();		
				} else {
					p.sendMessage(plugin.getConfig().getString("String.prefix").replaceAll("&", "§") + " " + "§cPlease, enter a valid ID!");
				}
				
				}
				
				return false;

				
				}
				
}
