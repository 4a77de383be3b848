// Stand-in de PluginManager.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.event.*;

public class PluginManager {
    public final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Map.Entry<Listener, Method>> manejadores = new ArrayList<>();

    public Plugin getPlugin(String name) { return plugins.get(name); }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method m : listener.getClass().getMethods()) if (m.isAnnotationPresent(EventHandler.class)) manejadores.add(Map.entry(listener, m));
    }

    /**
     * Handlers run in registration order, with no priorities or cancelled-event filtering, unlike
     * Bukkit.
     */
    public void callEvent(Object event) {
        for (Map.Entry<Listener, Method> h : manejadores) {
            if (!h.getValue().getParameterTypes()[0].isInstance(event)) continue;
            try { h.getValue().invoke(h.getKey(), event); } catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
        }
    }
}
