/*
 * Runs the shield, heal, healall, shieldall, ping and back commands, keeping per-player state in
 * static maps and lists keyed by player name. Turning a shield on saves the player's potion
 * effects and flight flags, clears the effects, and starts a task every 10 ticks that holds the
 * air level, keeps the player flying over air or liquid and plays particles. Turning it off
 * restores the saved state and cancels that task through taskID. The all-player commands set a
 * static flag and an initiator name, then make the console run shield or heal once per online
 * player, so each of those runs lands in the console branches of this same method. A shield
 * request for a sleeping player starts a once-per-second poll that re-runs the command from the
 * console once events.hmapWakedUp reports the player awake. getPing reads the latency from the
 * server's internal player object.
 */
package me.Garrorio.Shield;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;

public class commands implements CommandExecutor {
	/**
	 * Looked up by the name "Shield" when the executor is built. It owns only the wake-up poll
	 * tasks; shield tasks are scheduled under main.pl.
	 */
	private Plugin pl = Bukkit.getPluginManager().getPlugin("Shield");
	/**
	 * Teleport targets for /back, keyed by player name. This class only reads the map; a missing
	 * key produces the "no position yet" reply.
	 */
	public static HashMap<String, Location> hmapLoc = new HashMap<>();
	/**
	 * Whether the player was flying when the shield went on. It is read when the shield comes off
	 * to decide whether flight stays on.
	 */
	public static HashMap<String, Boolean> hmapFlying = new HashMap<>();
	/**
	 * The player's allowFlight flag saved at activation and written back unchanged at
	 * deactivation.
	 */
	public static HashMap<String, Boolean> hmapAllowFlight = new HashMap<>();
	/**
	 * Maps a target's name to the name credited in messages for console-run shield or heal calls:
	 * the requester, the all-command initiator, or the player himself.
	 */
	public static HashMap<String, String> hmapRealSender = new HashMap<>();
	/**
	 * Potion effects the player had at activation; they are added back at deactivation.
	 */
	public static HashMap<String, Collection<PotionEffect>> hmapPotion = new HashMap<>();
	/**
	 * Scheduler id of each shielded player's repeating task. The entry is removed right after the
	 * task is cancelled, so it exists only while the name is in shield.
	 */
	public HashMap<String, Integer> taskID = new HashMap<>();
	/**
	 * Names with an active shield. Membership decides whether a shield call switches the shield
	 * off or on.
	 */
	public static ArrayList<String> shield = new ArrayList<String>();
	public static ArrayList<String> ShieldActive = new ArrayList<String>();
	public static int taskid1;
	public static int taskid2;
	public static int taskid3;
	/**
	 * Set by a wake-up poll just before it dispatches "shield <name>" from the console, so that
	 * console run takes the auto branch. That branch clears it first.
	 */
	public static Boolean thisisauto = false;
	/**
	 * True only while /shieldall dispatches its per-player commands; a console "shield <name>"
	 * with it set takes the per-player shieldall branch.
	 */
	public static Boolean shieldall = false;
	/**
	 * True only while /healall dispatches its per-player heals; a console "heal <name>" with it
	 * set is handled instead of refused.
	 */
	public static Boolean healall = false;
	/**
	 * Puts a /shieldall pass into switch-off mode: if any online non-immune player already has a
	 * shield, that pass removes shields and adds none.
	 */
	private static Boolean ShieldOfSomeoneActive = false;
	/**
	 * Names of whoever issued /shieldall and /healall.
	 */
	private static String NameOfShieldAllSender;
	private static String NameOfHealAllSender;

