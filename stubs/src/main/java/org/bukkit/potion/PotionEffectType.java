// Stand-in de PotionEffectType.
package org.bukkit.potion;

public enum PotionEffectType {
    BLINDNESS;

    /**
     * Case-sensitive, unlike Bukkit.
     */
    public static PotionEffectType getByName(String name) {
        for (PotionEffectType t : values()) if (t.name().equals(name)) return t;
        return null;
    }
}
