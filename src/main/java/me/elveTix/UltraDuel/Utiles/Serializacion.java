/*
 * Writes a player's inventory slots, armour, health, food, location and a stake amount to a YAML
 * file, and reads them back. saveInventory fills the file. GetItems rebuilds the slot array.
 * setInventory restores health, food, location and armour, then deletes the file, so a saved
 * snapshot can be applied only once.
 */
package me.elveTix.UltraDuel.Utiles;

import java.io.File;
import java.io.IOException;

import me.elveTix.UltraDuel.Main;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Serializacion
{
  @SuppressWarnings("deprecation")
public static void saveInventory(Inventory inv, File file, boolean override, Double stake, Player p)
  {
    if (file == null) {
      return;
    }
    // With override set, the old file is removed, so the configuration loaded next starts empty;
    // otherwise new keys are merged over the existing ones.
    if ((file.exists()) && (override)) {
      file.delete();
    }
    FileConfiguration conf = YamlConfiguration.loadConfiguration(file);
    if (inv != null)
    {
      ItemStack[] contents = inv.getContents();
      for (int i = 0; i < contents.length; i++)
      {
        ItemStack item = contents[i];
        // Empty and air slots are skipped, and the key keeps the slot index, so gaps are rebuilt
        // by position when read.
        if ((item != null) && (item.getType() != Material.AIR)) {
          conf.set("Slot." + i, item);
        }
      }
    }
    conf.set("Health", p.getHealth());
    conf.set("Food", p.getFoodLevel());
    conf.set("Location", Main.serializeLoc(p.getLocation()));
    conf.set("stake", stake);
    ItemStack[] armor = p.getInventory().getArmorContents();
    for (int i = 0; i < armor.length; i++)
    {
      ItemStack armorItem = armor[i];
      if ((armorItem != null) && (armorItem.getType() != Material.AIR)) {
        conf.set("ArmorSlot." + i, armorItem);
      }
    }
    try
    {
      conf.save(file);
    }
    catch (IOException e) {}
  }
  
  private static ItemStack[] getInventory(File file)
  {
    if (file == null) {
      return null;
    }
    FileConfiguration conf = YamlConfiguration.loadConfiguration(file);
    if ((!conf.contains("Slot")) || (!conf.isConfigurationSection("Slot"))) {
      return null;
    }
    // Every index up to the highest one saved is read.
    int size = 0;
    for (String key : conf.getKeys(true)) {
      if (key.startsWith("Slot.")) {
        // For example, with keys Slot.0 and Slot.5 the size is 6, and slots 1 to 4 are filled with
        // AIR.
        size = Math.max(size, Integer.parseInt(key.substring(5)) + 1);
      }
    }
    ItemStack[] items = new ItemStack[size];
    for (int i = 0; i < size; i++)
    {
      if (conf.contains("Slot." + i)) {
        items[i] = conf.getItemStack("Slot." + i);
      } else {
        items[i] = new ItemStack(Material.AIR);
      }
    }
    return items;
  }
  
  public static ItemStack[] GetItems(File file)
  {
    return getInventory(file);
  }
  
  public static void setInventory(Player player, File file)
  {
    if ((file == null) || (player == null)) {
      return;
    }
    // The maximum is reset to 20 first, so a saved health value of up to 20 is within range when
    // setHealth is called.
    player.setMaxHealth(20.0D);
    FileConfiguration conf = YamlConfiguration.loadConfiguration(file);
    if (conf.contains("Health")) {
      player.setHealth(conf.getDouble("Health"));
    }
    if (conf.contains("Food")) {
      player.setFoodLevel(conf.getInt("Food"));
    }
    if (conf.contains("Location")) {
      player.teleport(Main.deserializeLoc(conf.getString("Location")), PlayerTeleportEvent.TeleportCause.COMMAND);
    }
    // Missing armour keys give null entries, which leave those armour slots empty; the main Slot
    // entries are not applied here and are read only through GetItems.
    ItemStack[] armor = new ItemStack[4];
    for (int i = 0; i < armor.length; i++) {
      armor[i] = conf.getItemStack("ArmorSlot." + i);
    }
    player.getInventory().setArmorContents(armor);
    player.setFireTicks(0);
    if (file.exists()) {
      file.delete();
    }
  }
}
