/*
 * Carries a client's request to the server as an action plus an integer amount; the codec writes
 * both, and handle routes each action to the matching ClaimIntegration call for the sending
 * player.
 */
package com.quabero.buyable_claims.network;

import com.quabero.buyable_claims.integration.ClaimIntegration;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Sent from the client to the server to request a purchase or a data sync.
 */
public record PurchasePacket(Action action, int amount) implements CustomPacketPayload {

    public static final Type<PurchasePacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("buyable_claims", "purchase")
    );

    /**
     * Encoder and decoder must keep the same order, enum first then int; writeEnum sends the
     * constant's ordinal, so reordering Action constants changes which action a client's bytes
     * decode to.
     */
    public static final StreamCodec<FriendlyByteBuf, PurchasePacket> STREAM_CODEC = StreamCodec.of(
            (buf, pkt) -> {
                buf.writeEnum(pkt.action);
                buf.writeInt(pkt.amount);
            },
            buf -> new PurchasePacket(
                    buf.readEnum(Action.class),
                    buf.readInt()
            )
    );

    public enum Action {
        SYNC_REQUEST,
        BUY_CLAIM,
        BUY_FORCE_LOAD
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Acts only when the context player is a ServerPlayer, otherwise the packet does nothing;
     * SYNC_REQUEST ignores amount, and both buy actions pass it on unchanged.
     */
    public static void handle(PurchasePacket pkt, IPayloadContext context) {
        // Server-side
        if (context.player() instanceof ServerPlayer player) {
            switch (pkt.action) {
                case SYNC_REQUEST -> {
                    ClaimIntegration.syncDataToPlayer(player);
                }
                case BUY_CLAIM -> {
                    ClaimIntegration.purchaseClaimChunks(player, pkt.amount);
                }
                case BUY_FORCE_LOAD -> {
                    ClaimIntegration.purchaseForceLoadChunks(player, pkt.amount);
                }
            }
        }
    }
}
