// Stand-in de PlayerPortalEvent.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Extends no event class and offers no setTo, unlike Bukkit.
 */
public class PlayerPortalEvent {
    private final Player jugador;
    private final Location desde, hasta;
    private boolean cancelado;

    public PlayerPortalEvent(Player player, Location from, Location to) { jugador = player; desde = from; hasta = to; }

    public Player getPlayer() { return jugador; }
    public Location getFrom() { return desde; }
    public Location getTo() { return hasta; }
    public boolean isCancelled() { return cancelado; }
    public void setCancelled(boolean cancel) { cancelado = cancel; }
}
