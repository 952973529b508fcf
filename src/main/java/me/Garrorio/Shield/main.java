/*
 * Plugin entry point that stores itself in pl, prepares config.yml, builds the static chat prefix
 * from the prefix key, registers the events listener and binds six commands to commands executors.
 * The prefix must be set before the listener runs, because onMove sends it in messages.
 */
package me.Garrorio.Shield;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {

    public static main pl;

    public static String prefix;
    public void onEnable() {
        pl = this;
        initConfig();

        try {
            // translateAlternateColorCodes turns & codes into section-sign codes and a space is
            // appended, so "&6X" becomes "§6X ".
            prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefix") + " ");
        } catch(NullPointerException NPE) {
            getConfig().getString("prefix").replaceAll("prefix", "&b[&6ShieldPlugin&b]");
            prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefix") + " ");
        }

        reloadConfig();
        Bukkit.getConsoleSender().sendMessage(prefix + "§5wird gestartet...");
        Bukkit.getConsoleSender().sendMessage(prefix + "§5Config geladen!");

        getServer().getPluginManager().registerEvents(new events(), this);
        Bukkit.getConsoleSender().sendMessage(prefix + "§5Events registriert!");

        // Each command gets its own commands instance; they share state only through its static
        // fields such as shield.
        getCommand("shield").setExecutor(new commands());
        getCommand("shieldall").setExecutor(new commands());
        getCommand("heal").setExecutor(new commands());
        getCommand("healall").setExecutor(new commands());
        getCommand("ping").setExecutor(new commands());
        getCommand("back").setExecutor(new commands());
        Bukkit.getConsoleSender().sendMessage(prefix + "§5Plugin wurde geladen!");
    }


    public void initConfig(){
        reloadConfig();
        // copyDefaults followed by saveConfig writes any missing default keys from the bundled
        // config into the file on disk.
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

    public void onDisable()
    {
        Bukkit.getConsoleSender().sendMessage(prefix + "§5deaktiviert!");
    }
}
