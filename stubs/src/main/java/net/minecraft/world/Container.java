// Stand-in for Minecraft's Container: a thing that holds items (here, the coins Lightman's Currency counts).
package net.minecraft.world;

public interface Container {
}
