// Stand-in de CommandSender: por defecto, la consola.
package org.bukkit.command;

public interface CommandSender {
    /**
     * Grants everything unless overridden, unlike Bukkit's abstract check.
     */
    default boolean hasPermission(String name) { return true; }
    void sendMessage(String message);
}
