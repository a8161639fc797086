// The start (stubs/), not part of the plug-in: plays the host's part on the stand-in server and
// prints what a player would see.
package example;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.data.Ageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.Inventory;

public class FarmerGolemExample {
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        Server server = new Server(new File("target/example-server"));
        World world = server.getWorld();
        plant(world.getBlockAt(3, 64, 0), Material.WHEAT, true);
        plant(world.getBlockAt(4, 64, 0), Material.CARROTS, true);
        plant(world.getBlockAt(5, 64, 0), Material.POTATOES, false);
        world.getBlockAt(6, 64, 2).setType(Material.MELON);

        System.out.println("A player puts a carved pumpkin on two hay blocks.");
        Player player = new Player(new Location(world, 0, 64, 5));
        world.getBlockAt(0, 64, 0).setType(Material.HAY_BLOCK);
        world.getBlockAt(0, 65, 0).setType(Material.HAY_BLOCK);
        Block pumpkin = world.getBlockAt(0, 66, 0);
        pumpkin.setType(Material.CARVED_PUMPKIN);
        server.getPluginManager().callEvent(new BlockPlaceEvent(pumpkin));
        server.tick(20);

        Entity golem = world.getEntities().get(0);
        server.getPluginManager().callEvent(new PlayerInteractEntityEvent(player, golem));
        print("The player right-clicks " + golem.getCustomName() + " and sees:", player.getOpenInventory());

        Block chest = world.getBlockAt(-2, 64, 0);
        chest.setType(Material.CHEST);
        server.tick(20);
        print("A chest is put nearby; a second later it holds:", ((Chest) chest.getState()).getInventory());
        server.shutdown();
    }

    private static void plant(Block block, Material crop, boolean ripe) {
        block.setType(crop);
        Ageable ageable = (Ageable) block.getBlockData();
        ageable.setAge(ripe ? ageable.getMaximumAge() : 1);
        block.setBlockData(ageable);
    }

    private static void print(String title, Inventory inventory) {
        System.out.println(title);
        for (int i = 0; i < inventory.getSize(); i++) {
            if (inventory.getItem(i) != null) {
                System.out.println("  " + inventory.getItem(i));
            }
        }
    }
}
