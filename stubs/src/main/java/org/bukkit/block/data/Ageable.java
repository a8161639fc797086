// Stand-in (stubs/), not the real Bukkit API: only what the plug-in calls.
package org.bukkit.block.data;

public class Ageable extends BlockData {
    private int age;
    private final int maximumAge;

    public Ageable(int age, int maximumAge) {
        this.age = age;
        this.maximumAge = maximumAge;
    }

    public int getAge() {
        return age;
    }

    public int getMaximumAge() {
        return maximumAge;
    }

    public void setAge(int age) {
        // No range check, unlike Bukkit.
        this.age = age;
    }
}
