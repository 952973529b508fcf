// Stand-in for the Minecraft 1.10 server, not the real one: loads the plugins in plugins/, ticks 20
// times a second and runs one console line a tick from standard input (the lines: README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.PotionSplashEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBedLeaveEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final CommandSender console = new CommandSender("CONSOLE");
	public final Map<String, Command> commands = new HashMap<>();
	private final World world = new World();
	private final File folder;
	private final List<Player> players = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private boolean stopped;

	/** A server whose plugins keep their data in folder/plugins. */
	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Server server = new Server(new File("."));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		}
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = in.readLine()) != null;) {
					lines.add(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		while (!server.stopped) {
			Thread.sleep(50);
			server.tick();
			String line = lines.poll();
			try {
				if (line != null) {
					server.line(line);
				}
			} catch (RuntimeException e) {
				System.out.println("Cannot run '" + line + "': " + e);
			}
		}
	}

	/** Loads the plugin whose plugin.yml the loader holds, registers it and its commands, and enables it. */
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.init(this, new File(folder, "plugins/" + name), loader);
		pluginManager.plugins.put(name, plugin);
		((Map<String, Map<String, String>>) description.get("commands"))
				.forEach((command, entry) -> commands.put(command, new Command(command, entry.get("usage"))));
		System.out.println("Enabling " + name + " " + description.get("version"));
		plugin.onEnable();
	}

	public void stop() {
		for (Plugin plugin : pluginManager.plugins.values()) {
			plugin.onDisable();
		}
		stopped = true;
	}

	public void tick() {
		scheduler.tick();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/** The online players, in the order that they joined. */
	public List<Player> getOnlinePlayers() {
		// Bukkit hands out a read-only view, but this is the server's own list, so changing it
		// changes who counts as online.
		return players;
	}

	/**
	 * Bukkit also finds a player by the start of his name when no name matches in full; this stub
	 * matches only whole names, ignoring case.
	 */
	public Player getPlayer(String name) {
		for (Player player : players) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	/** Runs the command's executor; when it returns false, the sender gets the command's usage line. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
			return false;
		}
		try {
			if (!command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
				// Bukkit sends the usage one message per line, and only when it is not empty; this
				// stub sends it as one message with no check for empty.
				sender.sendMessage(command.usage.replace("<command>", words[0]));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
		return true;
	}

	/** Handles one console line, as README.md lists them; false when a listener cancelled the act. */
	public boolean line(String line) {
		String[] words = line.trim().split(" +");
		switch (words[0]) {
		case "":
			break;
		case "join":
			Player joined = new CraftPlayer(words[1], Integer.parseInt(words[2]), Arrays.asList(words).subList(3, words.length));
			joined.teleport(new Location(world, 0.5, 64, 0.5));
			players.add(joined);
			break;
		case "block":
			dispatchCommand(new BlockCommandSender(words[1]), line.substring(line.indexOf('/') + 1));
			break;
		case "effect":
			getPlayer(words[1]).addPotionEffect(new PotionEffect(PotionEffectType.valueOf(words[2]),
					Integer.parseInt(words[3]) * 20, Integer.parseInt(words[4])));
			break;
		case "setblock":
			world.setType(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]),
					Material.valueOf(words[4]));
			break;
		case "stop":
			stop();
			break;
		default:
			Player player = getPlayer(words[0]);
			if (player == null) {
				dispatchCommand(console, line);
			} else if (words[1].startsWith("/")) {
				dispatchCommand(player, line.substring(line.indexOf('/') + 1));
			} else {
				return act(player, words);
			}
		}
		return true;
	}

	/** Fires the event of a player's act; unless a listener cancels it, the act is done. */
	private boolean act(Player player, String[] words) {
		Location at = player.location;
		Player other = words.length > 2 ? getPlayer(words[2]) : null;
		Event event;
		Runnable done = () -> {
		};
		switch (words[1]) {
		case "move":
			Location to = new Location(world, at.x + number(words, 2), at.y + number(words, 3), at.z + number(words, 4),
					words.length > 5 ? (float) number(words, 5) : at.yaw, words.length > 6 ? (float) number(words, 6) : at.pitch);
			event = new PlayerMoveEvent(player, player.getLocation(), to);
			// A teleport by a listener wins over the move.
			done = () -> {
				if (player.location == at) {
					player.location = to;
				}
			};
			break;
		case "sleep":
			event = new PlayerBedEnterEvent(player);
			done = () -> player.inBed = true;
			break;
		case "wake":
			if (!player.inBed) {
				System.out.println(player.getName() + " is not in bed");
				return true;
			}
			event = new PlayerBedLeaveEvent(player);
			done = () -> player.inBed = false;
			break;
		case "die":
			event = new PlayerDeathEvent(player);
			done = () -> {
				player.teleport(new Location(world, 0.5, 64, 0.5));
				player.setHealth(20);
			};
			break;
		case "hurt":
			event = new EntityDamageEvent(player);
			done = () -> player.setHealth(Math.max(0, player.health - number(words, 2)));
			break;
		case "hit":
			event = new EntityDamageByEntityEvent(player, other);
			done = () -> other.setHealth(Math.max(0, other.health - 1));
			break;
		case "regain":
			event = new EntityRegainHealthEvent(player);
			done = () -> player.setHealth(Math.min(20, player.health + number(words, 2)));
			break;
		case "hunger":
			event = new FoodLevelChangeEvent(player);
			done = () -> player.setFoodLevel((int) number(words, 2));
			break;
		case "splash":
			// A splash potion of poison at his feet, that hits him and the players named.
			List<Entity> hit = new ArrayList<>();
			hit.add(player);
			for (int i = 2; i < words.length; i++) {
				hit.add(getPlayer(words[i]));
			}
			event = new PotionSplashEvent(hit);
			done = () -> hit.forEach(entity -> ((Player) entity).addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 0)));
			break;
		case "interact":
			event = new PlayerInteractAtEntityEvent(player);
			break;
		case "place":
			event = new BlockPlaceEvent(player);
			break;
		case "break":
			event = new BlockBreakEvent(player);
			break;
		case "pickup":
			event = new PlayerPickupItemEvent(player);
			break;
		case "drop":
			event = new PlayerDropItemEvent(player);
			break;
		case "fill":
			event = new PlayerBucketFillEvent(player);
			break;
		case "empty":
			event = new PlayerBucketEmptyEvent(player);
			break;
		case "fish":
			event = new PlayerFishEvent(player);
			break;
		case "inventory":
			event = new InventoryOpenEvent(player);
			break;
		case "eat":
			event = new PlayerItemConsumeEvent(player);
			break;
		case "portal":
			event = new PlayerPortalEvent(player);
			break;
		default:
			throw new IllegalArgumentException("unknown act " + words[1]);
		}
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			System.out.println(player.getName() + " " + words[1] + ": cancelled");
			return false;
		}
		done.run();
		return true;
	}

	private static double number(String[] words, int index) {
		return Double.parseDouble(words[index]);
	}
}
