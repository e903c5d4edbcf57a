/*
 * Checks that each payload's STREAM_CODEC writes and reads back an equal record.
 */
package com.quabero.buyable_claims.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import org.junit.jupiter.api.Test;

class PacketsTest {

    private static <T> T roundTrip(StreamCodec<FriendlyByteBuf, T> codec, T packet) {
        // Decodes from a new buffer over the written bytes, so the read cannot lean on the writing
        // buffer's state.
        FriendlyByteBuf sent = new FriendlyByteBuf();
        codec.encode(sent, packet);
        return codec.decode(new FriendlyByteBuf(sent.toByteArray()));
    }

    @Test
    void eachPayloadDecodesToWhatWasEncoded() {
        // 5_000_000_000 is beyond int range, so the fifth field must travel as a long to come back
        // equal.
        SyncDataPacket sync = new SyncDataPacket(3, 4, 503, 29, 5_000_000_000L, "Builders", true);
        assertEquals(sync, roundTrip(SyncDataPacket.STREAM_CODEC, sync));
        PurchasePacket purchase = new PurchasePacket(PurchasePacket.Action.BUY_FORCE_LOAD, 10);
        assertEquals(purchase, roundTrip(PurchasePacket.STREAM_CODEC, purchase));
        PurchaseResultPacket result = new PurchaseResultPacket(PurchaseResultPacket.Result.NOT_IN_TEAM, "You must be in a team");
        assertEquals(result, roundTrip(PurchaseResultPacket.STREAM_CODEC, result));
    }
}
