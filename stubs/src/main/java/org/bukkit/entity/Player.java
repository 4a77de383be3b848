// Stand-in de Player: un jugador conectado que imprime lo que ve y oye.
package org.bukkit.entity;

import java.util.*;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;

public record Player(String nombre, List<String> permisos, Location lugar) implements OfflinePlayer, CommandSender {
    /**
     * The UUID comes from the name alone.
     */
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(nombre.getBytes()); }
    /**
     * Only the listed names count, with no operator status or permission defaults, unlike Bukkit.
     */
    public boolean hasPermission(String name) { return permisos.contains(name); }
    public void sendMessage(String message) { ver(message); }
    public Location getLocation() { return lugar.clone(); }
    public World getWorld() { return lugar.getWorld(); }
    public void playSound(Location location, Sound sound, float volume, float pitch) { ver("(sound) " + sound); }
    public void setVelocity(Vector velocity) { ver("(velocity) " + velocity); }
    public boolean addPotionEffect(PotionEffect effect) { ver("(potion) " + effect); return true; }
    public Spigot spigot() { return new Spigot(); }

    public class Spigot {
        public void sendMessage(ChatMessageType position, BaseComponent... components) { ver("(" + position + ") " + BaseComponent.toPlainText(components)); }
    }

    private void ver(String texto) { System.out.println("[" + nombre + "] " + texto); }
}
