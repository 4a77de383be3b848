/*
 * Runs the NetherBlocker plugin end to end. Each test starts a fresh server on its own temporary
 * plugins folder and captures everything printed to standard output. It then feeds console lines
 * such as join, portal, tick, as and papi. The assertions search the captured text for the
 * messages, sounds, effects and boss bar titles that the stubs print. They read the remaining time
 * through the plugin's getter.
 */
package com.jalneza.netherBlocker;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.List;
import org.bukkit.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

// Carga NetherBlocker en el servidor stand-in y lo maneja por su consola
class NetherBlockerTest {
    /**
     * One week and one minute in milliseconds; a fresh timer starts at DIAS.
     */
    static final long DIAS = 7 * 86400000L, MINUTO = 60000L;
    @TempDir File plugins;
    ByteArrayOutputStream salida = new ByteArrayOutputStream();
    Server servidor;
    NetherBlocker plugin;

    @BeforeEach
    void arrancar() throws Exception {
        System.setOut(new PrintStream(salida, true, UTF_8));
        servidor = new Server();
        Bukkit.setServer(servidor);
        // Reads plugin.yml from the test classpath; calling arrancar again reuses the same folder,
        // which acts as a server restart.
        plugin = (NetherBlocker) servidor.cargar(getClass().getClassLoader(), plugins);
    }

    // Da las líneas a la consola y comprueba que imprime cada texto
    String consola(String lineas, String... textos) {
        salida.reset();
        for (String l : lineas.split("\n")) servidor.consola(l);
        String s = salida.toString(UTF_8);
        for (String t : textos) assertTrue(s.contains(t), t + " no está en:\n" + s);
        return s;
    }

    /**
     * Two seconds of slack absorb the time that passes between the timer changing and this read.
     */
    void restante(long ms) { assertEquals(ms, plugin.getTiempoRestante(), 2000); }

    @Test
    void arranqueGuardaConfigYTemporizador() throws Exception {
        assertTrue(salida.toString(UTF_8).contains("[NetherBlocker] NetherBlocker v1.5.0 enabled successfully!"));
        assertTrue(new File(plugins, "bStats/config.yml").isFile());
        restante(DIAS);
        consola("netherblocker add 5");
        // This is a restart over the same folder, so the five added minutes must survive in the
        // saved data.
        arrancar();
        restante(DIAS + 5 * MINUTO);
    }

    @Test
    void cuentaAtrasEnActionBarYBossBar() {
        // A few milliseconds have passed since start, so the week truncates to 6d 23h 59m.
        consola("join Steve\ntick", "[Steve] (ACTION_BAR) §5Opens in: §d6d 23h 59m", "(boss bar) §5Opens in: §d6d 23h 59m");
        consola("netherblocker open\ntick 10", "[Steve] (ACTION_BAR) §aThe Nether is open!", "(boss bar) §aThe Nether is open!");
    }

    @Test
    void portalSelladoHastaAbrir() {
        // Yaw and pitch are 0, so getDirection gives -0.0, -0.0, 1; the expected velocity is that
        // times -1.5 with y set to 0.5.
        consola("join Steve\njoin Alex netherblocker.bypass\nportal Steve", "[Steve] §cThe portal is sealed!", "(sound) ENTITY_VILLAGER_NO",
                "(velocity) 0.0, 0.5, -1.5", "BLINDNESS, duration=60, amplifier=0", "50 PORTAL", "(armor stand) spawned", "cancelled");
        // A second entry within these 120 ticks must spawn no new armor stand, while the first one
        // is removed by then.
        assertFalse(consola("portal Steve\ntick 120", "(armor stand) removed").contains("spawned"));
        consola("portal Alex", "allowed");
        plugin.getConfig().set("worlds.enabled", true);
        plugin.getConfig().set("worlds.affected-worlds", List.of("world_the_end"));
        // Only world_the_end is affected, so the trip to world_the_nether is let through.
        consola("portal Steve", "allowed");
        plugin.getConfig().set("worlds.enabled", false);
        consola("netherblocker open\nportal Steve", "allowed");
    }

    @Test
    void comandosMuevenYRecalculanElTemporizador() throws Exception {
        consola("netherblocker add 5\nnetherblocker remove 15\nnetherblocker reload", "Added 5 minutes", "Removed 15 minutes", "PRESERVED");
        // Plus 5 and minus 15 minutes leave a week minus 10 minutes, which the reload keeps.
        restante(DIAS - 10 * MINUTO);
        consola("netherblocker add cinco\njoin Steve\nas Steve netherblocker open", "Invalid number.", "[Steve] §cNo permission.");
        Path config = plugins.toPath().resolve("NetherBlocker/config.yml");
        String texto = Files.readString(config);
        Files.writeString(config, texto.replace("''", "'2030-01-02 03:04'"));
        consola("netherblocker reset");
        // The expected value is the written date, parsed in the local time zone, minus now.
        restante(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2030-01-02 03:04").getTime() - System.currentTimeMillis());
        Files.writeString(config, texto.replace("''", "'mañana'"));
        consola("netherblocker reset");
        // An unparsable date falls back to a fresh week.
        restante(DIAS);
    }

    @Test
    void placeholderDaElTiempoRestante() {
        // A week is 10080 minutes, so removing 10075 leaves 5 minutes, shown as 4m plus seconds;
        // an unknown parameter is left as written.
        consola("join Steve\nnetherblocker remove 10075\npapi parse Steve %netherblocker_time% %netherblocker_other%", "0d 00h 04m 5", " %netherblocker_other%");
    }
}
