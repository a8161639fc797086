/*
 * Plugin entry point that builds farmer golems. Placing a carved pumpkin on two stacked hay blocks
 * removes the three blocks, spawns an iron golem in their place and wraps it in a FarmerGolem
 * using the radii and chest setting read from config. Each wrapper is kept in a list, which the
 * right-click handler searches to open the matching golem's inventory for the player.
 */
package com.yourname.farmergolem999;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class FarmerGolem999 extends JavaPlugin implements Listener {
    private int searchRadius;
    private int chestSearchRadius;
    private boolean chestEnabled;
    /**
     * Gains one entry per golem built; this class never removes entries, not even for golems that
     * have died.
     */
    private final List<FarmerGolem> farmerGolems = new ArrayList<>();

    @Override
    public void onEnable() {
        getLogger().info("FarmerGolem999 has been enabled!");
        getServer().getPluginManager().registerEvents(this, this);
        loadConfig();
    }

    @Override
    public void onDisable() {
        getLogger().info("FarmerGolem999 has been disabled!");
    }

    /**
     * Config is read only here, at enable time, and each golem gets the values current when it is
     * built.
     */
    private void loadConfig() {
        FileConfiguration config = getConfig();
        config.addDefault("searchRadius", 40);
        config.addDefault("chestSearchRadius", 40);
        config.addDefault("chestEnabled", true);
        // copyDefaults followed by saveConfig writes any missing key, with its default, into the
        // plugin's config file.
        config.options().copyDefaults(true);
        saveConfig();

        this.searchRadius = config.getInt("searchRadius");
        this.chestSearchRadius = config.getInt("chestSearchRadius");
        this.chestEnabled = config.getBoolean("chestEnabled");
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        // Only a carved pumpkin triggers the check, since it is the block that completes the
        // pattern on top of the hay.
        if (event.getBlockPlaced().getType() == Material.CARVED_PUMPKIN) {
            Block pumpkin = event.getBlockPlaced();
            if (isValidGolemStructure(pumpkin)) {
                // All three blocks become air before the spawn, so the golem appears in the freed
                // space at the pumpkin's position.
                pumpkin.setType(Material.AIR);
                pumpkin.getRelative(BlockFace.DOWN).setType(Material.AIR);
                pumpkin.getRelative(BlockFace.DOWN).getRelative(BlockFace.DOWN).setType(Material.AIR);

                IronGolem golem = (IronGolem) pumpkin.getWorld().spawnEntity(pumpkin.getLocation(), EntityType.IRON_GOLEM);
                // The FarmerGolem constructor sets the same name again and also makes it visible.
                golem.setCustomName(ChatColor.GOLD + "Farmer Golem");

                farmerGolems.add(new FarmerGolem(golem, searchRadius, chestSearchRadius, chestEnabled, this));
            }
        }
    }

    /**
     * Only the two blocks straight below are checked; no arm or side blocks are required.
     */
    private boolean isValidGolemStructure(Block pumpkin) {
        Block body = pumpkin.getRelative(BlockFace.DOWN);
        Block legs = body.getRelative(BlockFace.DOWN);
        return body.getType() == Material.HAY_BLOCK && legs.getType() == Material.HAY_BLOCK;
    }

    @EventHandler
    public void onPlayerInteractEntity(PlayerInteractEntityEvent event) {
        Entity entity = event.getRightClicked();
        // Other entities are ignored, and an iron golem that is not in the list does nothing
        // either.
        if (entity instanceof IronGolem) {
            for (FarmerGolem farmerGolem : farmerGolems) {
                // Compares unique IDs, so the golem still matches after its chunk loads again and
                // the server hands in a new entity object.
                if (farmerGolem.getGolem().getUniqueId().equals(entity.getUniqueId())) {
                    Player player = event.getPlayer();
                    
                    // Debug the items in the golem's inventory before opening
                    int itemSlots = 0;
                    // The count is used only for the log line below.
                    for (int i = 0; i < farmerGolem.getInventory().getSize(); i++) {
                        ItemStack item = farmerGolem.getInventory().getItem(i);
                        if (item != null && item.getAmount() > 0) {
                            itemSlots++;
                        }
                    }
                    getLogger().info("Opening golem inventory with " + itemSlots + " non-empty slots");
                    
                    // Open the golem's inventory for the player
                    player.openInventory(farmerGolem.getInventory());
                }
            }
        }
    }
}
