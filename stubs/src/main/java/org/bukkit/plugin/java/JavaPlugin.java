// Stand-in de JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.logging.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private File carpeta;
    private Logger registro;
    private FileConfiguration config;

    // Lo llama Server.cargar antes de onEnable
    public void iniciar(String nombre, File carpetaDatos) {
        carpeta = carpetaDatos;
        registro = new Logger(nombre, null) {
            public void log(LogRecord r) { System.out.println("[" + nombre + "] " + r.getMessage()); }
        };
    }

    public void onEnable() {}
    public void onDisable() {}
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
    public File getDataFolder() { return carpeta; }
    /**
     * True once iniciar has run, even before onEnable, unlike Bukkit's enabled flag.
     */
    public boolean isEnabled() { return carpeta != null; }
    public Logger getLogger() { return registro; }
    public Server getServer() { return Bukkit.getServer(); }
    public FileConfiguration getConfig() { if (config == null) reloadConfig(); return config; }
    /**
     * Reads only the file on disk; Bukkit also sets the jar's config.yml as defaults.
     */
    public void reloadConfig() { config = YamlConfiguration.loadConfiguration(new File(carpeta, "config.yml")); }

    public void saveDefaultConfig() {
        File archivo = new File(carpeta, "config.yml");
        if (archivo.exists()) return;
        carpeta.mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) { Files.copy(in, archivo.toPath()); }
        catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
