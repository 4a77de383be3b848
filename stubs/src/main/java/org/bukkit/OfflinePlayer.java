// Stand-in de OfflinePlayer.
package org.bukkit;

public interface OfflinePlayer {}
