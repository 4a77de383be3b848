package com.jalneza.netherBlocker;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;

/**
 * Exposes %netherblocker_time%, the remaining time until the Nether opens.
 */
public class NetherPlaceholder extends PlaceholderExpansion {

    private final NetherBlocker plugin;

    public NetherPlaceholder(NetherBlocker plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getIdentifier() {
        return "netherblocker"; // The prefix: %netherblocker_time%
    }

    @Override
    public String getAuthor() {
        return "PluginAuthor";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public String onRequest(OfflinePlayer player, String params) {
        // If a player asks for "time"
        if (params.equalsIgnoreCase("time")) {
            long ms = plugin.getTiempoRestante();

            // Format time from milliseconds to a readable string
            long d = ms / 86400000;
            long h = (ms / 3600000) % 24;
            long m = (ms / 60000) % 60;
            long s = (ms / 1000) % 60;

            // Uses a fixed zero-padded format and ignores the configured time-format. For example,
            // 93,784,000 ms gives "1d 02h 03m 04s".
            return String.format("%dd %02dh %02dm %02ds", d, h, m, s);
        }

        return null; // Return null if the placeholder does not exist
    }
}
