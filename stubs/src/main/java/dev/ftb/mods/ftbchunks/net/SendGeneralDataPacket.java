// Replacement for FTB Chunks' SendGeneralDataPacket: hands a team's limits to a player's client, which prints them.
package dev.ftb.mods.ftbchunks.net;

import dev.ftb.mods.ftbchunks.api.ChunkTeamData;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SendGeneralDataPacket(int maxClaimChunks, int maxForceLoadChunks) implements CustomPacketPayload {
    public static final Type<SendGeneralDataPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("ftbchunks", "send_general_data"));
    public static final StreamCodec<FriendlyByteBuf, SendGeneralDataPacket> STREAM_CODEC = StreamCodec.of(
            (buf, pkt) -> buf.writeVarInt(pkt.maxClaimChunks).writeVarInt(pkt.maxForceLoadChunks),
            buf -> new SendGeneralDataPacket(buf.readVarInt(), buf.readVarInt()));

    public static void register(RegisterPayloadHandlersEvent event) {
        event.registrar("1").playToClient(TYPE, STREAM_CODEC, SendGeneralDataPacket::handle);
    }

    public static void send(ChunkTeamData teamData, ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, new SendGeneralDataPacket(teamData.getMaxClaimChunks(), teamData.getMaxForceLoadChunks()));
    }

    private static void handle(SendGeneralDataPacket pkt, IPayloadContext context) {
        // Only prints the limits for tests to read; the client in FTB Chunks stores them instead.
        System.out.println("[FTB Chunks] limits: " + pkt.maxClaimChunks + " claim chunks, " + pkt.maxForceLoadChunks + " force-loaded chunks");
    }

    @Override
    public Type<SendGeneralDataPacket> type() {
        return TYPE;
    }
}
