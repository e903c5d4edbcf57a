/*
 * Sets up the mod's block registry under the buyable_claims namespace and registers one claim shop
 * block. The supplier builds the block instance lazily, once the registry is attached to an event
 * bus through register.
 */
package com.quabero.buyable_claims.block;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "buyable_claims");

    /**
     * Hardness 50 and blast resistance 1200. It drops only when mined with a correct tool, gives
     * light level 7 in every state, and uses noOcclusion so it does not hide the faces of
     * neighbouring blocks.
     */
    public static final DeferredHolder<Block, Block> CLAIM_SHOP = BLOCKS.register("claim_shop",
            () -> new ClaimShopBlock(BlockBehaviour.Properties.of()
                    .strength(50f, 1200f)
                    .requiresCorrectToolForDrops()
                    .sound(SoundType.METAL)
                    .lightLevel(state -> 7)
                    .noOcclusion()));

    /**
     * Call this with the mod event bus during setup, or CLAIM_SHOP stays unbound.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
