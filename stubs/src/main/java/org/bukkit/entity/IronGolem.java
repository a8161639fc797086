// Stand-in (stubs/), not the real Bukkit API: only what the plug-in calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class IronGolem extends Entity {
    public IronGolem(Location location) {
        super(location);
    }

    public IronGolem(Location location, UUID uniqueId) {
        super(location, uniqueId);
    }
}
