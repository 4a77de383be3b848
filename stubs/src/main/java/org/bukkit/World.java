// Stand-in de World.
package org.bukkit;

import java.util.function.Consumer;
import org.bukkit.entity.ArmorStand;

public record World(String nombre, Environment dimension) {
    public enum Environment { NORMAL, NETHER }

    public String getName() { return nombre; }
    public Environment getEnvironment() { return dimension; }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        System.out.println("(particles) " + count + " " + particle + " at " + location);
    }

    /**
     * Always builds an ArmorStand, whatever class is asked for, unlike Bukkit.
     */
    public <T> T spawn(Location location, Class<T> clazz, Consumer<T> function) {
        T entidad = clazz.cast(new ArmorStand());
        System.out.println("(armor stand) spawned at " + location);
        function.accept(entidad);
        return entidad;
    }
}
