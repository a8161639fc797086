// Stand-in (stubs/), not the real Bukkit API: only what the plug-in calls.
package org.bukkit;

public enum Material {
    AIR, WHEAT, CARROTS, POTATOES, BEETROOTS, MELON, PUMPKIN, MELON_STEM, PUMPKIN_STEM, WHEAT_SEEDS, CARROT,
    POTATO, BEETROOT, BEETROOT_SEEDS, MELON_SEEDS, PUMPKIN_SEEDS, CHEST, CARVED_PUMPKIN, HAY_BLOCK
}
