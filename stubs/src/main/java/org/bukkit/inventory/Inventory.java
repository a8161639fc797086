// Stand-in (stubs/), not the real Bukkit API: only what the plug-in calls.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class Inventory {
    private static final int MAX_STACK = 64;
    private final ItemStack[] slots;

    public Inventory(int size) {
        slots = new ItemStack[size];
    }

    public int getSize() {
        return slots.length;
    }

    /** The stored stack itself, so changing its amount changes the inventory. */
    public ItemStack getItem(int index) {
        return slots[index];
    }

    public void setItem(int index, ItemStack item) {
        slots[index] = item;
    }

    public boolean contains(Material material) {
        for (ItemStack item : slots) {
            if (item != null && item.getType() == material) {
                return true;
            }
        }
        return false;
    }

    public boolean isEmpty() {
        for (ItemStack item : slots) {
            if (item != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fills stacks of the same type up to 64, then empty slots; returns what did not fit, by the
     * index of its argument.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int left = items[i].getAmount();
            for (int pass = 0; pass < 2 && left > 0; pass++) {
                for (int s = 0; s < slots.length && left > 0; s++) {
                    if (pass == 0 ? slots[s] != null && slots[s].getType() == items[i].getType() : slots[s] == null) {
                        if (slots[s] == null) {
                            slots[s] = new ItemStack(items[i].getType(), 0);
                        }
                        int moved = Math.min(left, MAX_STACK - slots[s].getAmount());
                        slots[s].setAmount(slots[s].getAmount() + moved);
                        left -= moved;
                    }
                }
            }
            if (left > 0) {
                leftover.put(i, new ItemStack(items[i].getType(), left));
            }
        }
        return leftover;
    }
}
