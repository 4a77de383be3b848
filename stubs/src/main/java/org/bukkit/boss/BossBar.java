// Stand-in de BossBar: imprime su título cada vez que se pone.
package org.bukkit.boss;

import java.util.*;
import org.bukkit.entity.Player;

public class BossBar {
    private final List<Player> jugadores = new ArrayList<>();

    /**
     * Color and style are ignored here, unlike Bukkit.
     */
    public void setColor(BarColor color) {}
    public void setStyle(BarStyle style) {}
    public void setTitle(String title) { System.out.println("(boss bar) " + title); }
    public List<Player> getPlayers() { return jugadores; }
    public void addPlayer(Player player) { jugadores.add(player); }
    public void removeAll() { jugadores.clear(); }
}
