/*
 * Declares the mod's three payloads and the direction each may travel, and wraps PacketDistributor
 * for sending them. register runs once on the mod bus, where BuyableClaims adds it. After that,
 * PurchasePacket goes from client to server, while SyncDataPacket and PurchaseResultPacket go from
 * server to client. Each one is written and read by its STREAM_CODEC and passed to its handle
 * method when it arrives.
 */
package com.quabero.buyable_claims.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Registers the mod's payloads on the mod bus and sends them.
 */
public class ModNetworking {
    private static final String PROTOCOL_VERSION = "1";

    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(PROTOCOL_VERSION);
        registrar.playToServer(PurchasePacket.TYPE, PurchasePacket.STREAM_CODEC, PurchasePacket::handle);
        registrar.playToClient(SyncDataPacket.TYPE, SyncDataPacket.STREAM_CODEC, SyncDataPacket::handle);
        registrar.playToClient(PurchaseResultPacket.TYPE, PurchaseResultPacket.STREAM_CODEC, PurchaseResultPacket::handle);
    }

    public static void sendToPlayer(CustomPacketPayload payload, ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, payload);
    }

    public static void sendToServer(CustomPacketPayload payload) {
        PacketDistributor.sendToServer(payload);
    }
}
