// Stand-in for NeoForge's PacketDistributor: encodes each payload with its registered codec, decodes it on the other side and runs its handler there.
package net.neoforged.neoforge.network;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class PacketDistributor {
    private static final Map<CustomPacketPayload.Type<?>, Registration<?>> PAYLOADS = new HashMap<>();

    private record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        @SuppressWarnings("unchecked")
        T transmit(CustomPacketPayload payload) {
            RegistryFriendlyByteBuf sent = new RegistryFriendlyByteBuf();
            codec.encode(sent, (T) payload);
            return codec.decode(new RegistryFriendlyByteBuf(sent.toByteArray()));
        }

        void receive(CustomPacketPayload payload, Player receiver) {
            // The handler runs before the send call returns, unlike NeoForge, where it runs later
            // on the receiving side after the bytes cross the connection.
            handler.handle(transmit(payload), () -> receiver);
        }
    }

    /** Host: called by PayloadRegistrar. */
    public static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        PAYLOADS.put(type, new Registration<>(codec, handler));
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        ServerPlayer sender = ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayer(Minecraft.getInstance().player.getUUID());
        registration(payload).receive(payload, sender);
        for (CustomPacketPayload more : payloads) registration(more).receive(more, sender);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        sendTo(player, payload);
        for (CustomPacketPayload more : payloads) sendTo(player, more);
    }

    /** The client's own player runs the handler; a payload for any other player is printed as it arrives. */
    private static void sendTo(ServerPlayer player, CustomPacketPayload payload) {
        if (Minecraft.getInstance().isPlaying(player.getUUID())) registration(payload).receive(payload, Minecraft.getInstance().player);
        else System.out.println("[to " + player.getName().getString() + "] " + registration(payload).transmit(payload));
    }

    private static Registration<?> registration(CustomPacketPayload payload) {
        Registration<?> registration = PAYLOADS.get(payload.type());
        if (registration == null) throw new IllegalStateException("Payload " + payload.type().id() + " was never registered");
        return registration;
    }
}
