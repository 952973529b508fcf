/*
 * Cancels most actions of players whose names are in commands.shield, including moving, dealing or
 * taking damage, healing, hunger, potion splashes, block, bucket and item use, entity interaction,
 * inventories and portals. It also stores each player's death location in commands.hmapLoc and
 * tracks who is in bed through sleeping and hmapWakedUp. All state is static and keyed by player
 * name, so it is shared with commands and with every instance of this listener.
 */
package me.Garrorio.Shield;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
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
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerPortalEvent;

public class events implements Listener
{

    /**
     * Names of players currently in bed; onBedEnter adds each name at most once, so the single
     * remove in onBedLeave clears it.
     */
    public static ArrayList<String> sleeping = new ArrayList<String>();
    public static ArrayList<String> waitforwakeup = new ArrayList<String>();
    public static ArrayList<String> nowwakeup = new ArrayList<String>();
    /**
     * Maps a player name to the string "false" while in bed and "true" once they leave it; nothing
     * in this listener removes entries.
     */
    public static HashMap<String, String> hmapWakedUp = new HashMap<>();

    @EventHandler
    public void onDeath(PlayerDeathEvent e)
    {
        Player p = e.getEntity();
        // put overwrites by name, so only the latest death location per player is kept.
        commands.hmapLoc.put(p.getName(), p.getLocation());
    }

    @EventHandler
    public void onBedEnter(PlayerBedEnterEvent e)
    {
        Entity p = e.getPlayer();
        if(commands.shield.contains(p.getName()))
        {
            // A shielded player does not get into bed, so he is not recorded in sleeping.
            e.setCancelled(true);
            return;
        }
        // A new night starts unwoken.
        hmapWakedUp.put(p.getName(), "false");
        // Guards against a second enter without a leave, which would otherwise store the name
        // twice.
        if(!sleeping.contains(p.getName()))
        {
            sleeping.add(p.getName());
        }


    }

    @EventHandler
    public void onBedLeave(PlayerBedLeaveEvent e)
    {
        Entity p = e.getPlayer();
        // Only players recorded on entry are marked woken; a shielded player's entry was
        // cancelled, so their leave changes nothing here.
        if(sleeping.contains(p.getName()))
        {
            hmapWakedUp.put(p.getName(), "true");
            sleeping.remove(p.getName());
        }
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e)
    {
        Player p = e.getPlayer();
        if (commands.shield.contains(p.getName()))
        {
            // Only coordinates are compared, so turning the head is still allowed; a move from
            // (10, 64, 10) to (10, 64, 10) with a new yaw skips the teleport.
            if ((e.getFrom().getX() != e.getTo().getX()) || (e.getFrom().getY() != e.getTo().getY()) || (e.getFrom().getZ() != e.getTo().getZ()))
            {
                // Send the player back to where they came from, keeping their new view direction
                Location loc = e.getFrom();
                // setDirection changes the from location and returns it, so the player lands at
                // the old spot but faces the new direction, which cancelling the event would not
                // give.
                e.getPlayer().teleport(loc.setDirection(e.getTo().getDirection()));
                p.sendMessage(main.prefix + "§2Du kannst dich mit aktiviertem Schild nicht bewegen!");
            }
        }
    }


    @EventHandler
    public void onPotion(PotionSplashEvent e)
    {
        // One shielded entity among those affected cancels the whole splash, so unshielded
        // entities nearby are spared as well.
        Iterator<Entity> i = e.getAffectedEntities().iterator();
        while(i.hasNext())
        {
            Entity p = i.next();
            if(commands.shield.contains(p.getName()))
            {
                e.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onDamage(EntityDamageEvent e)
    {
        Entity p = e.getEntity();
        // Protection is by name, so any entity whose getName matches a shielded name is covered,
        // not only players.
        if(commands.shield.contains(p.getName()))
        {
            e.setCancelled(true);
        }
        // The damage-by-entity branch also stops a shielded player from hurting others.
        if(e instanceof EntityDamageByEntityEvent){
            EntityDamageByEntityEvent d = (EntityDamageByEntityEvent) e;
            // For ranged hits Bukkit reports the projectile as the damager, so its name, not the
            // shooter's, is checked.
            Entity damager = d.getDamager();
            Entity defender = d.getEntity();
            if(commands.shield.contains(damager.getName()))
            {
                e.setCancelled(true);
            }
            if(commands.shield.contains(defender.getName()))
            {
                e.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e)
    {
        Player p = e.getPlayer();
        if(commands.shield.contains(p.getName()))
        {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onReg(EntityRegainHealthEvent e)
    {
        Entity p = e.getEntity();
        if(commands.shield.contains(p.getName()))
        {
            // Cancelling regain keeps a shielded player's health where it was when the shield went
            // on.
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onHunger(FoodLevelChangeEvent e)
    {
        Entity p = e.getEntity();
        if(commands.shield.contains(p.getName()))
        {
            // Food level stays fixed while shielded, in both directions.
            e.setCancelled(true);
        }
    }

    /**
     * Bukkit picks handlers by parameter type, so these methods can all share the name on; each
     * simply cancels the action for a shielded player.
     */
    @EventHandler
    public void on(PlayerPickupItemEvent e)
    {
        Entity p = e.getPlayer();
        if(commands.shield.contains(p.getName()))
        {
            e.setCancelled(true);
        }
    }
    @EventHandler
    public void on(PlayerDropItemEvent e)
    {
        Entity p = e.getPlayer();
        if(commands.shield.contains(p.getName()))
        {
            e.setCancelled(true);
        }
    }
    @EventHandler
    public void on(PlayerBucketEmptyEvent e)
    {
        Entity p = e.getPlayer();
        if(commands.shield.contains(p.getName()))
        {
            e.setCancelled(true);
        }
    }
    @EventHandler
    public void on(PlayerBucketFillEvent e)
    {
        Entity p = e.getPlayer();
        if(commands.shield.contains(p.getName()))
        {
            e.setCancelled(true);
        }
    }
    @EventHandler
    public void on(PlayerFishEvent e)
    {
        Entity p = e.getPlayer();
        if(commands.shield.contains(p.getName()))
        {
            e.setCancelled(true);
        }
    }
    @EventHandler
    public void on(PlayerInteractAtEntityEvent e)
    {
        Entity p = e.getPlayer();
        if(commands.shield.contains(p.getName()))
        {
            e.setCancelled(true);
        }
    }
    @EventHandler
    public void on(PlayerInteractEntityEvent e)
    {
        Entity p = e.getPlayer();
        if(commands.shield.contains(p.getName()))
        {
            e.setCancelled(true);
        }
    }
    @EventHandler
    public void on(InventoryOpenEvent e)
    {
        // getPlayer gives a HumanEntity here; only its name is needed.
        Entity p = e.getPlayer();
        if(commands.shield.contains(p.getName()))
        {
            e.setCancelled(true);
        }
    }
    @EventHandler
    public void on(PlayerItemConsumeEvent e)
    {
        Entity p = e.getPlayer();
        if(commands.shield.contains(p.getName()))
        {
            e.setCancelled(true);
        }
    }
    @EventHandler
    public void on(PlayerPortalEvent e)
    {
        Entity p = e.getPlayer();
        if(commands.shield.contains(p.getName()))
        {
            e.setCancelled(true);
        }
    }
    @EventHandler
    public void on(BlockBreakEvent e)
    {
        // Block breaking is blocked just like placing in onBlockPlace.
        Entity p = e.getPlayer();
        if(commands.shield.contains(p.getName()))
        {
            e.setCancelled(true);
        }
    }
}
