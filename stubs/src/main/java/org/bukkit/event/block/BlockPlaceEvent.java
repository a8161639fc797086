// Stand-in (stubs/), not the real Bukkit API: only what the plug-in calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockPlaceEvent {
    private final Block blockPlaced;

    public BlockPlaceEvent(Block blockPlaced) {
        this.blockPlaced = blockPlaced;
    }

    public Block getBlockPlaced() {
        return blockPlaced;
    }
}
