// Stand-in for a Minecraft server, which is not rebuilt here: a console that loads the plug-in named
// by plugin.yml, enables it and plays each line it reads as a player's action (README.md lists the
// lines), printing what players are sent.
package console;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleServer implements Server, PluginManager {
	private final PrintStream out;
	private final World world = () -> "world";
	private final Map<String, ConsolePlayer> players = new LinkedHashMap<String, ConsolePlayer>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final List<ConsoleSign> signs = new ArrayList<ConsoleSign>();

	public ConsoleServer(PrintStream out) {
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		new ConsoleServer(System.out).run(new File("plugins"), new InputStreamReader(System.in, StandardCharsets.UTF_8));
	}

	// Enables the plug-in with its data folder under pluginsFolder, plays the lines up to "stop" or the end, then disables it.
	public void run(File pluginsFolder, Reader input) throws Exception {
		Bukkit.setServer(this);
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
		for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
			PluginCommand command = new PluginCommand(entry.getKey(), (String) entry.getValue().get("usage"));
			commands.put(entry.getKey(), command);
			for (Object alias : (List<?>) entry.getValue().getOrDefault("aliases", new ArrayList<Object>())) {
				commands.put(alias.toString(), command);
			}
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(pluginsFolder, description.getName()));
		plugin.onEnable();
		BufferedReader reader = new BufferedReader(input);
		for (String line; (line = reader.readLine()) != null && !line.trim().equals("stop");) {
			try {
				if (!line.trim().isEmpty()) {
					play(line.trim().split("\\s+"));
				}
			} catch (Exception e) {
				out.println("error: " + e);
			}
		}
		plugin.onDisable();
	}

	private void play(String[] w) throws Exception {
		if (w[0].equals("join")) {
			ConsolePlayer p = new ConsolePlayer(w[1], Arrays.asList(w).subList(2, w.length));
			players.put(p.name, p);
			fire(new PlayerJoinEvent(p));
			return;
		}
		ConsolePlayer p = players.get(w[0]);
		if (p == null || w.length < 2) {
			out.println("unknown player or line: " + String.join(" ", w));
		} else if (w[1].startsWith("/")) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(p, String.join(" ", Arrays.copyOfRange(w, 1, w.length)));
			fire(event);
			String label = w[1].substring(1);
			PluginCommand command = commands.get(label.toLowerCase());
			if (event.isCancelled()) {
				return;
			} else if (command == null) {
				p.sendMessage("Unknown command.");
			} else if (!command.getExecutor().onCommand(p, command, label, Arrays.copyOfRange(w, 2, w.length))) {
				p.sendMessage(command.getUsage().replace("<command>", label));
			}
		} else if (w[1].equals("at")) {
			p.location = new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), 0, 0);
		} else if (w[1].equals("health")) {
			p.health = Double.parseDouble(w[2]);
		} else if (w[1].equals("give")) {
			p.contents[Integer.parseInt(w[2])] = new ItemStack(Material.valueOf(w[3]), w.length > 4 ? Integer.parseInt(w[4]) : 1);
		} else if (w[1].equals("drop")) {
			for (int i = 0; i < p.contents.length; i++) {
				ItemStack stack = p.contents[i];
				if (stack != null && stack.getType() == Material.valueOf(w[2])) {
					PlayerDropItemEvent event = new PlayerDropItemEvent(p, () -> stack);
					fire(event);
					if (!event.isCancelled()) {
						p.contents[i] = null;
					}
					break;
				}
			}
		} else if (w[1].equals("sign")) {
			ConsoleSign sign = new ConsoleSign(w[2], w.length > 3 ? w[3] : "");
			signs.add(sign);
			fire(new SignChangeEvent(sign, p, sign.lines));
			out.println("sign " + signs.size() + (sign.broken ? " broken" : ": " + sign.lines[0] + " | " + sign.lines[1]));
		} else if (w[1].equals("click")) {
			fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, signs.get(Integer.parseInt(w[2]) - 1)));
		} else if (w[1].equals("kill")) {
			ConsolePlayer victim = players.get(w[2]);
			victim.killer = p;
			PlayerDeathEvent event = new PlayerDeathEvent(victim, victim.name + " was slain by " + p.name);
			fire(event);
			if (event.getDeathMessage() != null) {
				out.println(event.getDeathMessage());
			}
		} else if (w[1].equals("quit")) {
			fire(new PlayerQuitEvent(p));
			players.remove(p.name);
		} else if (w[1].equals("show")) {
			StringBuilder line = new StringBuilder(p.name + ": health " + p.health + ", food " + p.food + ", at " + p.location.getWorld().getName()
					+ " " + p.location.getX() + " " + p.location.getY() + " " + p.location.getZ() + ", items");
			for (int i = 0; i < p.contents.length; i++) {
				if (p.contents[i] != null && p.contents[i].getType() != Material.AIR) {
					line.append(" " + i + ":" + p.contents[i].getType() + "x" + p.contents[i].getAmount());
				}
			}
			out.println(line);
		} else {
			out.println("unknown line: " + String.join(" ", w));
		}
	}

	// Calls each @EventHandler method of the registered listeners that takes this event's class.
	private void fire(Object event) throws IllegalAccessException {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				// Handlers run in list and reflection order, ignoring priority and
				// ignoreCancelled. Bukkit orders handlers by priority and skips ignoreCancelled
				// handlers for cancelled events.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
					try {
						method.invoke(listener, event);
					} catch (InvocationTargetException e) {
						out.println("error in " + method.getName() + ": " + e.getCause());
					}
				}
			}
		}
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	@Override
	public Player getPlayer(String name) {
		return players.get(name);
	}

	@Override
	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	private class ConsolePlayer implements Player, PlayerInventory {
		final String name;
		final List<String> permissions;
		Location location = new Location(world, 0, 64, 0, 0, 0);
		double health = 20;
		int food = 20;
		ItemStack[] contents = new ItemStack[40];
		Player killer;

		ConsolePlayer(String name, List<String> permissions) {
			this.name = name;
			this.permissions = permissions;
		}

		public String getName() {
			return name;
		}

		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}

		public boolean hasPermission(String permission) {
			return isOp() || permissions.contains(permission);
		}

		public boolean isOp() {
			return permissions.contains("op");
		}

		public Location getLocation() {
			return location;
		}

		/**
		 * The cause is ignored and the move always succeeds, whereas Bukkit fires a
		 * PlayerTeleportEvent that can cancel it.
		 */
		public boolean teleport(Location location, TeleportCause cause) {
			this.location = location;
			return true;
		}

		public double getHealth() {
			return health;
		}

		public void setHealth(double health) {
			this.health = health;
		}

		/**
		 * Empty body: max health never changes here, whereas Bukkit sets it.
		 */
		public void setMaxHealth(double health) {
		}

		public int getFoodLevel() {
			return food;
		}

		public void setFoodLevel(int value) {
			food = value;
		}

		/**
		 * Empty body: fire ticks are dropped, unlike Bukkit, which sets them.
		 */
		public void setFireTicks(int ticks) {
		}

		public PlayerInventory getInventory() {
			return this;
		}

		public Player getKiller() {
			return killer;
		}

		public void playSound(Location location, Sound sound, float volume, float pitch) {
			out.println("[" + name + "] sound " + sound);
		}

		public ItemStack[] getContents() {
			return Arrays.copyOf(contents, 36);
		}

		public void setContents(ItemStack[] items) {
			for (int i = 0; i < 36; i++) {
				contents[i] = i < items.length ? items[i] : null;
			}
		}

		public ItemStack[] getArmorContents() {
			return Arrays.copyOfRange(contents, 36, 40);
		}

		public void setArmorContents(ItemStack[] items) {
			System.arraycopy(items, 0, contents, 36, 4);
		}
	}

	private static class ConsoleSign implements Block, Sign {
		final String[] lines;
		boolean broken;

		ConsoleSign(String line1, String line2) {
			lines = new String[] { line1, line2, "", "" };
		}

		public BlockState getState() {
			// A broken sign gives null here; in Bukkit the block still gives a state, that of the
			// block now there.
			return broken ? null : this;
		}

		public boolean breakNaturally() {
			broken = true;
			return true;
		}

		public String getLine(int index) {
			return lines[index];
		}
	}
}
