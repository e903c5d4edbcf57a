package com.quabero.buyable_claims.block;

import com.quabero.buyable_claims.block.entity.ClaimShopBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The Claim Shop. Using it on the server opens its block entity's menu; the extra data is exactly
 * the block's position, which ModMenuTypes reads back on the client.
 */
public class ClaimShopBlock extends Block implements EntityBlock {

    public ClaimShopBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ClaimShopBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer
                && level.getBlockEntity(pos) instanceof ClaimShopBlockEntity shop) {
            serverPlayer.openMenu(shop, pos);
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
