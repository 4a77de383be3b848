// Stand-in de Particle.
package org.bukkit;

public enum Particle { PORTAL }
