// Stand-in de PlaceholderAPI: registra expansiones y reemplaza %identificador_parámetros%.
package me.clip.placeholderapi.expansion;

import java.util.*;
import java.util.regex.*;
import org.bukkit.OfflinePlayer;

public abstract class PlaceholderExpansion {
    private static final Map<String, PlaceholderExpansion> expansiones = new HashMap<>();

    public abstract String getIdentifier();
    public abstract String getAuthor();
    public abstract String getVersion();
    public String onRequest(OfflinePlayer player, String params) { return null; }
    public boolean register() { expansiones.put(getIdentifier().toLowerCase(), this); return true; }

    public static String setPlaceholders(OfflinePlayer player, String text) {
        return Pattern.compile("%([^_%]+)_([^%]+)%").matcher(text).replaceAll(m -> {
            PlaceholderExpansion e = expansiones.get(m.group(1).toLowerCase());
            String valor = e == null ? null : e.onRequest(player, m.group(2));
            return Matcher.quoteReplacement(valor == null ? m.group() : valor);
        });
    }
}
