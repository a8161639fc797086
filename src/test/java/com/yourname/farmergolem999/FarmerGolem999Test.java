package com.yourname.farmergolem999;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.data.Ageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/** Each test runs the plug-in as the stand-in server loads it from plugin.yml. */
class FarmerGolem999Test {
    /**
     * JUnit gives each test its own empty folder; start overwrites config.yml in it, so a second
     * server started in the same test reads only its own config.
     */
    @TempDir
    File folder;

    /**
     * The Server constructor enables the plug-in at once, so the config file has to be written
     * before the server is built.
     */
    private Server start(String config) throws Exception {
        File file = new File(folder, "plugins/FarmerGolem999/config.yml");
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), config);
        return new Server(folder);
    }

    /** A carved pumpkin placed at (0, 2, 0) on the given blocks below it. */
    private static void placePumpkin(Server server, Material body, Material legs) throws Exception {
        World world = server.getWorld();
        world.getBlockAt(0, 1, 0).setType(body);
        world.getBlockAt(0, 0, 0).setType(legs);
        world.getBlockAt(0, 2, 0).setType(Material.CARVED_PUMPKIN);
        // The event is fired by hand because setType by itself notifies no listener.
        server.getPluginManager().callEvent(new BlockPlaceEvent(world.getBlockAt(0, 2, 0)));
    }

    /** Builds a farmer golem and returns what a player sees on right-clicking it. */
    private static Inventory buildGolem(Server server) throws Exception {
        placePumpkin(server, Material.HAY_BLOCK, Material.HAY_BLOCK);
        return rightClick(server, server.getWorld().getEntities().get(0));
    }

    private static Inventory rightClick(Server server, Entity entity) throws Exception {
        Player player = new Player(new Location(server.getWorld(), 0, 0, 5));
        server.getPluginManager().callEvent(new PlayerInteractEntityEvent(player, entity));
        // Null when no listener opened an inventory for this player.
        return player.getOpenInventory();
    }

    private static Block plant(Server server, int x, Material crop, boolean ripe) {
        Block block = server.getWorld().getBlockAt(x, 1, 0);
        block.setType(crop);
        Ageable ageable = (Ageable) block.getBlockData();
        // Ripe means the crop's maximum age, for example 7 for wheat, and unripe means age 1.
        ageable.setAge(ripe ? ageable.getMaximumAge() : 1);
        block.setBlockData(ageable);
        return block;
    }

    private static Inventory chest(Server server, int x, int z) {
        Block block = server.getWorld().getBlockAt(x, 1, z);
        block.setType(Material.CHEST);
        // This is the inventory the block itself keeps, so items the plug-in puts in or takes out
        // show up here.
        return ((Chest) block.getState()).getInventory();
    }

    private static int age(Block block) {
        return ((Ageable) block.getBlockData()).getAge();
    }

    @Test
    void startWritesDefaultsKeepsTheUsersValueAndStopLogs() throws Exception {
        List<String> logged = new ArrayList<>();
        Logger.getLogger("FarmerGolem999").addHandler(new Handler() {
            @Override public void publish(LogRecord record) { logged.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        });
        Server server = start("searchRadius: 1\n");
        String written = Files.readString(new File(folder, "plugins/FarmerGolem999/config.yml").toPath());
        // Only searchRadius was given: the two missing keys are written beside it as defaults, and
        // the user's 1 is kept.
        assertEquals(Map.of("searchRadius", 1, "chestSearchRadius", 40, "chestEnabled", true), new Yaml().load(written));
        Block near = plant(server, 1, Material.WHEAT, true);
        Block far = plant(server, 2, Material.WHEAT, true);
        buildGolem(server);
        // Twenty ticks make one second of server time.
        server.tick(20);
        // Wheat at x 1 is within radius 1, so it is cut and replanted at age 0; wheat at x 2 is
        // outside and keeps age 7.
        assertEquals(0, age(near));
        assertEquals(7, age(far));
        server.shutdown();
        // The handler sees this message because JavaPlugin.init takes the logger with the
        // plug-in's name from Logger.getLogger, which is the same logger this test hooked.
        assertTrue(logged.contains("FarmerGolem999 has been disabled!"));
    }

    @Test
    void pumpkinOnTwoHayBlocksBecomesAFarmerGolemAndOnOneDoesNot() throws Exception {
        Server server = start("searchRadius: 1\n");
        placePumpkin(server, Material.HAY_BLOCK, Material.HAY_BLOCK);
        // The first entity is the golem that the plug-in spawned from the pumpkin.
        IronGolem golem = (IronGolem) server.getWorld().getEntities().get(0);
        assertEquals(ChatColor.GOLD + "Farmer Golem", golem.getCustomName());
        assertTrue(golem.isCustomNameVisible());
        // The pumpkin and both hay blocks are used up.
        for (int y = 0; y < 3; y++) {
            assertEquals(Material.AIR, server.getWorld().getBlockAt(0, y, 0).getType());
        }

        Server other = start("searchRadius: 1\n");
        // With air under the body the shape is incomplete, so no golem spawns and the pumpkin
        // stays where it was.
        placePumpkin(other, Material.HAY_BLOCK, Material.AIR);
        assertTrue(other.getWorld().getEntities().isEmpty());
        assertEquals(Material.CARVED_PUMPKIN, other.getWorld().getBlockAt(0, 2, 0).getType());
    }

    @Test
    void ripeCropsAreHarvestedAndReplantedUntilTheGolemIsGone() throws Exception {
        Server server = start("searchRadius: 2\n");
        Block wheat = plant(server, 1, Material.WHEAT, true);
        Block potatoes = plant(server, -1, Material.POTATOES, false);
        Inventory inventory = buildGolem(server);
        server.tick(20);
        assertEquals(Material.WHEAT, wheat.getType());
        assertEquals(0, age(wheat));
        // Wheat breaks into one wheat and one seed, so after the replant only the wheat is left,
        // in slot 0.
        assertEquals(Material.WHEAT, inventory.getItem(0).getType());
        assertNull(inventory.getItem(1), "the seed was used to replant");
        // Unripe potatoes at age 1 are left alone.
        assertEquals(Material.POTATOES, potatoes.getType());
        assertEquals(1, age(potatoes));

        // remove only marks the golem as invalid; it stays in the entity list.
        server.getWorld().getEntities().get(0).remove();
        plant(server, 1, Material.WHEAT, true);
        server.tick(40);
        // The world returns the same Block object for (1, 1, 0), so this reads the new crop, which
        // is still ripe after two seconds with no golem.
        assertEquals(7, age(wheat));
    }

    @Test
    void rightClickOpensOnlyAFarmerGolemsInventory() throws Exception {
        Server server = start("searchRadius: 1\n");
        Inventory inventory = buildGolem(server);
        // 36 slots, that is four rows of nine.
        assertEquals(36, inventory.getSize());
        Entity golem = server.getWorld().getEntities().get(0);
        assertSame(inventory, rightClick(server, golem));
        // A new entity object with the same UUID gets the same inventory, so the inventory is
        // looked up by ID, not by object.
        assertSame(inventory, rightClick(server, new IronGolem(golem.getLocation(), golem.getUniqueId())));

        // A golem spawned straight into the world, not built from a pumpkin, gets no inventory.
        Entity plain = server.getWorld().spawnEntity(new Location(server.getWorld(), 5, 0, 0), EntityType.IRON_GOLEM);
        assertNull(rightClick(server, plain));
    }

    @Test
    void harvestGoesIntoAChestInRangeOnlyWhileChestEnabled() throws Exception {
        // Runs once with chests on and once with them off, each time on a fresh server.
        for (boolean enabled : new boolean[] {true, false}) {
            Server server = start("searchRadius: 2\nchestSearchRadius: 2\nchestEnabled: " + enabled + "\n");
            plant(server, 1, Material.WHEAT, true);
            // The chest is two blocks from the golem's column along z, within chestSearchRadius 2.
            Inventory chest = chest(server, 0, 2);
            Inventory golem = buildGolem(server);
            server.tick(20);
            // When enabled, the wheat goes on into the chest and the golem is left empty; when
            // disabled, it stays in the golem's slot 0.
            assertEquals(enabled, golem.isEmpty());
            assertEquals(Material.WHEAT, (enabled ? chest : golem).getItem(0).getType());
            assertEquals(!enabled, chest.isEmpty());
        }
    }

    @Test
    void depositGoesToTheNearestChestAndKeepsWhatDoesNotFit() throws Exception {
        Server server = start("searchRadius: 1\nchestSearchRadius: 2\n");
        Inventory far = chest(server, -2, -2);
        Inventory near = chest(server, 1, 0);
        // Fills 26 of the chest's 27 slots with full hay stacks, so only the last slot has room,
        // for 4 more wheat.
        for (int i = 0; i < 26; i++) {
            near.setItem(i, new ItemStack(Material.HAY_BLOCK, 64));
        }
        near.setItem(26, new ItemStack(Material.WHEAT, 60));
        Inventory golem = buildGolem(server);
        golem.addItem(new ItemStack(Material.WHEAT, 10));
        server.tick(20);
        // Of the 10 wheat, 4 top the stack up to 64 and the other 6 stay in the golem rather than
        // going on to the far chest.
        assertEquals(64, near.getItem(26).getAmount());
        assertEquals(6, golem.getItem(0).getAmount());
        // The chest at (-2, 1, -2) is farther away than the one at (1, 1, 0), so it gets nothing.
        assertTrue(far.isEmpty());
    }

    @Test
    void harvestedMelonIsReplantedAsAStemBesideItOnlyWithSeeds() throws Exception {
        // Runs once with five seeds to replant from and once with none; an amount of 0 adds
        // nothing to the inventory.
        for (int seeds : new int[] {5, 0}) {
            Server server = start("searchRadius: 1\nchestEnabled: false\n");
            server.getWorld().getBlockAt(1, 1, 0).setType(Material.MELON);
            Inventory golem = buildGolem(server);
            golem.addItem(new ItemStack(Material.MELON_SEEDS, seeds));
            server.tick(20);
            // The stem goes on the north side of where the melon was, at z minus 1.
            Block north = server.getWorld().getBlockAt(1, 1, -1);
            assertEquals(Material.AIR, server.getWorld().getBlockAt(1, 1, 0).getType());
            assertTrue(golem.contains(Material.MELON));
            assertEquals(seeds > 0 ? Material.MELON_STEM : Material.AIR, north.getType());
            if (seeds > 0) {
                assertEquals(0, age(north));
                // One of the five seeds went into the stem, leaving 4 in slot 0, where the seeds
                // were added into the empty inventory.
                assertEquals(4, golem.getItem(0).getAmount());
            }
        }
    }
}
