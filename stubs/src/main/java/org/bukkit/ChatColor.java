// Stand-in de ChatColor.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    /**
     * Only three colours, unlike Bukkit's full ChatColor set.
     */
    RED('c'), GREEN('a'), YELLOW('e');

    private final char codigo;

    ChatColor(char codigo) { this.codigo = codigo; }

    @Override public String toString() { return "§" + codigo; }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return Pattern.compile(Pattern.quote("" + altColorChar) + "([0-9a-fk-orx])", Pattern.CASE_INSENSITIVE).matcher(textToTranslate).replaceAll(m -> "§" + m.group(1).toLowerCase());
    }
}
