// Stand-in de YamlConfiguration: carga un archivo YAML con SnakeYAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.isFile()) {
            // Read errors are thrown here, whereas Bukkit logs them and returns an empty
            // configuration.
            try (Reader lector = Files.newBufferedReader(file.toPath())) {
                Map<String, Object> leidos = new Yaml().load(lector);
                if (leidos != null) config.valores = leidos;
            } catch (IOException e) { throw new UncheckedIOException(e); }
        }
        return config;
    }

    public YamlConfigurationOptions options() { return new YamlConfigurationOptions(); }
}
