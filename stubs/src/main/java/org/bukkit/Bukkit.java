// Stand-in de Bukkit.
package org.bukkit;

import java.util.Collection;
import org.bukkit.boss.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    private static Server servidor;

    public static void setServer(Server server) { servidor = server; }
    public static Server getServer() { return servidor; }
    public static PluginManager getPluginManager() { return servidor.getPluginManager(); }
    public static Collection<Player> getOnlinePlayers() { return servidor.jugadores.values(); }
    /**
     * Ignores the title, colour and style, unlike Bukkit, whose new bar starts with them.
     */
    public static BossBar createBossBar(String title, BarColor color, BarStyle style) { return new BossBar(); }
}
