// Stand-in de BukkitRunnable.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private long espera, periodo;
    private boolean cancelada;

    /**
     * The plugin is ignored, and a second schedule is not refused, unlike Bukkit.
     */
    public void runTaskTimer(Plugin plugin, long delay, long period) { espera = delay; periodo = period; Bukkit.getServer().tareas.add(this); }
    public void cancel() { cancelada = true; }
    public boolean isCancelled() { return cancelada; }

    // Corre tras "delay" ticks y luego cada "period"
    public void tick() {
        if (!cancelada && --espera <= 0) { run(); espera = periodo; }
    }
}
