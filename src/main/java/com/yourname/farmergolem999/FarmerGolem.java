/*
 * Turns an iron golem into an automatic farmer. A repeating task, started in the constructor,
 * harvests ripe crops around the golem into a private 36-slot inventory and replants them from
 * seeds held in that same inventory. When chest deposits are on, it then moves the contents into
 * the nearest chest. Each run calls harvestCrops before depositItems, so fresh drops can leave the
 * golem in the same pass. Harvesting, replanting, depositing and the public getter all change that
 * one inventory in place, and the task stops itself once the golem is no longer valid.
 */
package com.yourname.farmergolem999;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.block.data.Ageable;
import org.bukkit.entity.IronGolem;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class FarmerGolem {
    private final IronGolem golem;
    private final int searchRadius;
    private final int chestSearchRadius;
    private final boolean chestEnabled;
    private final Inventory inventory;
    private final Plugin plugin;

    public FarmerGolem(IronGolem golem, int searchRadius, int chestSearchRadius, boolean chestEnabled, Plugin plugin) {
        this.golem = golem;
        this.searchRadius = searchRadius;
        this.chestSearchRadius = chestSearchRadius;
        this.chestEnabled = chestEnabled;
        this.plugin = plugin;
        // Created with a null holder and 36 slots; players open this same object, so what they see
        // and take is exactly what the harvest and deposit steps work on.
        this.inventory = plugin.getServer().createInventory(null, 36, "Farmer Golem");
        this.golem.setCustomName(ChatColor.GOLD + "Farmer Golem");
        this.golem.setCustomNameVisible(true);

        // Starts with no delay and then repeats every 20 server ticks, about once a second at the
        // normal 20 ticks per second. Each run scans the whole search cube, so a radius of 40
        // means 81 × 81 × 81 = 531,441 blocks checked per second.
        new BukkitRunnable() {
            @Override
            public void run() {
                // Once the golem has died or been removed, isValid is false and the task cancels
                // itself, so no further scans run for this object.
                if (golem.isValid()) {
                    harvestCrops();
                    if (chestEnabled) {
                        depositItems();
                    }
                } else {
                    cancel();
                }
            }
        }.runTaskTimer(plugin, 0, 20);
    }

    private void harvestCrops() {
        List<Block> crops = findCrops();
        if (!crops.isEmpty()) {
            plugin.getLogger().info("Found " + crops.size() + " crops to harvest");
            for (Block crop : crops) {
                // Melon and pumpkin fruit blocks are always harvested; every other block from
                // findCrops is harvested only when its growth stage is at its maximum.
                if (crop.getType() == Material.MELON || crop.getType() == Material.PUMPKIN) {
                    // getDrops without a tool gives the block's normal drops; any overflow that
                    // addItem hands back is only logged.
                    Collection<ItemStack> drops = crop.getDrops();
                    plugin.getLogger().info("Harvesting " + crop.getType() + ", got " + drops.size() + " drops");
                    for (ItemStack drop : drops) {
                        if (drop != null) {
                            plugin.getLogger().info("Adding to inventory: " + drop.getType() + " x" + drop.getAmount());
                            Map<Integer, ItemStack> leftover = inventory.addItem(drop);
                            if (!leftover.isEmpty()) {
                                plugin.getLogger().info("Some items couldn't be added to inventory");
                            } else {
                                plugin.getLogger().info("Successfully added items to inventory");
                            }
                        }
                    }
                    // The type is read before the block is set to air, because afterwards getType
                    // would report AIR and replant could not look up a seed type.
                    Material cropType = crop.getType();
                    crop.setType(Material.AIR);
                    replant(crop, cropType);
                } else if (crop.getBlockData() instanceof Ageable) {
                    Ageable ageable = (Ageable) crop.getBlockData();
                    if (ageable.getAge() == ageable.getMaximumAge()) {
                        Material cropType = crop.getType();
                        Collection<ItemStack> drops = crop.getDrops();
                        plugin.getLogger().info("Harvesting mature " + cropType + ", got " + drops.size() + " drops");
                        for (ItemStack drop : drops) {
                            if (drop != null) {
                                plugin.getLogger().info("Adding to inventory: " + drop.getType() + " x" + drop.getAmount());
                                Map<Integer, ItemStack> leftover = inventory.addItem(drop);
                                if (!leftover.isEmpty()) {
                                    plugin.getLogger().info("Some items couldn't be added to inventory");
                                } else {
                                    plugin.getLogger().info("Successfully added items to inventory");
                                }
                            }
                        }
                        crop.setType(Material.AIR);
                        replant(crop, cropType);
                    }
                }
            }
            
            // Log inventory contents after harvest
            plugin.getLogger().info("Inventory contents after harvest:");
            for (int i = 0; i < inventory.getSize(); i++) {
                ItemStack item = inventory.getItem(i);
                if (item != null && item.getAmount() > 0) {
                    plugin.getLogger().info("Slot " + i + ": " + item.getType() + " x" + item.getAmount());
                }
            }
        } else {
            plugin.getLogger().info("No crops found to harvest");
        }
    }

    /**
     * Takes exactly one matching seed from the first slot that holds it and replants; with no seed
     * type or no seed in the inventory the block stays air. Example: harvesting WHEAT looks up
     * WHEAT_SEEDS, and a slot of 5 drops to 4 before wheat is set back.
     */
    private void replant(Block block, Material cropType) {
        Material seedType = getSeedType(cropType);
        if (seedType != null) {
            plugin.getLogger().info("Attempting to replant " + cropType + " using seeds of type " + seedType);
            if (inventory.contains(seedType)) {
                plugin.getLogger().info("Found required seeds in inventory, attempting to use one");
                for (int i = 0; i < inventory.getSize(); i++) {
                    ItemStack item = inventory.getItem(i);
                    if (item != null && item.getType() == seedType && item.getAmount() > 0) {
                        plugin.getLogger().info("Using 1 " + seedType + ", had " + item.getAmount() + " before");
                        // A stack of exactly one is cleared rather than set to zero, so the slot
                        // becomes empty.
                        if (item.getAmount() > 1) {
                            item.setAmount(item.getAmount() - 1);
                            plugin.getLogger().info("Now have " + item.getAmount() + " " + seedType + " remaining");
                        } else {
                            inventory.setItem(i, null);
                            plugin.getLogger().info("Used last " + seedType + ", slot now empty");
                        }
                        
                        // Melon and pumpkin grow from a stem beside the fruit, so the stem goes
                        // into the first air block to the north, east, south or west rather than
                        // into the harvested spot.
                        if (cropType == Material.MELON || cropType == Material.PUMPKIN) {
                            Block adjacent = findEmptyAdjacentBlock(block);
                            if (adjacent != null) {
                                adjacent.setType(getStemType(cropType));
                            }
                        } else {
                            block.setType(cropType);
                            // The replanted crop is reset to age 0, and the changed BlockData is
                            // written back with setBlockData because editing the data object alone
                            // does not change the block.
                            if (block.getBlockData() instanceof Ageable) {
                                Ageable ageable = (Ageable) block.getBlockData();
                                ageable.setAge(0);
                                block.setBlockData(ageable);
                            }
                        }
                        // Returning after the first matching slot means only one seed is used per
                        // harvested block.
                        return;
                    }
                }
            } else {
                plugin.getLogger().info("No required seeds found in inventory to replant " + cropType);
            }
        } else {
            plugin.getLogger().info("No seed type found for crop type " + cropType);
        }
    }

    /**
     * Checks only the four horizontal neighbours, in a fixed order, and returns the first that is
     * air, or null when all four are taken.
     */
    private Block findEmptyAdjacentBlock(Block block) {
        BlockFace[] faces = {BlockFace.NORTH, BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST};
        for (BlockFace face : faces) {
            Block relative = block.getRelative(face);
            if (relative.getType() == Material.AIR) {
                return relative;
            }
        }
        return null;
    }

    /**
     * Called only for MELON and PUMPKIN; any other type gives null.
     */
    private Material getStemType(Material cropType) {
        switch (cropType) {
            case MELON:
                return Material.MELON_STEM;
            case PUMPKIN:
                return Material.PUMPKIN_STEM;
            default:
                return null;
        }
    }

    /**
     * Maps a harvested block type to the item that replants it. Carrots and potatoes use the crop
     * item itself, and fruit and stem types share the same seeds. Anything else gives null, which
     * makes replant skip the block.
     */
    private Material getSeedType(Material cropType) {
        switch (cropType) {
            case WHEAT:
                return Material.WHEAT_SEEDS;
            case CARROTS:
                return Material.CARROT;
            case POTATOES:
                return Material.POTATO;
            case BEETROOTS:
                return Material.BEETROOT_SEEDS;
            case MELON:
            case MELON_STEM:
                return Material.MELON_SEEDS;
            case PUMPKIN:
            case PUMPKIN_STEM:
                return Material.PUMPKIN_SEEDS;
            default:
                return null;
        }
    }

    // Deposits the golem's items into the nearest chest right away
    public void forceDepositItems() {
        // Runs the same routine as the timer but without the chestEnabled check, so it deposits
        // even when timed deposits are off.
        depositItems();
    }

    /**
     * Moves each non-empty slot into the nearest chest stack by stack; when no chest is in range
     * the items stay in the golem.
     */
    private void depositItems() {
        plugin.getLogger().info("Attempting to deposit items to chest");
        
        // Debug what's in the golem's inventory
        int itemSlots = 0;
        for (int i = 0; i < inventory.getSize(); i++) {
            if (inventory.getItem(i) != null && inventory.getItem(i).getAmount() > 0) {
                itemSlots++;
            }
        }
        plugin.getLogger().info("Current inventory has " + itemSlots + " non-empty slots");
        
        // Returning before the chest search spares an empty golem the cube scan.
        if (inventory.isEmpty()) {
            plugin.getLogger().info("Inventory is empty, nothing to deposit");
            return;
        }

        Block chest = findChest();
        if (chest != null) {
            plugin.getLogger().info("Found a chest to deposit to");
            // findChest only returns blocks of type CHEST, so the block state can be cast to
            // Chest.
            Chest chestBlock = (Chest) chest.getState();
            Inventory chestInventory = chestBlock.getInventory();
            
            for (int i = 0; i < inventory.getSize(); i++) {
                ItemStack item = inventory.getItem(i);
                if (item != null && item.getAmount() > 0) {
                    plugin.getLogger().info("Attempting to move from golem: " + item.getType() + " x" + item.getAmount());
                    
                    // A clone is added so the chest gets its own stack and the golem's stack can
                    // be cleared or resized afterwards.
                    ItemStack itemCopy = item.clone();
                    
                    // Try to add the item to the chest
                    Map<Integer, ItemStack> leftover = chestInventory.addItem(itemCopy);
                    
                    if (leftover.isEmpty()) {
                        plugin.getLogger().info("Successfully moved all items to chest: " + item.getType() + " x" + item.getAmount());
                        inventory.setItem(i, null);
                    } else {
                        // If some items couldn't be moved
                        ItemStack leftoverItem = leftover.get(0);
                        // addItem was given one stack, so its leftover sits under index 0.
                        // Example: 64 wheat into a chest with room for 10 leaves 54, amountMoved
                        // is 10 and the slot is cut to 54.
                        int amountMoved = item.getAmount() - leftoverItem.getAmount();
                        
                        plugin.getLogger().info("Partially moved items to chest: " + amountMoved + " of " + item.getType());
                        
                        // When nothing fit, amountMoved is 0 and the slot is left as it was.
                        if (amountMoved > 0) {
                            item.setAmount(leftoverItem.getAmount());
                        }
                    }
                }
            }
        } else {
            plugin.getLogger().info("No chest found to deposit to");
        }
    }

    /**
     * Scans a cube of side 2 × searchRadius + 1 centred on the golem's block, above and below
     * included; unripe crops are listed too and are filtered by age in harvestCrops.
     */
    private List<Block> findCrops() {
        List<Block> crops = new ArrayList<>();
        for (int x = -searchRadius; x <= searchRadius; x++) {
            for (int y = -searchRadius; y <= searchRadius; y++) {
                for (int z = -searchRadius; z <= searchRadius; z++) {
                    Block block = golem.getLocation().getBlock().getRelative(x, y, z);
                    if (isCrop(block.getType()) || block.getType() == Material.MELON || block.getType() == Material.PUMPKIN) {
                        crops.add(block);
                    }
                }
            }
        }
        return crops;
    }

    /**
     * Returns the CHEST block with the smallest squared distance from its corner to the golem, or
     * null when none is in the cube. Squared distance sorts the same way as real distance without
     * a square root. On a tie the strict comparison keeps the first chest found, scanning from the
     * most negative x, then y, then z.
     */
    private Block findChest() {
        Block closestChest = null;
        double closestDistanceSquared = Double.MAX_VALUE;
    
        for (int x = -chestSearchRadius; x <= chestSearchRadius; x++) {
            for (int y = -chestSearchRadius; y <= chestSearchRadius; y++) {
                for (int z = -chestSearchRadius; z <= chestSearchRadius; z++) {
                    Block block = golem.getLocation().getBlock().getRelative(x, y, z);
                    if (block.getType() == Material.CHEST) {
                        double distanceSquared = block.getLocation().distanceSquared(golem.getLocation());
                        if (distanceSquared < closestDistanceSquared) {
                            closestDistanceSquared = distanceSquared;
                            closestChest = block;
                        }
                    }
                }
            }
        }
        return closestChest;
    }

    /**
     * Covers planted crops and stems; melon and pumpkin fruit blocks are matched separately in
     * findCrops.
     */
    private boolean isCrop(Material material) {
        return material == Material.WHEAT || material == Material.CARROTS || material == Material.POTATOES ||
               material == Material.BEETROOTS || material == Material.MELON_STEM || material == Material.PUMPKIN_STEM;
    }

    /**
     * Returns the live inventory rather than a copy, so changes made through it affect harvesting
     * and deposits.
     */
    public Inventory getInventory() {
        return inventory;
    }

    public IronGolem getGolem() {
        return golem;
    }
}
