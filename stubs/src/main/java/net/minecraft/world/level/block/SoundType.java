// Stand-in for Minecraft's SoundType: the sound sets are names only.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType METAL = new SoundType();
}
