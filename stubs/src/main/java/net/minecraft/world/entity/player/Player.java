// Stand-in for Minecraft's Player: id, name, level, position, inventory and open menu.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public abstract class Player {
    private static final double BLOCK_INTERACTION_RANGE = 4.5;
    private static final double EYE_HEIGHT = 1.62;
    private final UUID uuid;
    private final String name;
    private final Level level;
    private final Inventory inventory = new Inventory(this);
    private double x = 0.5, y = 64, z = 0.5;
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, UUID uuid, String name) {
        this.level = level;
        this.uuid = uuid;
        this.name = name;
    }

    public UUID getUUID() { return uuid; }
    public Component getName() { return Component.literal(name); }
    public Level level() { return level; }
    public Inventory getInventory() { return inventory; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** True when the block's box lies within reach of the player's eyes, plus the given margin. */
    public boolean canInteractWithBlock(BlockPos pos, double distance) {
        // The range is a fixed 4.5, where Minecraft reads the player's block interaction range
        // attribute, which creative mode raises.
        double reach = BLOCK_INTERACTION_RANGE + distance;
        double dx = Math.max(Math.max(pos.getX() - x, x - pos.getX() - 1), 0);
        double dy = Math.max(Math.max(pos.getY() - (y + EYE_HEIGHT), y + EYE_HEIGHT - pos.getY() - 1), 0);
        double dz = Math.max(Math.max(pos.getZ() - z, z - pos.getZ() - 1), 0);
        return dx * dx + dy * dy + dz * dz < reach * reach;
    }
}
