package me.elveTix.UltraDuel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import me.elveTix.UltraDuel.Commands.AcceptCommand;
import me.elveTix.UltraDuel.Commands.CreateCommand;
import me.elveTix.UltraDuel.Commands.DuelCommand;
import me.elveTix.UltraDuel.Commands.MatchCommand;
import me.elveTix.UltraDuel.Listeners.Listener1;
import me.elveTix.UltraDuel.Utiles.ArenaConfiguracion;
import me.elveTix.UltraDuel.Utiles.Serializacion;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	// Challenged player's name -> challenger's name.
	public static HashMap<String, String> haveDuel = new HashMap<String, String>();
	// Player in a duel -> ID of the arena.
	public static HashMap<Player, Integer> PlayerActive = new HashMap<Player, Integer>();

	public ArrayList<Player> anonymos = new ArrayList<Player>();
	// Arena ID -> 1 while a spawn is missing, 0 when both are set.
	public HashMap<Integer, Integer> Arenas = new HashMap<Integer, Integer>();
	public HashMap<Integer, ArenaConfiguracion> ArenaSet = new HashMap<Integer, ArenaConfiguracion>();
	// Admin -> ID of the arena they created and have not finished.
	public HashMap<Player, Integer> PlayerSetup = new HashMap<Player, Integer>();

	@Override
	public void onEnable() {
		saveDefaultConfig();
		LoadArenas();
		getCommand("duel").setExecutor(new DuelCommand(this));
		getCommand("accept").setExecutor(new AcceptCommand(this));
		getCommand("match").setExecutor(new MatchCommand(this));
		getCommand("arena").setExecutor(new CreateCommand(this));
		getServer().getPluginManager().registerEvents(new Listener1(this), this);
	}

	// A config message with the prefix in front, & turned into §.
	public String msg(String key) {
		return getConfig().getString("String.prefix").replaceAll("&", "§") + " " + getConfig().getString("String." + key).replaceAll("&", "§");
	}

	public static boolean isInteger(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static double ronda(double value, int decimals) {
		double scale = Math.pow(10, decimals);
		return Math.round(value * scale) / scale;
	}

	public static String serializeLoc(Location l) {
		return l.getWorld().getName() + ";" + l.getX() + ";" + l.getY() + ";" + l.getZ() + ";" + l.getYaw() + ";" + l.getPitch();
	}

	public static Location deserializeLoc(String s) {
		if (s == null) {
			return null;
		}
		String[] p = s.split(";");
		return new Location(Bukkit.getWorld(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2]), Double.parseDouble(p[3]), Float.parseFloat(p[4]), Float.parseFloat(p[5]));
	}

	public boolean hasAdminPermisson(Player p) {
		if (p.hasPermission("duel.admin") || p.isOp()) {
			return true;
		}
		p.sendMessage(msg("no-perms"));
		return false;
	}

	public void SaveArenas() {
		FileConfiguration conf = new YamlConfiguration();
		for (int id : Arenas.keySet()) {
			ArenaConfiguracion arena = ArenaSet.get(id);
			conf.set(id + ".state", Arenas.get(id));
			if (arena.p1 != null) {
				conf.set(id + ".p1", serializeLoc(arena.p1));
			}
			if (arena.p2 != null) {
				conf.set(id + ".p2", serializeLoc(arena.p2));
			}
		}
		try {
			conf.save(new File(getDataFolder(), "arenas.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Reads arenas.yml in place of the arenas in memory.
	public void LoadArenas() {
		Arenas.clear();
		ArenaSet.clear();
		FileConfiguration conf = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "arenas.yml"));
		for (String id : conf.getKeys(false)) {
			Arenas.put(Integer.parseInt(id), conf.getInt(id + ".state"));
			ArenaSet.put(Integer.parseInt(id), new ArenaConfiguracion(deserializeLoc(conf.getString(id + ".p1")), deserializeLoc(conf.getString(id + ".p2"))));
		}
	}

	// Starts the duel when haveDuel holds first's challenge to second; otherwise announces second's challenge to first.
	public void CheckDuel(Player first, Player second) {
		if (first.getName().equals(haveDuel.get(second.getName()))) {
			IniciarDuelo(first, second);
		} else {
			first.sendMessage(msg("duel-request-received").replace("%player%", second.getName()));
			second.sendMessage(msg("duel-request-sent").replace("%player%", first.getName()));
		}
	}

	public void agreganon(Player p) {
		if (!anonymos.contains(p)) {
			anonymos.add(p);
		}
		p.sendMessage(msg("anon-joined"));
	}

	// Pairs the first two players of the anonymous list while an arena is free.
	public void cargarAnon() {
		while (anonymos.size() >= 2 && IniciarDuelo(anonymos.get(0), anonymos.get(1))) {
		}
	}

	public void RemoveAllSingleRequests(Player p) {
		haveDuel.remove(p.getName());
		haveDuel.values().removeAll(Collections.singleton(p.getName()));
	}

	// Puts both players in a free arena, first at p1 and second at p2, after saving what they carry.
	private boolean IniciarDuelo(Player first, Player second) {
		for (int id : Arenas.keySet()) {
			if (Arenas.get(id) == 0 && !PlayerActive.containsValue(id)) {
				Player[] pair = { first, second };
				for (int i = 0; i < 2; i++) {
					RemoveAllSingleRequests(pair[i]);
					anonymos.remove(pair[i]);
					Serializacion.saveInventory(pair[i].getInventory(), inventoryFile(pair[i]), true, null, pair[i]);
					pair[i].teleport(i == 0 ? ArenaSet.get(id).p1 : ArenaSet.get(id).p2, PlayerTeleportEvent.TeleportCause.COMMAND);
					PlayerActive.put(pair[i], id);
					pair[i].sendMessage(msg("duel-started").replace("%player%", pair[1 - i].getName()).replace("%arena%", "" + id));
				}
				return true;
			}
		}
		first.sendMessage(msg("no-free-arena"));
		second.sendMessage(msg("no-free-arena"));
		return false;
	}

	private File inventoryFile(Player p) {
		return new File(getDataFolder(), "inventories/" + p.getName() + ".yml");
	}

	// Both players leave the duel and get back what was saved when it started.
	public void ResetGame(Player winner, Player loser, int arenaID) {
		for (Player p : new Player[] { winner, loser }) {
			PlayerActive.remove(p);
			setItems(p, inventoryFile(p));
			Serializacion.setInventory(p, inventoryFile(p));
		}
	}

	// The player's inventory becomes the items saved in the file (none saved: empty).
	private void setItems(Player p, File file) {
		ItemStack[] items = Serializacion.GetItems(file);
		p.getInventory().setContents(items == null ? new ItemStack[0] : items);
	}

	// The player left during a duel: the opponent in the same arena wins.
	public void EndGame(Player p) {
		int id = PlayerActive.get(p);
		for (Player opponent : PlayerActive.keySet()) {
			if (opponent != p && PlayerActive.get(opponent) == id) {
				opponent.sendMessage(msg("opponent-left").replace("%player%", p.getName()));
				ResetGame(opponent, p, id);
				return;
			}
		}
	}

	// Ends p's arena setup (-1: the arena recorded for p) and deletes the arena if a spawn is still missing.
	public void ForceQuitSetup(Player p, int id) {
		if (id == -1) {
			id = PlayerSetup.get(p);
		}
		PlayerSetup.remove(p);
		if (Arenas.containsKey(id) && Arenas.get(id) == 1) {
			Arenas.remove(id);
			ArenaSet.remove(id);
			SaveArenas();
		}
	}

	public void salvarKit(Player p, int kit) {
		Serializacion.saveInventory(p.getInventory(), kitFile(p, kit), true, null, p);
		p.sendMessage(msg("kit-saved").replace("%kit%", "" + kit));
	}

	public void leerKit(Player p, int kit) {
		File file = kitFile(p, kit);
		if (!file.exists()) {
			p.sendMessage(msg("kit-not-found").replace("%kit%", "" + kit));
			return;
		}
		setItems(p, file);
		p.sendMessage(msg("kit-loaded").replace("%kit%", "" + kit));
	}

	private File kitFile(Player p, int kit) {
		return new File(getDataFolder(), "kits/" + p.getName() + "-" + kit + ".yml");
	}
}
