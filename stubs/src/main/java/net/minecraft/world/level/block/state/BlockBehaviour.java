// Stand-in for Minecraft's BlockBehaviour: Properties only configure the real game, so they return themselves.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    /**
     * Properties are dropped here, so strength, light and sound have no effect; Minecraft keeps
     * them on the block.
     */
    protected BlockBehaviour(Properties properties) {
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        return InteractionResult.PASS;
    }

    public static class Properties {
        public static Properties of() { return new Properties(); }
        public Properties strength(float destroyTime, float explosionResistance) { return this; }
        public Properties requiresCorrectToolForDrops() { return this; }
        public Properties sound(SoundType soundType) { return this; }
        public Properties lightLevel(ToIntFunction<BlockState> lightEmission) { return this; }
        public Properties noOcclusion() { return this; }
    }
}