	/**
	 * Each recognised command ends in return true on every path it takes. False is returned only
	 * when no branch returns, which makes Bukkit show the command's usage text.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The argument count selects the mode. No argument toggles the caller's own shield, one
		// argument toggles the named player's, and more than one prints usage.
		if (cmd.getName().equalsIgnoreCase("shield")) {
			if (args.length == 0) {
				if (sender instanceof Player) {
					Player spieler = (Player) sender;
					if (spieler.hasPermission("Shield.shield")) {
						// An existing shield means this call switches it off. The effects saved at
						// activation are re-added first.
						if (shield.contains(spieler.getName())) {
							// SHIELD DEAKTIVIEREN
							for (PotionEffect effect : hmapPotion.get(spieler.getName())) {
								spieler.addPotionEffect(effect);
							}
							// Flight permission goes back to the value saved at activation,
							// undoing any flight the shield task forced on.
							Boolean wasAllowingFlight = hmapAllowFlight.get(spieler.getName());
							if (wasAllowingFlight == true) {
								spieler.setAllowFlight(true);
							} else {
								spieler.setAllowFlight(false);
							}
							Boolean wasFlying = hmapFlying.get(spieler.getName());
							// Flight stays on only if the player is flying now and was flying at
							// activation. Example: a player who stood on the ground when shielded,
							// and has since been held aloft by the task, saved false, so he is set
							// to not flying.
							if (spieler.isFlying() && wasFlying) {
								spieler.setFlying(true);
							} else {
								spieler.setFlying(false);
							}
							// Only the flying entry is dropped; the allowFlight and potion entries
							// stay until the next activation overwrites them.
							hmapFlying.remove(spieler.getName());
							spieler.sendMessage(
									main.prefix + ChatColor.YELLOW + "Dein " + ChatColor.AQUA + "Schild wurde deaktiviert!");
							// The repeating task is cancelled before the name leaves shield.
							// Without the cancel it would keep forcing flight and refilling air
							// after deactivation.
							int tid = taskID.get(spieler.getName());
							Bukkit.getServer().getScheduler().cancelTask(tid);
							taskID.remove(spieler.getName());
							shield.remove(spieler.getName());
							return true;
						}
						else if(events.sleeping.contains(spieler.getName())) {
							//SHIELD NACH DEM AUFWACHEN
							sender.sendMessage(main.prefix + "§6Sobald du nicht mehr schläfst, wird dein Schild aktiviert!");
							// Polls once per second (period 20 ticks, first run at once) until
							// events.hmapWakedUp marks the player as woken. It then records the
							// real sender, sets thisisauto and re-runs the command from the
							// console, so activation goes through the console branch. A poll that
							// finds him awake with the wake-up already used ends without a run.
							final int[] waitTaskId = new int[1];
							// The id goes into a one-element array because the anonymous Runnable
							// can only capture effectively final locals, yet it must cancel itself
							// with the id returned here.
							waitTaskId[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(pl, new Runnable() {
								@Override
								public void run() {
									if(events.hmapWakedUp.get(spieler.getName()) == "true") {
										thisisauto = true;
										hmapRealSender.put(spieler.getName(), spieler.getName());
										Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "shield " + spieler.getName());
										// The sleeping entry is removed only after the dispatch.
										// During the dispatched run the player is still listed as
										// sleeping, which the auto branch does not check.
										events.sleeping.remove(spieler.getName());
										Bukkit.getServer().getScheduler().cancelTask(waitTaskId[0]);
									} else if(!events.sleeping.contains(spieler.getName())) {
										Bukkit.getServer().getScheduler().cancelTask(waitTaskId[0]);
									}
								}
							}, 0, 20);
							return true;
						} else if (!events.sleeping.contains(spieler.getName())){
							// SHIELD AKTIVIEREN
							hmapPotion.put(spieler.getName(), spieler.getActivePotionEffects());
							for (PotionEffect effect : spieler.getActivePotionEffects()) {
								spieler.removePotionEffect(effect.getType());
							}
							// Air is captured once. The task writes this value back every run, so
							// a player shielded with 300 air stays at 300 underwater.
							int airTicks = spieler.getRemainingAir();
							Random r = new Random();
							// Resets the wake marker, so a later wake-up poll for this player
							// waits until the marker is set to "true" again.
							events.hmapWakedUp.put(spieler.getName(), "false");
							spieler.getWorld().playEffect(spieler.getLocation(), Effect.POTION_BREAK, 4, 100);
							spieler.playSound(spieler.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
							spieler.sendMessage(
									main.prefix + ChatColor.YELLOW + "Dein " + ChatColor.AQUA + "Schild wurde aktiviert!");
							// From here on the next shield call for this name takes the switch-off
							// branch.
							shield.add(spieler.getName());
							// The block under the player's feet decides whether he is lifted into
							// flight immediately.
							Material blockType = spieler.getLocation().getBlock().getRelative(BlockFace.DOWN).getType();
							if (spieler.getAllowFlight()) {
								hmapAllowFlight.put(spieler.getName(), true);
							} else {
								hmapAllowFlight.put(spieler.getName(), false);
							}
							// Both non-flying cases save false. Only standing above air, water or
							// lava also switches flight on at once, so deactivation can later turn
							// it off again.
							if (spieler.isFlying()) {
								hmapFlying.put(spieler.getName(), true);
							} else {
								if (blockType != Material.AIR && blockType != Material.WATER && blockType != Material.LAVA) {
									hmapFlying.put(spieler.getName(), false);
								} else {
									hmapFlying.put(spieler.getName(), false);
									spieler.setAllowFlight(true);
									spieler.setFlying(true);
								}
							}
							// Repeats every 10 ticks with no initial delay. The returned id is
							// kept in taskID for cancellation.
							int tid = main.pl.getServer().getScheduler().scheduleSyncRepeatingTask(main.pl,
									new Runnable() {
										// The particle location is fixed at activation, one block
										// above the player's feet then. The effects stay there
										// even if the player moves.
										World welt = spieler.getWorld();
										double x = spieler.getLocation().getX();
										double y = spieler.getLocation().getY() + 1;
										double z = spieler.getLocation().getZ();
										Location particleLoc = new Location(welt, x, y, z);

										@Override
										public void run() {

											// Re-checked every run. Air below, or standing in
											// still or flowing water or lava, forces flight on.
											// The task never switches flight off; only
											// deactivation does.
											Material blockType = spieler.getLocation().getBlock()
													.getRelative(BlockFace.DOWN).getType();
											Material m = spieler.getLocation().getBlock().getType();
											if (blockType == Material.AIR || m == Material.WATER
													|| m == Material.STATIONARY_WATER || m == Material.LAVA
													|| m == Material.STATIONARY_LAVA) {
												spieler.setAllowFlight(true);
												spieler.setFlying(true);
											}
											spieler.setRemainingAir(airTicks);
											// Each effect gets a random data value from 0 to 7.
											// The last argument is the view radius in blocks.
											welt.playEffect(particleLoc, Effect.ENDER_SIGNAL, r.nextInt(8), 4);
											welt.playEffect(particleLoc, Effect.BREWING_STAND_BREW, r.nextInt(8), 100);
											welt.playEffect(particleLoc, Effect.MOBSPAWNER_FLAMES, r.nextInt(8), 100);

										}
									}, 0L, 10L);
							// Stored under the player's name so the switch-off branch can cancel
							// it.
							taskID.put(spieler.getName(), tid);
							return true;
						}
					} else {
						sender.sendMessage(main.prefix + ChatColor.RED + "Du hast nicht genügend Rechte dafür.");
						return true;
					}
				} else {
					sender.sendMessage(main.prefix + ChatColor.RED + "Dieser Command ist nur für Spieler!");
					return true;
				}
			}
			// The same toggle applied to a named player, with messages sent to both the caller and
			// the target.
			if (args.length == 1) {
				if (sender instanceof Player) {
					if (sender.hasPermission("Shield.shield")) {
						// An offline or unknown name gives null here. The first getName call on it
						// throws, and the catch below reports that the player is not online.
						Player receiver = Bukkit.getPlayer(args[0]);
						try {
							// The caller naming himself is refused here; his own shield is toggled
							// with the no-argument form.
							if (sender == receiver) {
								sender.sendMessage(main.prefix + ChatColor.RED + "Dieser Spieler bist du! "
										+ ChatColor.RESET + "Wolltest du jemanden pranken? :D");
								return true;
							}
							// Same switch-off steps as the self path, except the name leaves
							// shield before flight is restored.
							if (shield.contains(receiver.getName())) {

								for (PotionEffect effect : hmapPotion.get(receiver.getName())) {
									receiver.addPotionEffect(effect);
								}
								shield.remove(receiver.getName());
								Boolean wasAllowingFlight = hmapAllowFlight.get(receiver.getName());
								if (wasAllowingFlight == true) {
									receiver.setAllowFlight(true);
								} else {
									receiver.setAllowFlight(false);
								}
								Boolean wasFlying = hmapFlying.get(receiver.getName());
								if (receiver.isFlying() && wasFlying) {
									receiver.setFlying(true);
								} else {
									receiver.setFlying(false);
								}
								sender.sendMessage(main.prefix + ChatColor.AQUA + "Das Schild von " + ChatColor.YELLOW
										+ receiver.getName() + ChatColor.AQUA + " wurde deaktiviert");
								receiver.sendMessage(main.prefix + ChatColor.YELLOW + "Dein " + ChatColor.AQUA
										+ "Schild wurde von " + ChatColor.YELLOW + sender.getName() + ChatColor.AQUA
										+ " deaktiviert!");
								int tid = taskID.get(receiver.getName());
								Bukkit.getServer().getScheduler().cancelTask(tid);
								taskID.remove(receiver.getName());
								return true;
							}
							else if(events.sleeping.contains(receiver.getName())) {
								//SHIELD NACH DEM AUFWACHEN
								receiver.sendMessage(main.prefix + "§6Sobald du nicht mehr schläfst, wird dein Schild aktiviert!");
								sender.sendMessage(main.prefix + "§6Sobald §3" + receiver.getName() + "§6 nicht mehr schläft, wird sich das Schild aktivieren!");
								final int[] waitTaskId = new int[1];
								waitTaskId[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(pl, new Runnable() {
									@Override
									public void run() {
										if(events.hmapWakedUp.get(receiver.getName()) == "true") {
											thisisauto = true;
											hmapRealSender.put(receiver.getName(), sender.getName());
											Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "shield " + receiver.getName());
											events.sleeping.remove(receiver.getName());
											Bukkit.getServer().getScheduler().cancelTask(waitTaskId[0]);
										} else if(!events.sleeping.contains(receiver.getName())) {
											Bukkit.getServer().getScheduler().cancelTask(waitTaskId[0]);
										}
									}
								}, 0, 20);
								return true;
							} else if (!events.sleeping.contains(receiver.getName())) {
								// SHIELD AKTIVIEREN
								hmapPotion.put(receiver.getName(), receiver.getActivePotionEffects());
								for (PotionEffect effect : receiver.getActivePotionEffects()) {
									receiver.removePotionEffect(effect.getType());
								}
								int airTicks = receiver.getRemainingAir();
								Random r = new Random();
								events.hmapWakedUp.put(receiver.getName(), "false");
								receiver.getWorld().playEffect(receiver.getLocation(), Effect.POTION_BREAK, 4, 100);
								receiver.playSound(receiver.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
								sender.sendMessage(main.prefix + ChatColor.AQUA + "Das Schild von " + ChatColor.YELLOW
										+ receiver.getName() + ChatColor.AQUA + " wurde aktiviert!");
								receiver.sendMessage(main.prefix + ChatColor.YELLOW + "Dein " + ChatColor.AQUA
										+ "Schild wurde von " + ChatColor.YELLOW + sender.getName() + ChatColor.AQUA
										+ " aktiviert!");
								shield.add(receiver.getName());
								Material blockType = receiver.getLocation().getBlock().getRelative(BlockFace.DOWN)
										.getType();
								if (receiver.getAllowFlight()) {
									hmapAllowFlight.put(receiver.getName(), true);
								} else {
									hmapAllowFlight.put(receiver.getName(), false);
								}
								if (receiver.isFlying()) {
									hmapFlying.put(receiver.getName(), true);
								} else {
									if (blockType != Material.AIR && blockType != Material.WATER
											&& blockType != Material.LAVA) {
										hmapFlying.put(receiver.getName(), false);
									} else {
										hmapFlying.put(receiver.getName(), false);
										receiver.setAllowFlight(true);
										receiver.setFlying(true);
									}
								}
								int tid = main.pl.getServer().getScheduler().scheduleSyncRepeatingTask(main.pl,
										new Runnable() {
											World welt = receiver.getWorld();
											double x = receiver.getLocation().getX();
											double y = receiver.getLocation().getY() + 1;
											double z = receiver.getLocation().getZ();
											Location particleLoc = new Location(welt, x, y, z);

											@Override
											public void run() {

												Material blockType = receiver.getLocation().getBlock()
														.getRelative(BlockFace.DOWN).getType();
												Material m = receiver.getLocation().getBlock().getType();
												if (blockType == Material.AIR || m == Material.WATER
														|| m == Material.STATIONARY_WATER || m == Material.LAVA
														|| m == Material.STATIONARY_LAVA) {
													receiver.setAllowFlight(true);
													receiver.setFlying(true);
												}
												receiver.setRemainingAir(airTicks);
												welt.playEffect(particleLoc, Effect.ENDER_SIGNAL, r.nextInt(8), 4);
												welt.playEffect(particleLoc, Effect.BREWING_STAND_BREW, r.nextInt(8),100);
												welt.playEffect(particleLoc, Effect.MOBSPAWNER_FLAMES, r.nextInt(8), 100);

											}
										}, 0L, 10L);
								taskID.put(receiver.getName(), tid);
								return true;
							}
						} catch (NullPointerException NPE) {
							sender.sendMessage(main.prefix + ChatColor.RED + "Dieser Spieler ist nicht online!");
							return true;
						}
					} else {
						sender.sendMessage(main.prefix + ChatColor.RED + "Du hast nicht genügend Rechte dafür.");
						return true;
					}
				} else if (sender instanceof BlockCommandSender) {
					if (sender.hasPermission("Shield.shield")) {
						Player receiver = Bukkit.getPlayer(args[0]);
						try {
							if (sender == receiver) {
								sender.sendMessage(main.prefix + ChatColor.RED + "Dieser Spieler bist du! "
										+ ChatColor.RESET + "Wolltest du jemanden pranken? :D");
								return true;
							}
							if (shield.contains(receiver.getName())) {

								for (PotionEffect effect : hmapPotion.get(receiver.getName())) {
									receiver.addPotionEffect(effect);
								}
								shield.remove(receiver.getName());
								Boolean wasAllowingFlight = hmapAllowFlight.get(receiver.getName());
								if (wasAllowingFlight == true) {
									receiver.setAllowFlight(true);
								} else {
									receiver.setAllowFlight(false);
								}
								Boolean wasFlying = hmapFlying.get(receiver.getName());
								if (receiver.isFlying() && wasFlying) {
									receiver.setFlying(true);
								} else {
									receiver.setFlying(false);
								}
								sender.sendMessage(main.prefix + ChatColor.AQUA + "Das Schild von " + ChatColor.YELLOW
										+ receiver.getName() + ChatColor.AQUA + " wurde deaktiviert");
								receiver.sendMessage(main.prefix + ChatColor.YELLOW + "Dein " + ChatColor.AQUA
										+ "Schild wurde von " + ChatColor.YELLOW + sender.getName() + ChatColor.AQUA
										+ " deaktiviert!");
								int tid = taskID.get(receiver.getName());
								Bukkit.getServer().getScheduler().cancelTask(tid);
								taskID.remove(receiver.getName());
								return true;
							}
							else if(events.sleeping.contains(receiver.getName())) {
								//SHIELD NACH DEM AUFWACHEN
								receiver.sendMessage(main.prefix + "§6Sobald du nicht mehr schläfst, wird dein Schild aktiviert!");
								sender.sendMessage(main.prefix + "§6Sobald §3" + receiver.getName() + "§6 nicht mehr schläft, wird sich das Schild aktivieren!");
								final int[] waitTaskId = new int[1];
								waitTaskId[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(pl, new Runnable() {
									@Override
									public void run() {
										if(events.hmapWakedUp.get(receiver.getName()) == "true") {
											thisisauto = true;
											// The command block's name is credited when the
											// sleeping target wakes.
											hmapRealSender.put(receiver.getName(), sender.getName());
											Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "shield " + receiver.getName());
											events.sleeping.remove(receiver.getName());
											Bukkit.getServer().getScheduler().cancelTask(waitTaskId[0]);
										} else if(!events.sleeping.contains(receiver.getName())) {
											Bukkit.getServer().getScheduler().cancelTask(waitTaskId[0]);
										}
									}
								}, 0, 20);
								return true;
							} else if (!events.sleeping.contains(receiver.getName())) {
								// SHIELD AKTIVIEREN
								hmapPotion.put(receiver.getName(), receiver.getActivePotionEffects());
								for (PotionEffect effect : receiver.getActivePotionEffects()) {
									receiver.removePotionEffect(effect.getType());
								}
								int airTicks = receiver.getRemainingAir();
								Random r = new Random();
								events.hmapWakedUp.put(receiver.getName(), "false");
								receiver.getWorld().playEffect(receiver.getLocation(), Effect.POTION_BREAK, 4, 100);
								receiver.playSound(receiver.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
								sender.sendMessage(main.prefix + ChatColor.AQUA + "Das Schild von " + ChatColor.YELLOW
										+ receiver.getName() + ChatColor.AQUA + " wurde aktiviert!");
								receiver.sendMessage(main.prefix + ChatColor.YELLOW + "Dein " + ChatColor.AQUA
										+ "Schild wurde von " + ChatColor.YELLOW + sender.getName() + ChatColor.AQUA
										+ " aktiviert!");
								shield.add(receiver.getName());
								Material blockType = receiver.getLocation().getBlock().getRelative(BlockFace.DOWN)
										.getType();
								if (receiver.getAllowFlight()) {
									hmapAllowFlight.put(receiver.getName(), true);
								} else {
									hmapAllowFlight.put(receiver.getName(), false);
								}
								if (receiver.isFlying()) {
									hmapFlying.put(receiver.getName(), true);
								} else {
									if (blockType != Material.AIR && blockType != Material.WATER
											&& blockType != Material.LAVA) {
										hmapFlying.put(receiver.getName(), false);
									} else {
										hmapFlying.put(receiver.getName(), false);
										receiver.setAllowFlight(true);
										receiver.setFlying(true);
									}
								}
								int tid = main.pl.getServer().getScheduler().scheduleSyncRepeatingTask(main.pl,
										new Runnable() {
											World welt = receiver.getWorld();
											double x = receiver.getLocation().getX();
											double y = receiver.getLocation().getY() + 1;
											double z = receiver.getLocation().getZ();
											Location particleLoc = new Location(welt, x, y, z);

											@Override
											public void run() {

												Material blockType = receiver.getLocation().getBlock()
														.getRelative(BlockFace.DOWN).getType();
												Material m = receiver.getLocation().getBlock().getType();
												if (blockType == Material.AIR || m == Material.WATER
														|| m == Material.STATIONARY_WATER || m == Material.LAVA
														|| m == Material.STATIONARY_LAVA) {
													receiver.setAllowFlight(true);
													receiver.setFlying(true);
												}
												receiver.setRemainingAir(airTicks);
												welt.playEffect(particleLoc, Effect.ENDER_SIGNAL, r.nextInt(8), 4);
												welt.playEffect(particleLoc, Effect.BREWING_STAND_BREW, r.nextInt(8),100);
												welt.playEffect(particleLoc, Effect.MOBSPAWNER_FLAMES, r.nextInt(8), 100);

											}
										}, 0L, 10L);
								taskID.put(receiver.getName(), tid);
								return true;
							}
						} catch (NullPointerException NPE) {
							sender.sendMessage(main.prefix + ChatColor.RED + "Dieser Spieler ist nicht online!");
							return true;
						}
					} else {
						sender.sendMessage(main.prefix + ChatColor.RED + "Du hast nicht genügend Rechte dafür.");
						return true;
					}
				} else if (thisisauto == true) {
					thisisauto = false;
					Player receiver = Bukkit.getPlayer(args[0]);
					try {
						// The name stored by the poll decides the target's message. If it is the
						// target's own name, the message has no "by" part; otherwise it names the
						// requester.
						String RealSender = hmapRealSender.get(receiver.getName());
						if (shield.contains(receiver.getName())) {
							for (PotionEffect effect : hmapPotion.get(receiver.getName())) {
								receiver.addPotionEffect(effect);
							}
							shield.remove(receiver.getName());
							Boolean wasAllowingFlight = hmapAllowFlight.get(receiver.getName());
							if (wasAllowingFlight == true) {
								receiver.setAllowFlight(true);
							} else {
								receiver.setAllowFlight(false);
							}
							Boolean wasFlying = hmapFlying.get(receiver.getName());
							if (receiver.isFlying() && wasFlying) {
								receiver.setFlying(true);
							} else {
								receiver.setFlying(false);
							}
							// The sender here is the console, so this confirmation goes to the
							// console, not to the requester.
							sender.sendMessage(main.prefix + ChatColor.AQUA + "Das Schild von " + ChatColor.YELLOW
									+ receiver.getName() + ChatColor.AQUA + " wurde deaktiviert");
							if(receiver.getName() == RealSender) {
								receiver.sendMessage(main.prefix + ChatColor.YELLOW + "Dein " + ChatColor.AQUA
										+ "Schild wurde deaktiviert!");
							} else {
								receiver.sendMessage(main.prefix + ChatColor.YELLOW + "Dein " + ChatColor.AQUA
										+ "Schild wurde von " + ChatColor.YELLOW + RealSender + ChatColor.AQUA
										+ " deaktiviert!");
							}
							int tid = taskID.get(receiver.getName());
							Bukkit.getServer().getScheduler().cancelTask(tid);
							taskID.remove(receiver.getName());
							return true;
						} else {
							// SHIELD AKTIVIEREN
							hmapPotion.put(receiver.getName(), receiver.getActivePotionEffects());
							for (PotionEffect effect : receiver.getActivePotionEffects()) {
								receiver.removePotionEffect(effect.getType());
							}
							int airTicks = receiver.getRemainingAir();
							Random r = new Random();
							events.hmapWakedUp.put(receiver.getName(), "false");
							receiver.getWorld().playEffect(receiver.getLocation(), Effect.POTION_BREAK, 4, 100);
							receiver.playSound(receiver.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
							sender.sendMessage(main.prefix + ChatColor.AQUA + "Das Schild von " + ChatColor.YELLOW
									+ receiver.getName() + ChatColor.AQUA + " wurde aktiviert!");
							if(receiver.getName() == RealSender) {
								receiver.sendMessage(main.prefix + ChatColor.YELLOW + "Dein " + ChatColor.AQUA
										+ "Schild wurde aktiviert!");
							} else {
								receiver.sendMessage(main.prefix + ChatColor.YELLOW + "Dein " + ChatColor.AQUA
										+ "Schild wurde von " + ChatColor.YELLOW + RealSender + ChatColor.AQUA
										+ " aktiviert!");
							}
							shield.add(receiver.getName());
							Material blockType = receiver.getLocation().getBlock().getRelative(BlockFace.DOWN).getType();
							if (receiver.getAllowFlight()) {
								hmapAllowFlight.put(receiver.getName(), true);
							} else {
								hmapAllowFlight.put(receiver.getName(), false);
							}
							if (receiver.isFlying()) {
								hmapFlying.put(receiver.getName(), true);
							} else {
								if (blockType != Material.AIR && blockType != Material.WATER
										&& blockType != Material.LAVA) {
									hmapFlying.put(receiver.getName(), false);
								} else {
									hmapFlying.put(receiver.getName(), false);
									receiver.setAllowFlight(true);
									receiver.setFlying(true);
								}

							}
							int tid = main.pl.getServer().getScheduler().scheduleSyncRepeatingTask(main.pl,
									new Runnable() {
										World welt = receiver.getWorld();
										double x = receiver.getLocation().getX();
										double y = receiver.getLocation().getY() + 1;
										double z = receiver.getLocation().getZ();
										Location particleLoc = new Location(welt, x, y, z);

										@Override
										public void run() {

											// Unlike the other shield tasks, only the block
											// underneath counts here: air, water or lava below
											// forces flight, and the block the player stands in is
											// not checked.
											Material blockType = receiver.getLocation().getBlock()
													.getRelative(BlockFace.DOWN).getType();
											if (blockType == Material.AIR || blockType == Material.WATER
													|| blockType == Material.LAVA) {
												receiver.setAllowFlight(true);
												receiver.setFlying(true);
											}
											receiver.setRemainingAir(airTicks);
											welt.playEffect(particleLoc, Effect.ENDER_SIGNAL, r.nextInt(8), 4);
											welt.playEffect(particleLoc, Effect.BREWING_STAND_BREW, r.nextInt(8),
													100);
											welt.playEffect(particleLoc, Effect.MOBSPAWNER_FLAMES, r.nextInt(8), 100);

										}
									}, 0L, 10L);
							taskID.put(receiver.getName(), tid);
							return true;
						}
					} catch (NullPointerException NPE) {
						sender.sendMessage(main.prefix + ChatColor.RED + "Dieser Spieler ist nicht online!");
						return true;
					}
				} else {
					// Per-player step of /shieldall. The console runs "shield <name>" for each
					// online player while shieldall is set and NameOfShieldAllSender holds the initiator.
					// That name is recorded first so every message below credits the initiator; he is
					// sent the confirmation when he is an online player.
					if(shieldall == true) {
						Player receiver = Bukkit.getPlayer(args[0]);
						// The initiator is recorded before branching, so every message in this
						// pass credits him.
						hmapRealSender.put(receiver.getName(), NameOfShieldAllSender);
						// Shielded players with the immune permission skip the switch-off and fall
						// through to the activation check.
						if (shield.contains(receiver.getName())) {
							if(!receiver.hasPermission("Shield.immune.shield")) {
								// If no saved effects exist the loop throws; the exception is
								// caught so flight and the task are still reset.
								try {
									for (PotionEffect effect : hmapPotion.get(receiver.getName())) {
										receiver.addPotionEffect(effect);
									}
								} catch(NullPointerException e) {
								}
								shield.remove(receiver.getName());
								Boolean wasAllowingFlight = hmapAllowFlight.get(receiver.getName());
								if (wasAllowingFlight == true) {
									receiver.setAllowFlight(true);
								} else {
									receiver.setAllowFlight(false);
								}
								Boolean wasFlying = hmapFlying.get(receiver.getName());
								if (receiver.isFlying() && wasFlying) {
									receiver.setFlying(true);
								} else {
									receiver.setFlying(false);
								}
								// The initiator is looked up by name and is null when he is not an
								// online player, for example a command block. Then only the target
								// gets a message.
								Player RealSender = Bukkit.getPlayer(hmapRealSender.get(receiver.getName()));
								if (RealSender != null) {
									RealSender.sendMessage(main.prefix + ChatColor.AQUA + "Das Schild von " + ChatColor.YELLOW
											+ receiver.getName() + ChatColor.AQUA + " wurde deaktiviert");
								}
								receiver.sendMessage(main.prefix + ChatColor.YELLOW + "Dein " + ChatColor.AQUA
										+ "Schild wurde von " + ChatColor.YELLOW + hmapRealSender.get(receiver.getName()) + ChatColor.AQUA
										+ " deaktiviert!");
								int tid = taskID.get(receiver.getName());
								Bukkit.getServer().getScheduler().cancelTask(tid);
								taskID.remove(receiver.getName());
								return true;
							}
						}
						// Activation runs only while ShieldOfSomeoneActive is false. /shieldall
						// sets it when any online non-immune player already has a shield, and clears
						// it once the pass is over.
						if(ShieldOfSomeoneActive == false) {
							// A sleeping player gets the wake-up poll. The notice goes to the
							// console sender. On waking the player is credited as his own
							// requester, not the initiator.
							if(events.sleeping.contains(receiver.getName())) {
								//SHIELD NACH DEM AUFWACHEN
								sender.sendMessage(main.prefix + "§6Sobald du nicht mehr schläfst, wird dein Schild aktiviert!");
								final int[] waitTaskId = new int[1];
								waitTaskId[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(pl, new Runnable() {
									@Override
									public void run() {
										if(events.hmapWakedUp.get(receiver.getName()) == "true") {
											thisisauto = true;
											hmapRealSender.put(receiver.getName(), receiver.getName());
											Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "shield " + receiver.getName());
											events.sleeping.remove(receiver.getName());
											Bukkit.getServer().getScheduler().cancelTask(waitTaskId[0]);
										} else if(!events.sleeping.contains(receiver.getName())) {
											Bukkit.getServer().getScheduler().cancelTask(waitTaskId[0]);
										}
									}
								}, 0, 20);
								return true;
							} 
							else if (!events.sleeping.contains(receiver.getName())) {
								// Immune players are left untouched, but the call still returns
								// true.
								if(!receiver.hasPermission("Shield.immune.shield")) {
									// SHIELD AKTIVIEREN
									hmapPotion.put(receiver.getName(), receiver.getActivePotionEffects());
									for (PotionEffect effect : receiver.getActivePotionEffects()) {
										receiver.removePotionEffect(effect.getType());
									}
									int airTicks = receiver.getRemainingAir();
									Random r = new Random();
									events.hmapWakedUp.put(receiver.getName(), "false");
									receiver.getWorld().playEffect(receiver.getLocation(), Effect.POTION_BREAK, 4, 100);
									receiver.playSound(receiver.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
									Player RealSender = Bukkit.getPlayer(hmapRealSender.get(receiver.getName()));
									if (RealSender != null) {
										RealSender.sendMessage(main.prefix + ChatColor.AQUA + "Das Schild von " + ChatColor.YELLOW
												+ receiver.getName() + ChatColor.AQUA + " wurde aktiviert");
									}
									receiver.sendMessage(main.prefix + ChatColor.YELLOW + "Dein " + ChatColor.AQUA
											+ "Schild wurde von " + ChatColor.YELLOW + hmapRealSender.get(receiver.getName()) + ChatColor.AQUA
											+ " aktiviert!");
									shield.add(receiver.getName());
									Material blockType = receiver.getLocation().getBlock().getRelative(BlockFace.DOWN)
											.getType();
									if (receiver.getAllowFlight()) {
										hmapAllowFlight.put(receiver.getName(), true);
									} else {
										hmapAllowFlight.put(receiver.getName(), false);
									}
									if (receiver.isFlying()) {
										hmapFlying.put(receiver.getName(), true);
									} else {
										if (blockType != Material.AIR && blockType != Material.WATER
												&& blockType != Material.LAVA) {
											hmapFlying.put(receiver.getName(), false);
										} else {
											hmapFlying.put(receiver.getName(), false);
											receiver.setAllowFlight(true);
											receiver.setFlying(true);
										}
									}
									int tid = main.pl.getServer().getScheduler().scheduleSyncRepeatingTask(main.pl,
											new Runnable() {
												World welt = receiver.getWorld();
												double x = receiver.getLocation().getX();
												double y = receiver.getLocation().getY() + 1;
												double z = receiver.getLocation().getZ();
												Location particleLoc = new Location(welt, x, y, z);

												@Override
												public void run() {

													Material blockType = receiver.getLocation().getBlock()
															.getRelative(BlockFace.DOWN).getType();
													Material m = receiver.getLocation().getBlock().getType();
													if (blockType == Material.AIR || m == Material.WATER
															|| m == Material.STATIONARY_WATER || m == Material.LAVA
															|| m == Material.STATIONARY_LAVA) {
														receiver.setAllowFlight(true);
														receiver.setFlying(true);
													}
													receiver.setRemainingAir(airTicks);
													welt.playEffect(particleLoc, Effect.ENDER_SIGNAL, r.nextInt(8), 4);
													welt.playEffect(particleLoc, Effect.BREWING_STAND_BREW, r.nextInt(8),100);
													welt.playEffect(particleLoc, Effect.MOBSPAWNER_FLAMES, r.nextInt(8), 100);

												}
											}, 0L, 10L);
									taskID.put(receiver.getName(), tid);
								}
								return true;
							}
						}
						// Reached in switch-off mode when this player had no shield that could be
						// removed.
						return true;
					} else {
						// A console "shield <name>" outside a shieldall pass or a wake-up dispatch
						// is refused.
						sender.sendMessage(main.prefix + ChatColor.RED + "Dieser Command ist nur für Spieler!");
						return true;
					}

				}
			}
			if (args.length > 1) {

				sender.sendMessage(main.prefix + ChatColor.YELLOW + "/shield <player>");
				return true;

			}
		}
		// A heal sets health to 20 and food to 30 and removes every active potion effect. That
		// also drops effects a shield saved, which deactivation would re-add.
		if (cmd.getName().equalsIgnoreCase("heal")) {
			if (sender instanceof Player) {
				Player spieler = (Player) sender;
				if (spieler.hasPermission("Shield.heal")) {
					if (args.length == 0) {
						spieler.setHealth(20);
						spieler.setFoodLevel(30);
						for (PotionEffect effect : spieler.getActivePotionEffects()) {
							spieler.removePotionEffect(effect.getType());
						}
						sender.sendMessage(
								main.prefix + ChatColor.BLUE + "Du " + ChatColor.GREEN + "wurdest geheilt!");
						return true;
					} else if (args.length > 1) {
						sender.sendMessage(main.prefix + ChatColor.YELLOW + "/heal <player>");
						return true;
					} else {
						// Example: "/heal Bob" with Bob offline gives null here. The call on it
						// throws, and the catch reports not online.
						final Player receiver = Bukkit.getPlayer(args[0]);
						try {

							// Always one argument at this point, since zero and more than one were
							// handled above.
							if (args.length == 1 && sender == receiver) {
								sender.sendMessage(main.prefix + ChatColor.RED + "Dieser Spieler bist du! "
										+ ChatColor.RESET + "Wolltest du jemanden pranken? :D");
								return true;
							}
							if (args.length == 1) {
								receiver.setHealth(20);
								receiver.setFoodLevel(30);
								for (PotionEffect effect : receiver.getActivePotionEffects()) {
									receiver.removePotionEffect(effect.getType());
								}
								sender.sendMessage(main.prefix + ChatColor.BLUE + args[0] + ChatColor.GREEN
										+ " wurde von dir geheilt!");
								receiver.sendMessage(main.prefix + ChatColor.BLUE + "Du " + ChatColor.GREEN
										+ "wurdest von " + ChatColor.GOLD + sender.getName() + ChatColor.GREEN
										+ " geheilt!");
								return true;

							}
						} catch (NullPointerException NPE) {
							sender.sendMessage(main.prefix + ChatColor.RED + "Dieser Spieler ist nicht online!");
							return true;
						}
					}
				} else {
					sender.sendMessage(main.prefix + ChatColor.RED + "Du hast nicht genügend Rechte dafür.");
					return true;
				}
			} else if (sender instanceof BlockCommandSender) {
				// The receiver is looked up only for exactly one argument. With zero or two,
				// nothing in this block returns, control falls through the other command checks,
				// and the method returns false.
				final Player receiver = args.length == 1 ? Bukkit.getPlayer(args[0]) : null;
				try {
					if (args.length == 1) {
						receiver.setHealth(20);
						receiver.setFoodLevel(30);
						for (PotionEffect effect : receiver.getActivePotionEffects()) {
							receiver.removePotionEffect(effect.getType());
						}
						sender.sendMessage(
								main.prefix + ChatColor.BLUE + args[0] + ChatColor.GREEN + " wurde von dir geheilt!");
						receiver.sendMessage(main.prefix + ChatColor.BLUE + "Du " + ChatColor.GREEN
								+ "wurdest von " + ChatColor.GOLD + sender.getName() + ChatColor.GREEN + " geheilt!");
						return true;

					}
				} catch (NullPointerException NPE) {
					sender.sendMessage(main.prefix + ChatColor.RED + "Dieser Spieler ist nicht online!");
					return true;
				}
			} else {
				// Per-player step of /healall. Immune players are skipped, and the initiator named
				// in NameOfHealAllSender receives the confirmation when he is an online player.
				if(healall == true) {
					// Per-player step of /healall. Immune players are skipped, but the call still
					// returns true.
					final Player receiver = Bukkit.getPlayer(args[0]);
					if (!receiver.hasPermission("Shield.immune.heal")) {
						hmapRealSender.put(receiver.getName(), NameOfHealAllSender);
						receiver.setHealth(20);
						receiver.setFoodLevel(30);
						for (PotionEffect effect : receiver.getActivePotionEffects()) {
							receiver.removePotionEffect(effect.getType());
						}
						Player RealSender = Bukkit.getPlayer(hmapRealSender.get(receiver.getName()));
						if (RealSender != null) {
							RealSender.sendMessage(main.prefix + ChatColor.BLUE + args[0] + ChatColor.GREEN + 
									" wurde von dir geheilt!");
						}
						receiver.sendMessage(main.prefix + ChatColor.BLUE + "Du " + ChatColor.GREEN
								+ "wurdest von " + ChatColor.GOLD + hmapRealSender.get(receiver.getName()) + ChatColor.GREEN 
								+ " geheilt!");
						return true;
					}
					return true;
				} else {
					sender.sendMessage(main.prefix + ChatColor.RED + "Dieser Command ist nur für Spieler!");
					return true;
				}
			}
		}

		// The flag and initiator are set before the loop and cleared after it. Each dispatched
		// heal runs inside the loop, so every one of them sees the flag.
		if (cmd.getName().equalsIgnoreCase("healall")) {
			if (sender instanceof Player) {
				if (sender.hasPermission("Shield.healall")) {
					healall = true;
					NameOfHealAllSender = sender.getName();
					for (final Player receiver : Bukkit.getServer().getOnlinePlayers()) {
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "heal " + receiver.getName());
					}
					healall = false;
					return true;
				} else {
					sender.sendMessage(main.prefix + ChatColor.RED + "Du hast nicht genügend Rechte dafür.");
					return true;
				}
			} else if (sender instanceof BlockCommandSender) {
				// A command block runs the same pass without a permission check and is credited by
				// its own name.
				healall = true;
				NameOfHealAllSender = sender.getName();
				for (final Player receiver : Bukkit.getServer().getOnlinePlayers()) {
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "heal " + receiver.getName());
				}
				healall = false;
				return true;
			} else {
				sender.sendMessage(main.prefix + ChatColor.RED + "Dieser Command ist nur für Spieler!");
				return true;
			}
		}
		// The first loop picks the mode before any shield changes. One shielded non-immune player
		// is enough to make the whole pass a switch-off.
		if (cmd.getName().equalsIgnoreCase("shieldall")) {
			if (sender instanceof Player) {
				if (sender.hasPermission("Shield.shieldall")) {
					for(Player p : Bukkit.getServer().getOnlinePlayers()) {
						if(shield.contains(p.getName()) && !p.hasPermission("Shield.immune.shield")) {
							ShieldOfSomeoneActive = true;
						}
					}
					shieldall = true;
					NameOfShieldAllSender = sender.getName();
					// Each player's console command runs inside this loop while shieldall and the
					// initiator name are set. Both flags are cleared afterwards.
					for (final Player receiver : Bukkit.getServer().getOnlinePlayers()) {
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "shield " + receiver.getName());
					}
					shieldall = false;
					ShieldOfSomeoneActive = false;
					return true;
				} else {
					sender.sendMessage(main.prefix + ChatColor.RED + "Du hast nicht genügend Rechte dafür.");
					return true;
				}
			} else if (sender instanceof BlockCommandSender) {
				// Same mode check and pass for a command block, which needs no permission here.
				for(Player p : Bukkit.getServer().getOnlinePlayers()) {
					if(shield.contains(p.getName()) && !p.hasPermission("Shield.immune.shield")) {
						ShieldOfSomeoneActive = true;
					}
				}
				shieldall = true;
				NameOfShieldAllSender = sender.getName();
				for (final Player receiver : Bukkit.getServer().getOnlinePlayers()) {
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "shield " + receiver.getName());
				}
				shieldall = false;
				ShieldOfSomeoneActive = false;
				return true;
			} else {
				sender.sendMessage(main.prefix + ChatColor.RED + "Dieser Command ist nur für Spieler!");
				return true;
			}
		}
		// Only players may query; zero arguments reports the caller's own ping, one reports the
		// named player's.
		if (cmd.getName().equalsIgnoreCase("ping")) {
			if (sender instanceof Player) {
				if (sender.hasPermission("Shield.ping")) {
					if (args.length == 0) {
						Player p = (Player) sender;
						sender.sendMessage(main.prefix + "§aDein Ping:§e " + getPing(p));
						return true;
					} else if (args.length == 1) {
						try {
							final Player p = Bukkit.getPlayer(args[0]);
							// This reply has no prefix. An unknown name makes p null and
							// p.getName() throw, handled below.
							sender.sendMessage("§6" + p.getName() + "'s §aPing:§e " + getPing(p));
							return true;
						} catch (NullPointerException NPE) {
							sender.sendMessage(main.prefix + ChatColor.RED + "Dieser Spieler ist nicht online!");
							return true;
						}
					} else {
						sender.sendMessage("§e/ping <player>");
						return true;
					}
				} else {
					sender.sendMessage(main.prefix + ChatColor.RED + "Du hast nicht genügend Rechte dafür.");
					return true;
				}
			} else {
				sender.sendMessage(main.prefix + ChatColor.RED + "Dieser Command ist nur für Spieler!");
				return true;
			}
		}

		// Teleports the player to his stored location when one exists; otherwise he only gets a
		// message.
		if (cmd.getName().equalsIgnoreCase("back")) {
			if (sender instanceof Player) {
				if (sender.hasPermission("Shield.back")) {
					Player p = (Player) sender;
					if (hmapLoc.containsKey(p.getName())) {
						p.teleport(hmapLoc.get(p.getName()));
						return true;
					} else {
						p.sendMessage("§4Es gibt noch keine letzte Todesposition!");
						return true;
					}

				} else {
					sender.sendMessage(main.prefix + ChatColor.RED + "Du hast nicht genügend Rechte dafür.");
					return true;
				}
			} else {
				sender.sendMessage(main.prefix + ChatColor.RED + "Dieser Command ist nur für Spieler!");
				return true;
			}
		}

		return false;

	}

	/**
	 * Casts to the server's internal player class and reads the ping field of its handle. Any
	 * Player that is not a CraftPlayer from the imported package makes the cast throw.
	 */
	public int getPing(Player p) {
		return ((CraftPlayer) p).getHandle().ping;
	}

}
