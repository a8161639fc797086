// Stand-in (stubs/), not the real Bukkit API: only what the plug-in calls.
// A world of blocks by x, y, z (air until set) and the entities spawned in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.IronGolem;

public class World {
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), key -> new Block(this, x, y, z));
    }

    /** Only iron golems are spawned by the plug-in. */
    public Entity spawnEntity(Location location, EntityType type) {
        // The type is ignored; Bukkit spawns the type given.
        Entity entity = new IronGolem(location);
        entities.add(entity);
        return entity;
    }

    public List<Entity> getEntities() {
        return entities;
    }
}
