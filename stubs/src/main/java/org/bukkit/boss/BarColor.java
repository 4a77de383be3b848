// Stand-in de BarColor.
package org.bukkit.boss;

public enum BarColor { PURPLE }
