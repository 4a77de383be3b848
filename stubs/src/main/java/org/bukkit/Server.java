// Stand-in del servidor de Minecraft: carga ./plugins y lee la consola.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.logging.Logger;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final List<BukkitRunnable> tareas = new ArrayList<>();
    final Map<String, Player> jugadores = new LinkedHashMap<>();
    private final Map<String, JavaPlugin> comandos = new HashMap<>();
    private final PluginManager gestor = new PluginManager();
    private final World mundo = new World("world", World.Environment.NORMAL), nether = new World("world_nether", World.Environment.NETHER);
    private final CommandSender consola = System.out::println;

    /**
     * PlaceholderAPI counts as installed here, as a bare plugin with only a logger, so getPlugin
     * finds it.
     */
    public Server() { gestor.plugins.put("PlaceholderAPI", () -> Logger.getLogger("PlaceholderAPI")); }

    public static void main(String[] args) throws Exception {
        Server servidor = new Server();
        Bukkit.setServer(servidor);
        File carpeta = new File("plugins");
        for (File jar : carpeta.listFiles((d, n) -> n.endsWith(".jar"))) {
            servidor.cargar(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()), carpeta);
        }
        BufferedReader entrada = new BufferedReader(new InputStreamReader(System.in));
        for (String linea; (linea = entrada.readLine()) != null && !linea.equals("stop"); ) servidor.consola(linea);
        for (Plugin p : servidor.gestor.plugins.values()) if (p instanceof JavaPlugin j) j.onDisable();
        System.exit(0);
    }

    public PluginManager getPluginManager() { return gestor; }

    // Como Bukkit, según el plugin.yml del cargador
    @SuppressWarnings("unchecked")
    public JavaPlugin cargar(ClassLoader cargador, File carpetaPlugins) throws Exception {
        // Unlike Bukkit, there is no dependency, version or load-order handling; only name, main
        // and commands are read.
        Map<String, Object> yml = new Yaml().load(cargador.getResourceAsStream("plugin.yml"));
        String nombre = (String) yml.get("name");
        JavaPlugin plugin = (JavaPlugin) cargador.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.iniciar(nombre, new File(carpetaPlugins, nombre));
        gestor.plugins.put(nombre, plugin);
        ((Map<String, ?>) yml.get("commands")).keySet().forEach(c -> comandos.put(c, plugin));
        plugin.onEnable();
        return plugin;
    }

    public void consola(String linea) {
        String[] p = linea.split(" ");
        switch (p[0]) {
            case "join" -> jugadores.put(p[1], new Player(p[1], List.of(p).subList(2, p.length), new Location(mundo, 0.5, 64, 0.5, 0, 0)));
            case "portal" -> {
                Player jugador = jugadores.get(p[1]);
                Location destino = jugador.getLocation();
                destino.world = nether;
                PlayerPortalEvent evento = new PlayerPortalEvent(jugador, jugador.getLocation(), destino);
                gestor.callEvent(evento);
                System.out.println("[" + p[1] + "] portal to world_nether: " + (evento.isCancelled() ? "cancelled" : "allowed"));
            }
            case "tick" -> {
                for (int i = p.length > 1 ? Integer.parseInt(p[1]) : 1; i > 0; i--) {
                    new ArrayList<>(tareas).forEach(BukkitRunnable::tick);
                    tareas.removeIf(BukkitRunnable::isCancelled);
                }
            }
            case "as" -> despachar(jugadores.get(p[1]), linea.split(" ", 3)[2]);
            case "papi" -> System.out.println(PlaceholderExpansion.setPlaceholders(jugadores.get(p[2]), linea.split(" ", 4)[3]));
            default -> despachar(consola, linea);
        }
    }

    private void despachar(CommandSender emisor, String linea) {
        String[] p = linea.split(" ");
        JavaPlugin plugin = comandos.get(p[0].toLowerCase());
        // The result of onCommand is ignored, so a false return prints no usage line, unlike
        // Bukkit.
        if (plugin == null) System.out.println("Unknown command.");
        else plugin.onCommand(emisor, new Command(), p[0], Arrays.copyOfRange(p, 1, p.length));
    }
}
