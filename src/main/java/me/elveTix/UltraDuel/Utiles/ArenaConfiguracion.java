/*
 * Holds two locations, p1 and p2, for an arena.
 */
package me.elveTix.UltraDuel.Utiles;

import org.bukkit.Location;

public class ArenaConfiguracion
{
  public Location p1;
  public Location p2;
  
  public ArenaConfiguracion(Location p1, Location p2)
  {
    this.p1 = p1;
    this.p2 = p2;
  }
}
