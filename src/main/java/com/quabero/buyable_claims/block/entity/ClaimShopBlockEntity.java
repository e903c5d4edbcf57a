/*
 * Block entity for the claim shop that also acts as its menu provider. Its display name is a
 * translatable key. createMenu builds a ClaimShopMenu from the container id and the player
 * inventory, and passes this block entity's own world position along.
 */
package com.quabero.buyable_claims.block.entity;

import com.quabero.buyable_claims.gui.ClaimShopMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class ClaimShopBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * The type comes from the ModBlockEntities.CLAIM_SHOP holder, so that holder must be bound
     * before any instance is created.
     */
    public ClaimShopBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CLAIM_SHOP.get(), pos, state);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.buyable_claims.claim_shop");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new ClaimShopMenu(containerId, playerInventory, this.worldPosition);
    }
}
