// Stand-in for a Minecraft server (stubs/), not a real one: it loads the plug-in named by plugin.yml on
// the class path into plugins/<name>/ under its folder, holds one world, and runs the scheduler by ticks.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final World world = new World();
    private final PluginManager pluginManager = new PluginManager();
    /** Each task with its next tick and its period. */
    private final Map<BukkitRunnable, long[]> tasks = new LinkedHashMap<>();
    private final JavaPlugin plugin;
    private long currentTick;

    public Server(File folder) throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(name, this, new File(folder, "plugins/" + name));
        plugin.onEnable();
    }

    public World getWorld() {
        return world;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Inventory createInventory(InventoryHolder holder, int size, String title) {
        // Holder and title are dropped and any size is taken; Bukkit keeps both and wants a
        // multiple of 9.
        return new Inventory(size);
    }

    public void schedule(BukkitRunnable task, long delay, long period) {
        tasks.put(task, new long[] {currentTick + delay, period});
    }

    public void cancel(BukkitRunnable task) {
        tasks.remove(task);
    }

    /** Runs n ticks, 20 to a second, each running the tasks that are due. */
    public void tick(int n) {
        for (int i = 0; i < n; i++, currentTick++) {
            for (Map.Entry<BukkitRunnable, long[]> task : new ArrayList<>(tasks.entrySet())) {
                if (task.getValue()[0] <= currentTick) {
                    task.getValue()[0] += task.getValue()[1];
                    task.getKey().run();
                }
            }
        }
    }

    public void shutdown() {
        tasks.clear();
        plugin.onDisable();
    }
}
