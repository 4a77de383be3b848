// Stand-in de YamlConfigurationOptions: addDefault ya copia lo que falta.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
    public YamlConfigurationOptions header(String value) { return this; }
    /**
     * Ignored here; Bukkit copies defaults into saved values only when true.
     */
    public YamlConfigurationOptions copyDefaults(boolean value) { return this; }
}
