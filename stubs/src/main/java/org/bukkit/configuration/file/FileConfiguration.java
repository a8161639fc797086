// Stand-in (stubs/), not the real Bukkit API: only what the plug-in calls.
// Values read from a YAML file, with defaults behind them; options() and copyDefaults are on this class.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final File file;
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private boolean copyDefaults;

    public FileConfiguration(File file) throws IOException {
        this.file = file;
        if (file.exists()) {
            Map<String, Object> loaded = new Yaml().load(Files.readString(file.toPath()));
            if (loaded != null) {
                values.putAll(loaded);
            }
        }
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public FileConfiguration options() {
        return this;
    }

    public FileConfiguration copyDefaults(boolean copyDefaults) {
        this.copyDefaults = copyDefaults;
        return this;
    }

    /**
     * A value of the wrong type throws here; Bukkit's getInt and getBoolean return the default.
     */
    public int getInt(String path) {
        return ((Number) get(path, 0)).intValue();
    }

    public boolean getBoolean(String path) {
        return (Boolean) get(path, false);
    }

    private Object get(String path, Object fallback) {
        return values.getOrDefault(path, defaults.getOrDefault(path, fallback));
    }

    /** Writes the values, with the defaults they lack when copyDefaults is on. */
    public void save() throws IOException {
        Map<String, Object> out = new LinkedHashMap<>(copyDefaults ? defaults : Map.of());
        out.putAll(values);
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(file.toPath(), new Yaml(options).dump(out));
    }
}
