// Stand-in de Location.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
    World world;
    private double x, y, z;
    private final float yaw, pitch;

    /**
     * Package-private, unlike Bukkit's public constructor.
     */
    Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world; this.x = x; this.y = y; this.z = z; this.yaw = yaw; this.pitch = pitch;
    }

    public World getWorld() { return world; }
    public int getBlockX() { return (int) Math.floor(x); }
    public int getBlockY() { return (int) Math.floor(y); }
    public int getBlockZ() { return (int) Math.floor(z); }
    public void setX(double x) { this.x = x; }
    public void setY(double y) { this.y = y; }
    public void setZ(double z) { this.z = z; }
    public Location add(double x, double y, double z) { this.x += x; this.y += y; this.z += z; return this; }

    public Vector getDirection() {
        double rotacion = Math.toRadians(yaw), inclinacion = Math.toRadians(pitch);
        return new Vector(-Math.sin(rotacion) * Math.cos(inclinacion), -Math.sin(inclinacion), Math.cos(rotacion) * Math.cos(inclinacion));
    }

    @Override public Location clone() { return new Location(world, x, y, z, yaw, pitch); }
    /**
     * Gives only the world name and coordinates, unlike Bukkit's Location{world=...} format.
     */
    @Override public String toString() { return world.getName() + " " + x + ", " + y + ", " + z; }
}
