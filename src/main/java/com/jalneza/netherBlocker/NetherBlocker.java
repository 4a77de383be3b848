/*
 * Holds players out of the Nether until an opening time, stored as epoch milliseconds in
 * tiempoApertura and saved under timestamp-apertura in data.yml so it survives restarts. onEnable
 * loads the config and data. cargarConfiguracion then either restores that timestamp or derives a
 * new one from a fixed date or a relative duration. It also starts a repeating task that shows the
 * remaining time on a shared boss bar and on action bars. alUsarPortal cancels Nether portal trips
 * while the time still lies ahead and applies configured feedback, including a short-lived
 * countdown hologram per player, while admin subcommands shift or reset the timestamp and save it
 * at once.
 */
package com.jalneza.netherBlocker;

import org.bstats.bukkit.Metrics;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class NetherBlocker extends JavaPlugin implements Listener {

    /**
     * Epoch milliseconds after which Nether portal trips are no longer cancelled; the portal
     * check, the displays and getTiempoRestante all compare System.currentTimeMillis() against it.
     */
    private long tiempoApertura;
    /**
     * Colour-translated message strings and the raw time template, refreshed on each
     * cargarConfiguracion call.
     */
    private String msgCuentaAtras, msgAbierto, msgBloqueado, formatoTiempo;
    /**
     * Repeating display task, kept so a reload can cancel it before starting another; otherwise
     * two tasks would update the bars.
     */
    private BukkitRunnable tareaReloj;

    /**
     * data.yml in the plugin folder, separate from config.yml, so reloadConfig never rereads or
     * discards the saved timestamp.
     */
    private File archivoDatos;
    private FileConfiguration datosConfig;
    /**
     * One boss bar shared by all players; it is created before cargarConfiguracion, which sets its
     * colour and style.
     */
    private BossBar bossBar;

    // Mapa para el espaciador de hologramas en masa
    private final Map<UUID, Long> cooldownHologramas = new HashMap<>();

    @Override
    public void onEnable() {
        // Writes the bundled config.yml only if none exists yet.
        saveDefaultConfig();
        archivoDatos = new File(getDataFolder(), "data.yml");
        // A missing data.yml loads as an empty configuration, which makes cargarConfiguracion
        // compute a fresh timestamp.
        datosConfig = YamlConfiguration.loadConfiguration(archivoDatos);

        // Iniciar BossBar
        bossBar = Bukkit.createBossBar("NetherBlocker", BarColor.PURPLE, BarStyle.SOLID);

        // Must come after the boss bar is created, since cargarConfiguracion uses bossBar
        // directly.
        cargarConfiguracion(false);

        getServer().getPluginManager().registerEvents(this, this);

        // The expansion is registered only when PlaceholderAPI is loaded.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new NetherPlaceholder(this).register();
            getLogger().info("PlaceholderAPI support enabled!");
        }

        // --- ENCENDIENDO MÉTRICAS (bStats) ---
        // ⚠️⚠️⚠️ ¡IMPORTANTE! Reemplaza este 0 por el ID de tu plugin ⚠️⚠️⚠️
        int pluginId = 0;
        new Metrics(this, pluginId);

        getLogger().info("NetherBlocker v1.5.0 enabled successfully!");
    }

    @Override
    public void onDisable() {
        // Detaches every player from the bar so it does not linger on clients after the plugin
        // stops.
        if (bossBar != null) bossBar.removeAll();
    }

    private void cargarConfiguracion(boolean fuerzaReajuste) {
        // Rereads config.yml from disk before any values are pulled.
        reloadConfig();
        FileConfiguration config = getConfig();

        msgCuentaAtras = ChatColor.translateAlternateColorCodes('&', config.getString("messages.actionbar-countdown", "&5Opens in: &d%time%"));
        msgAbierto = ChatColor.translateAlternateColorCodes('&', config.getString("messages.actionbar-open", "&aThe Nether is open!"));
        msgBloqueado = ChatColor.translateAlternateColorCodes('&', config.getString("messages.nether-blocked", "&cThe portal is sealed!"));
        formatoTiempo = config.getString("messages.time-format", "%dd %hh %mm %ss");

        try {
            // Names are upper-cased before the enum lookup, so purple also works. An unknown
            // colour throws before the style line runs, so both keep their previous values.
            bossBar.setColor(BarColor.valueOf(config.getString("display.bossbar.color", "PURPLE").toUpperCase()));
            bossBar.setStyle(BarStyle.valueOf(config.getString("display.bossbar.style", "SOLID").toUpperCase()));
        } catch (IllegalArgumentException e) {
            getLogger().warning("Invalid BossBar color/style. Using defaults.");
        }

        // A reset, or a data file without a stored timestamp, recomputes the opening time; a plain
        // reload keeps the running one.
        if (fuerzaReajuste || !datosConfig.contains("timestamp-apertura")) {
            // LÓGICA PARA FECHA ESPECÍFICA
            String fechaEspecifica = config.getString("timer.specific-date", "");

            // A non-empty specific-date takes priority over the relative days, hours, minutes and
            // seconds settings.
            if (fechaEspecifica != null && !fechaEspecifica.isEmpty()) {
                try {
                    // The pattern expects year-month-day hour:minute and is parsed in the JVM's
                    // default time zone.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date fecha = sdf.parse(fechaEspecifica);
                    tiempoApertura = fecha.getTime();
                    getLogger().info("Timer set to specific date: " + fechaEspecifica);
                } catch (ParseException e) {
                    getLogger().severe("CRITICAL: Invalid format in 'specific-date'! Use YYYY-MM-DD HH:MM. Falling back to relative timer.");
                    calcularTiempoRelativo(config);
                }
            } else {
                calcularTiempoRelativo(config);
            }
            // Persists the new value right away so a restart keeps it.
            guardarDatos();
        } else {
            tiempoApertura = datosConfig.getLong("timestamp-apertura");
        }

        // Stops the previous display task before starting a new one so reloads do not stack
        // timers.
        if (tareaReloj != null) tareaReloj.cancel();
        iniciarCuentaAtras();
    }

    private void calcularTiempoRelativo(FileConfiguration config) {
        // Missing keys read as 0. Example: days 1 and hours 2 give 86,400,000 + 7,200,000 =
        // 93,600,000 ms after now.
        long totalMilisegundos = (config.getLong("timer.days") * 86400000L) +
                (config.getLong("timer.hours") * 3600000L) +
                (config.getLong("timer.minutes") * 60000L) +
                (config.getLong("timer.seconds") * 1000L);
        tiempoApertura = System.currentTimeMillis() + totalMilisegundos;
    }

    private void guardarDatos() {
        datosConfig.set("timestamp-apertura", tiempoApertura);
        // A failed save only prints the stack trace; the in-memory time still applies until
        // restart.
        try { datosConfig.save(archivoDatos); } catch (IOException e) { e.printStackTrace(); }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Every subcommand needs netherblocker.admin, and the method returns true in every branch
        // so Bukkit never prints its own usage text.
        if (!sender.hasPermission("netherblocker.admin")) {
            sender.sendMessage(ChatColor.RED + "No permission.");
            return true;
        }
        if (args.length == 0) {
            sender.sendMessage(ChatColor.YELLOW + "Usage: /netherblocker <reload|reset|open|add|remove>");
            return true;
        }

        // Subcommand names match case-insensitively.
        switch (args[0].toLowerCase()) {
            case "reload":
                // reload keeps the stored timestamp, while reset discards it and recomputes from
                // the config.
                cargarConfiguracion(false);
                sender.sendMessage(ChatColor.GREEN + "[NetherBlocker] Visual options and messages reloaded! Active timer was PRESERVED.");
                break;
            case "reset":
                cargarConfiguracion(true);
                sender.sendMessage(ChatColor.RED + "[NetherBlocker] Timer hard-reset to configuration values!");
                break;
            case "open":
                // Setting the time to now makes the remaining time 0, so the portal check lets
                // players through from this moment.
                tiempoApertura = System.currentTimeMillis();
                guardarDatos();
                sender.sendMessage(ChatColor.GREEN + "The Nether has been forcefully opened!");
                break;
            case "add":
                if (args.length == 2) {
                    try {
                        long mins = Long.parseLong(args[1]);
                        // Shifts the existing target rather than the current time; for example,
                        // add 30 moves it 1,800,000 ms later.
                        tiempoApertura += (mins * 60000L);
                        guardarDatos();
                        sender.sendMessage(ChatColor.GREEN + "Added " + mins + " minutes to the active timer.");
                    } catch (NumberFormatException e) { sender.sendMessage(ChatColor.RED + "Invalid number."); }
                } else sender.sendMessage(ChatColor.RED + "Usage: /netherblocker add <minutes>");
                break;
            case "remove":
                if (args.length == 2) {
                    try {
                        long mins = Long.parseLong(args[1]);
                        // This can push the target into the past, which simply leaves the Nether
                        // open.
                        tiempoApertura -= (mins * 60000L);
                        guardarDatos();
                        sender.sendMessage(ChatColor.GREEN + "Removed " + mins + " minutes from the active timer.");
                    } catch (NumberFormatException e) { sender.sendMessage(ChatColor.RED + "Invalid number."); }
                } else sender.sendMessage(ChatColor.RED + "Usage: /netherblocker remove <minutes>");
                break;
            default:
                sender.sendMessage(ChatColor.YELLOW + "Unknown subcommand.");
        }
        return true;
    }

    @EventHandler
    public void alUsarPortal(PlayerPortalEvent event) {
        // Only trips whose destination world has the Nether environment are considered; any other
        // portal trip passes untouched.
        if (event.getTo() == null || event.getTo().getWorld() == null || event.getTo().getWorld().getEnvironment() != World.Environment.NETHER) return;
        Player p = event.getPlayer();
        if (p.hasPermission("netherblocker.bypass")) return;

        FileConfiguration config = getConfig();
        // With worlds.enabled false the block applies everywhere; otherwise only players standing
        // in a listed world, matched by exact name, are checked.
        if (config.getBoolean("worlds.enabled")) {
            List<String> mundosAfectados = config.getStringList("worlds.affected-worlds");
            if (!mundosAfectados.contains(p.getWorld().getName())) return;
        }

        // Everything below runs only while the opening time still lies ahead, and cancelling the
        // event keeps the player in place.
        if (System.currentTimeMillis() < tiempoApertura) {
            event.setCancelled(true);

            // 1. CHAT
            p.sendMessage(msgBloqueado);
            p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 1f);

            // 2. TP HOLOGRAM
            if (config.getBoolean("display.hologram.enabled", true)) {
                // event.getFrom() is where the player stood when entering the portal, so the
                // hologram appears there.
                invocarHologramaTemporal(p, event.getFrom());
            }

            // 3. KNOCKBACK
            if (config.getBoolean("effects.knockback.enabled")) {
                double fuerza = config.getDouble("effects.knockback.strength");
                // Reverses the look direction scaled by strength, then overrides the vertical part
                // with 0.5 so the player is lifted whatever their pitch. Example: facing +X level
                // with strength 2 gives (-2, 0.5, 0).
                Vector empuje = p.getLocation().getDirection().multiply(-fuerza).setY(0.5);
                p.setVelocity(empuje);
            }

            // 4. PARTICLES
            if (config.getBoolean("effects.particles.enabled")) {
                try {
                    Particle particula = Particle.valueOf(config.getString("effects.particles.type").toUpperCase());
                    int cantidad = config.getInt("effects.particles.amount");
                    // Spawned one block above the player's feet and spread 0.5 on each axis.
                    p.getWorld().spawnParticle(particula, p.getLocation().add(0, 1, 0), cantidad, 0.5, 0.5, 0.5, 0.05);
                } catch (IllegalArgumentException ignored) {}
            }

            // 5. POTIONS
            if (config.getBoolean("effects.potions.enabled")) {
                try {
                    PotionEffectType tipo = PotionEffectType.getByName(config.getString("effects.potions.type").toUpperCase());
                    if (tipo != null) {
                        // Seconds become ticks at 20 per second, and the configured amplifier
                        // counts from 1; for example, duration 3 and amplifier 2 give 60 ticks at
                        // level II (internal amplifier 1).
                        int duracion = config.getInt("effects.potions.duration-seconds") * 20;
                        int ampli = config.getInt("effects.potions.amplifier") - 1;
                        p.addPotionEffect(new PotionEffect(tipo, duracion, ampli));
                    }
                } catch (Exception ignored) {}
            }
        }
    }

    private void invocarHologramaTemporal(Player p, Location locPortal) {
        UUID uuid = p.getUniqueId();
        long ahora = System.currentTimeMillis();
        // Per-player spacing refuses a new hologram until 6 seconds after the last one, which
        // holds off a pile of stands from repeated portal entries.
        if (ahora < cooldownHologramas.getOrDefault(uuid, 0L)) return;

        cooldownHologramas.put(uuid, ahora + 6000L);

        Location locHolo = locPortal.clone();
        // Centres the stand on the block and raises it 1.2 blocks.
        locHolo.setX(locHolo.getBlockX() + 0.5);
        locHolo.setY(locHolo.getBlockY() + 1.2);
        locHolo.setZ(locHolo.getBlockZ() + 0.5);

        final int duracionSegundos = getConfig().getInt("display.hologram.duration-seconds", 5);

        // The stand is configured inside the spawn callback so it never appears with default
        // looks; as an invisible marker it shows only a floating name.
        final ArmorStand holo = locHolo.getWorld().spawn(locHolo, ArmorStand.class, as -> {
            as.setVisible(false);
            as.setGravity(false);
            as.setCustomNameVisible(true);
            as.setMarker(true);
            as.setSmall(true);
            as.setCustomName(msgCuentaAtras.replace("%time%", formatear(getTiempoRestante())));
        });

        // The first update runs one second after spawn, then one runs every second. With duration
        // 5 the name is refreshed five times and the stand is removed on the sixth run, about 6
        // seconds after spawning. It also disappears early once the Nether opens.
        new BukkitRunnable() {
            int ticks = 0;
            @Override
            public void run() {
                if (ticks >= duracionSegundos || System.currentTimeMillis() >= tiempoApertura) {
                    holo.remove();
                    cancel();
                    return;
                }
                holo.setCustomName(msgCuentaAtras.replace("%time%", formatear(getTiempoRestante())));
                ticks++;
            }
        }.runTaskTimer(this, 20L, 20L);
    }

    /**
     * Clamped at 0 so displays read zero rather than a negative value once the time has passed;
     * the placeholder expansion uses it too.
     */
    public long getTiempoRestante() { return Math.max(0, tiempoApertura - System.currentTimeMillis()); }

    private void iniciarCuentaAtras() {
        tareaReloj = new BukkitRunnable() {
            @Override
            public void run() {
                long restante = getTiempoRestante();
                String txtReloj = formatear(restante);
                // Once the remaining time reaches 0, the open message replaces the countdown.
                String msgAction = (restante > 0) ? msgCuentaAtras.replace("%time%", txtReloj) : msgAbierto;

                // The flags are read on every run, so toggling them takes effect after a reload
                // without restarting the task.
                boolean usarBossBar = getConfig().getBoolean("display.bossbar.enabled", true);
                boolean usarActionBar = getConfig().getBoolean("display.actionbar.enabled", true);

                if (usarBossBar) bossBar.setTitle(msgAction);

                for (Player p : Bukkit.getOnlinePlayers()) {
                    if (usarActionBar) {
                        p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(msgAction));
                    }
                    // Players who join later are added here on the next run, at most half a second
                    // after login.
                    if (usarBossBar && !bossBar.getPlayers().contains(p)) {
                        bossBar.addPlayer(p);
                    }
                }
                // With the bar disabled, everyone is detached on each run.
                if (!usarBossBar) bossBar.removeAll();
            }
        };
        // Runs immediately, then every 10 ticks (half a second).
        tareaReloj.runTaskTimer(this, 0L, 10L);
    }

    private String formatear(long ms) {
        // Each unit is taken modulo the next larger one, and days have no cap. Example: 90,061,000
        // ms gives 1 day, 1 h, 1 m and 1 s, so the default template yields 1d 1h 1m 1s.
        long d = ms / 86400000L; long h = (ms / 3600000L) % 24; long m = (ms / 60000L) % 60; long s = (ms / 1000L) % 60;
        // Tokens are replaced in the order %d, %h, %m, %s, with no zero padding.
        return formatoTiempo.replace("%d", String.valueOf(d)).replace("%h", String.valueOf(h)).replace("%m", String.valueOf(m)).replace("%s", String.valueOf(s));
    }
}
