// Stand-in de Sound.
package org.bukkit;

public enum Sound { ENTITY_VILLAGER_NO }
