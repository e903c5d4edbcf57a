// Stand-in for Minecraft's player Inventory: the container that belongs to one player.
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;

public class Inventory implements Container {
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }
}
