// Stand-in de Listener.
package org.bukkit.event;

public interface Listener {}
