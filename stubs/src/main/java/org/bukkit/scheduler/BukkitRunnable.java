// Stand-in (stubs/), not the real Bukkit API: only what the plug-in calls.
package org.bukkit.scheduler;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private Server server;

    /** Runs the task after delay ticks, then every period ticks, until cancel(). */
    public BukkitRunnable runTaskTimer(Plugin plugin, long delay, long period) {
        server = plugin.getServer();
        server.schedule(this, delay, period);
        return this;
    }

    public void cancel() {
        // Before runTaskTimer this stub throws NullPointerException, unlike Bukkit, which throws
        // IllegalStateException.
        server.cancel(this);
    }
}
