/*
 * Registers the claim shop block entity type under the buyable_claims namespace and ties it to the
 * claim shop block, with ClaimShopBlockEntity's constructor as its factory.
 */
package com.quabero.buyable_claims.block.entity;

import com.quabero.buyable_claims.block.ModBlocks;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "buyable_claims");

    /**
     * ModBlocks.CLAIM_SHOP is read inside the supplier, so it is resolved only when this type is
     * built. The null passed to build means no data-fixer type is attached.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ClaimShopBlockEntity>> CLAIM_SHOP =
            BLOCK_ENTITIES.register("claim_shop", () ->
                    BlockEntityType.Builder.of(ClaimShopBlockEntity::new, ModBlocks.CLAIM_SHOP.get()).build(null));

    /**
     * Like ModBlocks.register, this must receive the mod event bus.
     */
    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
