// Stand-in for a Bukkit server (see README), not a Minecraft server: it loads the plug-in named by plugin.yml
// as a server would and turns typed console lines into the events and commands that a server would send it.
// This one object is the server, its one world and its plugin manager.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, World, PluginManager {
	private static final String[] ARMOUR = { "boots", "leggings", "chestplate", "helmet" };

	public final JavaPlugin plugin;
	private final Consumer<String> out;
	private final Map<String, ?> commands;
	private final Sender console = new Sender("console");
	private final Map<String, Human> players = new LinkedHashMap<>();
	private final Map<String, Material> blocks = new HashMap<>();
	private final List<Map.Entry<Method, Listener>> handlers = new ArrayList<>();
	private final List<Task> tasks = new ArrayList<>();
	private Location spawn = new Location(this, 0, 64, 0);
	private long clock;

	public StandInServer(File folder, Consumer<String> out) throws ReflectiveOperationException {
		this.out = out;
		console.op = true;
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		commands = (Map<String, ?>) description.get("commands");
		Bukkit.setServer(this);
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
		console.sendMessage("Enabled " + description.get("name") + " " + description.get("version"));
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."), new PrintStream(System.out, true, "UTF-8")::println);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.run(line.trim());
			} catch (Exception e) {
				server.console.sendMessage(e.toString());
			}
		}
	}

	/** Runs one console line. */
	public void run(String line) throws ReflectiveOperationException {
		String[] w = line.split(" +");
		if (w.length > 1 && w[1].startsWith("/")) {
			command(w[0].equals("console") ? console : player(w[0]), w[1].substring(1), Arrays.copyOfRange(w, 2, w.length));
			return;
		}
		switch (w[0]) {
		case "join":
			call(new PlayerJoinEvent(players.computeIfAbsent(w[1], Human::new)));
			break;
		case "respawn":
			call(new PlayerRespawnEvent(player(w[1])));
			break;
		case "move":
			player(w[1]).location = new Location(this, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
			break;
		case "hide":
			player(w[1]).hidden.add(w[2]);
			break;
		case "inv":
			Human human = player(w[1]);
			console.sendMessage(human.name + ": health " + human.health + ", " + human.mode + ", at " + human.location + ", hides " + human.hidden);
			for (int i = 0; i < human.items.length; i++) {
				if (human.items[i] != null) console.sendMessage((i < 36 ? "slot " + i : ARMOUR[i - 36]) + ": " + human.items[i]);
			}
			break;
		case "kill":
			Human dead = player(w[1]);
			dead.killer = w.length > 2 ? player(w[2]) : null;
			PlayerDeathEvent death = new PlayerDeathEvent(dead, w[1] + " died");
			call(death);
			console.sendMessage(death.getDeathMessage());
			break;
		case "place":
			Material item = Material.valueOf(w[2]);
			Block placed = block(w, 3);
			// Bukkit fires PlayerBucketEmptyEvent, not BlockPlaceEvent, when a bucket is emptied;
			// here the bucket becomes a liquid block and fires BlockPlaceEvent.
			placed.setType(item == Material.LAVA_BUCKET ? Material.LAVA : item == Material.WATER_BUCKET ? Material.WATER : item);
			call(new BlockPlaceEvent(placed, new ItemStack(item)));
			break;
		case "block":
			Block block = block(w, 1);
			if (w.length > 4) block.setType(Material.valueOf(w[4]));
			console.sendMessage(block.getType().toString());
			break;
		case "tick":
			for (long n = Long.parseLong(w[1]); n > 0; n--) {
				clock++;
				for (Task task : new ArrayList<>(tasks)) {
					if (task.due <= clock && tasks.remove(task)) task.run.run();
				}
			}
			break;
		case "op":
			player(w[1]).op = true;
			break;
		default:
			console.sendMessage("Unknown command");
		}
	}

	private void command(Sender sender, String label, String[] args) {
		// Aliases from plugin.yml are not looked up, unlike Bukkit.
		for (String name : commands.keySet()) {
			if (name.equalsIgnoreCase(label)) {
				plugin.onCommand(sender, new Command(name) {}, label, args);
				return;
			}
		}
		sender.sendMessage("Unknown command");
	}

	private Human player(String name) {
		Human player = players.get(name);
		if (player == null) throw new IllegalArgumentException(name + " is not online");
		return player;
	}

	private Block block(String[] w, int from) {
		return getBlockAt(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
	}

	private void call(Event event) throws ReflectiveOperationException {
		for (Map.Entry<Method, Listener> handler : handlers) {
			if (handler.getKey().getParameterTypes()[0].isInstance(event)) handler.getKey().invoke(handler.getValue(), event);
		}
	}

	public BukkitTask schedule(Runnable run, long delay) {
		Task task = new Task(run, clock + delay);
		tasks.add(task);
		return task;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) handlers.add(new SimpleEntry<>(method, listener));
		}
		handlers.sort(Comparator.comparing(handler -> handler.getKey().getAnnotation(EventHandler.class).priority()));
	}

	public PluginManager getPluginManager() { return this; }
	public Collection<? extends Player> getOnlinePlayers() { return players.values(); }

	public int broadcastMessage(String message) {
		// Only players receive it; Bukkit also shows broadcasts on the console.
		players.values().forEach(player -> player.sendMessage(message));
		return players.size();
	}

	public Location getSpawnLocation() { return spawn; }

	public boolean setSpawnLocation(int x, int y, int z) {
		spawn = new Location(this, x, y, z);
		return true;
	}

	public Block getBlockAt(int x, int y, int z) {
		String key = x + " " + y + " " + z;
		return new Block() {
			// Unset blocks read as AIR; there is no terrain.
			public Material getType() { return blocks.getOrDefault(key, Material.AIR); }
			public void setType(Material type) { blocks.put(key, type); }
		};
	}

	public static class Meta implements ItemMeta {
		private String displayName;

		public void setDisplayName(String name) { displayName = name; }
		public String getDisplayName() { return displayName; }
	}

	static class Task implements BukkitTask {
		final Runnable run;
		final long due;

		Task(Runnable run, long due) {
			this.run = run;
			this.due = due;
		}
	}

	class Sender implements CommandSender {
		final String name;
		boolean op;

		Sender(String name) { this.name = name; }

		public void sendMessage(String message) { out.accept("[" + name + "] " + message); }
		/**
		 * Any permission follows op alone; Bukkit also honours permission defaults and grants.
		 */
		public boolean hasPermission(String permission) { return op; }
		public String getName() { return name; }
	}

	/** An online player; its inventory is itself, slots 0-35 and the armour at 36-39. */
	class Human extends Sender implements Player, PlayerInventory {
		final ItemStack[] items = new ItemStack[40];
		final Set<String> hidden = new TreeSet<>();
		GameMode mode = GameMode.ADVENTURE;
		double health = 20;
		/**
		 * New players start at 0 0 0, not at the world spawn.
		 */
		Location location = new Location(StandInServer.this, 0, 0, 0);
		Player killer;

		Human(String name) { super(name); }

		public PlayerInventory getInventory() { return this; }
		public void clear() { Arrays.fill(items, null); }
		public void setItem(int index, ItemStack item) { items[index] = item; }
		public void setBoots(ItemStack item) { items[36] = item; }
		public void setLeggings(ItemStack item) { items[37] = item; }
		public void setChestplate(ItemStack item) { items[38] = item; }
		public void setHelmet(ItemStack item) { items[39] = item; }
		public void setGameMode(GameMode mode) { this.mode = mode; }
		public void setHealth(double health) { this.health = health; }
		public boolean teleport(Location location) { this.location = location; return true; }
		public World getWorld() { return StandInServer.this; }
		public Location getLocation() { return location; }
		public void showPlayer(Player player) { hidden.remove(player.getName()); }
		public Player getKiller() { return killer; }
	}
}
