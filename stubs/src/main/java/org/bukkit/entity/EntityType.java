// Stand-in (stubs/), not the real Bukkit API: only what the plug-in calls.
package org.bukkit.entity;

public enum EntityType {
    IRON_GOLEM
}
