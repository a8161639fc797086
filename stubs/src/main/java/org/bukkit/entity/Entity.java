// Stand-in (stubs/), not the real Bukkit API: only what the plug-in calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class Entity {
    private final Location location;
    private final UUID uniqueId;
    private boolean valid = true;
    private String customName;
    private boolean customNameVisible;

    public Entity(Location location) {
        this(location, UUID.randomUUID());
    }

    /** The server hands in a new object with the same ID when the entity's chunk loads again. */
    public Entity(Location location, UUID uniqueId) {
        this.location = location;
        this.uniqueId = uniqueId;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location;
    }

    public boolean isValid() {
        return valid;
    }

    public void remove() {
        // Stays in World.getEntities here, unlike Bukkit.
        valid = false;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public void setCustomNameVisible(boolean customNameVisible) {
        this.customNameVisible = customNameVisible;
    }
}
