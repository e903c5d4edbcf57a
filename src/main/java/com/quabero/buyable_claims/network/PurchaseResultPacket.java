/*
 * Shows the server's verdict on a purchase in the client's chat: the server sends a result code
 * and message text, and handle picks a color code from the result and prints the message.
 */
package com.quabero.buyable_claims.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Sent from the server back to the client with the result of a purchase attempt.
 */
public record PurchaseResultPacket(Result result, String message) implements CustomPacketPayload {

    public static final Type<PurchaseResultPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("buyable_claims", "purchase_result")
    );

    /**
     * Writes the result's ordinal then the message as a UTF string and reads them back in that
     * order, so both sides need the same Result constant order.
     */
    public static final StreamCodec<FriendlyByteBuf, PurchaseResultPacket> STREAM_CODEC = StreamCodec.of(
            (buf, pkt) -> {
                buf.writeEnum(pkt.result);
                buf.writeUtf(pkt.message);
            },
            buf -> new PurchaseResultPacket(
                    buf.readEnum(Result.class),
                    buf.readUtf()
            )
    );

    public enum Result {
        SUCCESS,
        INSUFFICIENT_FUNDS,
        MAX_LIMIT_REACHED,
        NOT_IN_TEAM,
        ERROR
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(PurchaseResultPacket pkt, IPayloadContext context) {
        // Client-side: display chat message
        Minecraft mc = Minecraft.getInstance();
        // With no local player, the result is dropped without being shown.
        if (mc.player != null) {
            // The switch expression covers every Result constant, so adding a constant needs a new
            // case here; section-sign codes a, c and e are the game's green, red and yellow chat
            // formatting.
            String prefix = switch (pkt.result) {
                case SUCCESS -> "\u00a7a"; // green
                case INSUFFICIENT_FUNDS -> "\u00a7c"; // red
                case MAX_LIMIT_REACHED -> "\u00a7e"; // yellow
                case NOT_IN_TEAM -> "\u00a7e"; // yellow
                case ERROR -> "\u00a7c"; // red
            };
            // false puts the text in the chat log rather than the action bar.
            mc.player.displayClientMessage(
                    Component.literal(prefix + pkt.message),
                    false
            );
        }
    }
}
