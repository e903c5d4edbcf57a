/*
 * Mirrors a team's purchase counts, current limits, balance and team identity onto the client; the
 * server builds the record, the codec sends its seven fields, and handle copies them into
 * ClientChunkData in one update.
 */
package com.quabero.buyable_claims.network;

import com.quabero.buyable_claims.client.ClientChunkData;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Sent from the server to the client to sync current team claim data.
 */
public record SyncDataPacket(
        int purchasedClaims,
        int purchasedForceLoads,
        int currentClaimLimit,
        int currentForceLoadLimit,
        long balance,
        String teamName,
        boolean isInTeam
) implements CustomPacketPayload {

    public static final Type<SyncDataPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("buyable_claims", "sync_data")
    );

    /**
     * Fields go out in declaration order and the decoder reads them back positionally into the
     * record constructor, so adding, removing or reordering a field means changing the write
     * block, the read block and the record components together.
     */
    public static final StreamCodec<FriendlyByteBuf, SyncDataPacket> STREAM_CODEC = StreamCodec.of(
            (buf, pkt) -> {
                buf.writeInt(pkt.purchasedClaims);
                buf.writeInt(pkt.purchasedForceLoads);
                buf.writeInt(pkt.currentClaimLimit);
                buf.writeInt(pkt.currentForceLoadLimit);
                // balance is the only long and is sent as eight bytes; the other numbers are
                // four-byte ints.
                buf.writeLong(pkt.balance);
                buf.writeUtf(pkt.teamName);
                buf.writeBoolean(pkt.isInTeam);
            },
            buf -> new SyncDataPacket(
                    buf.readInt(),
                    buf.readInt(),
                    buf.readInt(),
                    buf.readInt(),
                    buf.readLong(),
                    buf.readUtf(),
                    buf.readBoolean()
            )
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Hands every field over in one call, in the record's own order, so all values passed come
     * from the same packet.
     */
    public static void handle(SyncDataPacket pkt, IPayloadContext context) {
        // Client-side: update the ClientChunkData
        ClientChunkData.update(
                pkt.purchasedClaims,
                pkt.purchasedForceLoads,
                pkt.currentClaimLimit,
                pkt.currentForceLoadLimit,
                pkt.balance,
                pkt.teamName,
                pkt.isInTeam
        );
    }
}
