// Stand-in (stubs/), not the real Bukkit API: only what the plug-in calls.
// One position of a world: its type, the age of an ageable crop, and a chest's inventory.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Block {
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    private int age;
    private Inventory chestInventory;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return type;
    }

    /** A new type starts with fresh data: age 0, and an empty inventory for a chest. */
    public void setType(Material type) {
        this.type = type;
        this.age = 0;
        this.chestInventory = type == Material.CHEST ? new Inventory(27) : null;
    }

    /** A copy: changing it changes the block only through setBlockData. */
    public BlockData getBlockData() {
        switch (type) {
            case WHEAT: case CARROTS: case POTATOES: case MELON_STEM: case PUMPKIN_STEM:
                return new Ageable(age, 7);
            case BEETROOTS:
                return new Ageable(age, 3);
            default:
                return new BlockData();
        }
    }

    public void setBlockData(BlockData data) {
        // Only the age is taken; Bukkit also sets the block's type from the data.
        if (data instanceof Ageable) {
            age = ((Ageable) data).getAge();
        }
    }

    /** A crop gives its produce and its seed, a stem its seeds, air nothing, any other block itself. */
    public Collection<ItemStack> getDrops() {
        List<ItemStack> drops = new ArrayList<>();
        // Fixed drops whatever the age; in Bukkit they vary with age and chance.
        switch (type) {
            case AIR: break;
            case WHEAT: drops.add(new ItemStack(Material.WHEAT, 1)); drops.add(new ItemStack(Material.WHEAT_SEEDS, 1)); break;
            case CARROTS: drops.add(new ItemStack(Material.CARROT, 2)); break;
            case POTATOES: drops.add(new ItemStack(Material.POTATO, 2)); break;
            case BEETROOTS: drops.add(new ItemStack(Material.BEETROOT, 1)); drops.add(new ItemStack(Material.BEETROOT_SEEDS, 1)); break;
            case MELON_STEM: drops.add(new ItemStack(Material.MELON_SEEDS, 1)); break;
            case PUMPKIN_STEM: drops.add(new ItemStack(Material.PUMPKIN_SEEDS, 1)); break;
            default: drops.add(new ItemStack(type, 1));
        }
        return drops;
    }

    public Block getRelative(BlockFace face) {
        return getRelative(face.modX, face.modY, face.modZ);
    }

    public Block getRelative(int dx, int dy, int dz) {
        return world.getBlockAt(x + dx, y + dy, z + dz);
    }

    public BlockState getState() {
        return type == Material.CHEST ? new Chest(chestInventory) : new BlockState();
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public World getWorld() {
        return world;
    }
}
