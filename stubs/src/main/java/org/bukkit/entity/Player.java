// Stand-in (stubs/), not the real Bukkit API: only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.Inventory;

public class Player extends Entity {
    private Inventory openInventory;

    public Player(Location location) {
        super(location);
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }
}
