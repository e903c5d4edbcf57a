/*
 * Slotless container menu bound to the position of a claim shop block, which ClaimShopScreen draws
 * on and whose opening makes ModEvents sync the player's data. It exists only to keep the screen
 * open while the player can still reach the block.
 */
package com.quabero.buyable_claims.gui;

import com.quabero.buyable_claims.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Container menu for the Claim Shop GUI.
 * Simplified version without item slots - just for accessing the screen.
 */
public class ClaimShopMenu extends AbstractContainerMenu {
    private final ContainerLevelAccess access;
    private final BlockPos blockPos;
    
    public ClaimShopMenu(int containerId, Inventory playerInventory, BlockPos pos) {
        super(ModMenuTypes.CLAIM_SHOP.get(), containerId);
        this.blockPos = pos;
        
        Level level = playerInventory.player.level();
        // The level and position are captured once, so stillValid checks that exact block.
        this.access = ContainerLevelAccess.create(level, pos);
    }
    
    public BlockPos getBlockPos() {
        return blockPos;
    }
    
    /**
     * There are no slots, so returning EMPTY makes a shift-click move nothing.
     */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // No slots to move items into
        return ItemStack.EMPTY;
    }
    
    @Override
    public boolean stillValid(Player player) {
        // The vanilla helper closes the menu once the block at the position is no longer a claim
        // shop or the player has moved too far away.
        return stillValid(access, player, ModBlocks.CLAIM_SHOP.get());
    }
}
