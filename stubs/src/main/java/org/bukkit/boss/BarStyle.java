// Stand-in de BarStyle.
package org.bukkit.boss;

public enum BarStyle { SOLID }
