// Stand-in de FileConfiguration: rutas con puntos sobre mapas anidados.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    Map<String, Object> valores = new LinkedHashMap<>();

    private Object get(String path) {
        Object valor = valores;
        for (String parte : path.split("\\.")) valor = valor instanceof Map<?, ?> m ? m.get(parte) : null;
        return valor;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] partes = path.split("\\.");
        Map<String, Object> seccion = valores;
        for (int i = 0; i < partes.length - 1; i++) seccion = (Map<String, Object>) seccion.computeIfAbsent(partes[i], k -> new LinkedHashMap<>());
        seccion.put(partes[partes.length - 1], value);
    }

    public boolean contains(String path) { return get(path) != null; }
    public boolean isSet(String path) { return contains(path); }
    /**
     * Writes straight into the values, so the default is saved with the file, unlike Bukkit, which
     * keeps defaults apart.
     */
    public void addDefault(String path, Object value) { if (!contains(path)) set(path, value); }
    public String getString(String path) { return getString(path, null); }
    public String getString(String path, String def) { Object v = get(path); return v == null ? def : v.toString(); }
    public boolean getBoolean(String path) { return getBoolean(path, false); }
    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean b ? b : def; }
    public int getInt(String path) { return getInt(path, 0); }
    public int getInt(String path, int def) { return get(path) instanceof Number n ? n.intValue() : def; }
    public long getLong(String path) { return get(path) instanceof Number n ? n.longValue() : 0; }
    public double getDouble(String path) { return get(path) instanceof Number n ? n.doubleValue() : 0; }
    public List<String> getStringList(String path) { return get(path) instanceof List<?> l ? l.stream().map(String::valueOf).toList() : List.of(); }

    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml().dump(valores));
    }
}
