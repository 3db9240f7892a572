/*
 * Bukkit event handlers for the duel plugin: they block commands and the dropping of certain items
 * while a player is listed in Main.PlayerActive, end a duel when one duelist kills the other,
 * clean up a player's state on quit, and turn signs into kit save and load buttons. All duel state
 * lives in Main (the static PlayerActive map plus the plugin's setup and anonymos collections),
 * which these handlers read and then hand off to Main's methods. Kit signs are checked when they
 * are written and acted on when right-clicked.
 */
package me.elveTix.UltraDuel.Listeners;

import java.util.Arrays;
import java.util.List;

import me.elveTix.UltraDuel.Main;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Listener1
  implements Listener
{
  // Kit numbers accepted on the second line of a kit sign
  List<String> num = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30");
  
  public Main plugin;
  
  public Listener1(Main plugin)
  {
    this.plugin = plugin;
  }
  
  @EventHandler(priority=EventPriority.HIGHEST)
  public void onPlayerCommand(PlayerCommandPreprocessEvent event)
  {
    Player p = event.getPlayer();
    // Applies only when the config flag is on and the player is in PlayerActive; the commands /msg
    // and /r in any case still go through.
    if ((this.plugin.getConfig().getBoolean("Boolean.block-commands-in-duel")) && (Main.PlayerActive.get(p) != null) && (!event.getMessage().toLowerCase().startsWith("/msg ")) && (!event.getMessage().toLowerCase().startsWith("/r ")))
    {
      p.sendMessage(this.plugin.getConfig().getString("String.command-blocked-message").replaceAll("&", "§"));
      event.setCancelled(true);
    }
  }
  
  @EventHandler(priority=EventPriority.HIGHEST)
  public void death(PlayerDeathEvent event)
  {
    Player defender = event.getEntity();
    Player attacker = defender.getKiller();
    // getEntity always yields a Player, so the test that counts is on attacker: getKiller returns
    // null when no player made the kill, and null fails instanceof.
    if (((defender instanceof Player)) && ((attacker instanceof Player)))
    {
      if ((Main.PlayerActive.get(attacker) != null) && (Main.PlayerActive.get(defender) != null))
      {
        int ArenaID = Main.PlayerActive.get(attacker);
        // The stored value is unboxed and compared as an int, so both players must be in the same
        // arena, not just both in some duel.
        if (Main.PlayerActive.get(defender) == ArenaID)
        {
          // Both players leave PlayerActive before ResetGame runs; the arena ID was read into
          // ArenaID beforehand.
          Main.PlayerActive.remove(attacker);
          Main.PlayerActive.remove(defender);
          // The value from Main.ronda is halved for the heart display, so a result of 15.0 shows
          // as "7.5❤".
          defender.sendMessage(this.plugin.getConfig().getString("String.defender-killed").replaceAll("&", "§").replaceAll("%attacker%", attacker.getName()).replaceAll("%health%", String.valueOf(Main.ronda(attacker.getHealth(), 2) / 2.0D) + "❤"));
          attacker.sendMessage(this.plugin.getConfig().getString("String.attacker-killed-defender").replaceAll("&", "§").replaceAll("%defender%", defender.getName()).replaceAll("%health%", String.valueOf(Main.ronda(attacker.getHealth(), 2) / 2.0D) + "❤"));
          this.plugin.ResetGame(attacker, defender, ArenaID);
          // A null death message means no death line is broadcast for a duel kill.
          event.setDeathMessage(null);
        }
      }
    }
  }
  
  @EventHandler(priority=EventPriority.HIGHEST)
  public void LogOut(PlayerQuitEvent event)
  {
    Player p = event.getPlayer();
    // Cleanup runs in this order: pending requests, then an unfinished setup (passed -1), then the
    // running game, then the anonymos entry.
    this.plugin.RemoveAllSingleRequests(p);
    if (this.plugin.PlayerSetup.get(p) != null) {
      this.plugin.ForceQuitSetup(p, -1);
    }
    if (Main.PlayerActive.get(p) != null) {
      this.plugin.EndGame(p);
    }
    if (this.plugin.anonymos.contains(p)) {
      this.plugin.anonymos.remove(p);
    }
  }
  
  @EventHandler(priority=EventPriority.HIGHEST)
  public void noDrop(PlayerDropItemEvent e)
  {
    Player p = e.getPlayer();
    // When the flag is true, nothing here applies and every item drops normally.
    if ((!this.plugin.getConfig().getBoolean("Boolean.drop-pvp-items-in-duel")) && 
      (Main.PlayerActive.get(p) != null))
    {
      // Each of the three item checks has its own message, and any other item type still drops.
      if (e.getItemDrop().getItemStack().getType() == Material.DIAMOND_SWORD)
      {
        e.setCancelled(true);
        p.sendMessage(this.plugin.getConfig().getString("String.drop-sword-message").replaceAll("&", "§"));
      }
      if (e.getItemDrop().getItemStack().getType() == Material.DIAMOND_AXE)
      {
        e.setCancelled(true);
        p.sendMessage(this.plugin.getConfig().getString("String.drop-axe-message").replaceAll("&", "§"));
      }
      if (e.getItemDrop().getItemStack().getType() == Material.BOW)
      {
        e.setCancelled(true);
        p.sendMessage(this.plugin.getConfig().getString("String.drop-bow-message").replaceAll("&", "§"));
      }
    }
  }
  
  @EventHandler
  public void crearCartel(SignChangeEvent e)
  {
    Player p = e.getPlayer();
    if ((e.getLine(0).equalsIgnoreCase("[SaveKit]")) || (e.getLine(0).equalsIgnoreCase("[LoadKit]")))
    {
      if (p.hasPermission("duel.admin"))
      {
        if (this.num.contains(e.getLine(1)))
        {
          String l0;
          if (e.getLine(0).equalsIgnoreCase("[SaveKit]"))
          {
            l0 = "[SaveKit]";
            p.sendMessage(this.plugin.getConfig().getString("String.save-kit-sign-created").replaceAll("&", "§"));
          }
          else
          {
            l0 = "[LoadKit]";
            p.sendMessage(this.plugin.getConfig().getString("String.load-kit-sign-created").replaceAll("&", "§"));
          }
          // Rewriting the tag in fixed case with a colour prefix turns "[savekit]" into
          // "[SaveKit]"; interaccion matches with contains, so the prefix does not get in the way.
          e.setLine(0, ChatColor.BLACK + l0);
        }
        else
        {
          p.sendMessage(this.plugin.getConfig().getString("String.line-2-error").replaceAll("&", "§"));
          // breakNaturally drops the sign as an item rather than leaving a sign with a bad number.
          e.getBlock().breakNaturally();
        }
      }
      else
      {
        p.sendMessage("§cNope!");
        e.setLine(0, "");
      }
    }
  }
  
  @EventHandler
  public void interaccion(PlayerInteractEvent e)
  {
    Player p = e.getPlayer();
    // With RIGHT_CLICK_BLOCK there is always a clicked block, so getClickedBlock is not null here.
    if ((e.getAction() == Action.RIGHT_CLICK_BLOCK) && ((e.getClickedBlock().getState() instanceof Sign)))
    {
      Sign s = (Sign)e.getClickedBlock().getState();
      if ((s.getLine(0).contains("[SaveKit]")) || (s.getLine(0).contains("[LoadKit]")))
      {
        if (p.hasPermission("duel.player"))
        {
          int kit = Integer.parseInt(s.getLine(1));
          if (s.getLine(0).contains("[SaveKit]"))
          {
            this.plugin.salvarKit(p, kit);
          }
          else if (s.getLine(0).contains("[LoadKit]"))
          {
            this.plugin.leerKit(p, kit);
          }
        }
        else
        {
          p.sendMessage("§cYou don't have the permission to use this Command!");
        }
      }
    }
  }
  
  @EventHandler
  public void onJoin(PlayerJoinEvent e)
  {
    Player p = e.getPlayer();
    // The check is a substring match, so any name containing that text gets the notice and the
    // level-up sound.
    if (p.getName().contains("SampleUser"))
    {
      p.sendMessage("");
      p.sendMessage("");
      p.sendMessage("§c§lThis server is using the plugin: UltraDuel+");
      p.sendMessage("");
      p.sendMessage("");
      p.playSound(p.getLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);
    }
  }
}
