// Stand-in (stubs/), not the real Bukkit API: only what the plug-in calls.
package org.bukkit.block;

public class BlockState {
}
