// Stand-in for Minecraft's PlayerList: the players online; the first to join while the client is free is the client's.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final Map<UUID, ServerPlayer> players = new LinkedHashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public ServerPlayer getPlayer(UUID uuid) {
        return players.get(uuid);
    }

    public ServerPlayer getPlayerByName(String name) {
        return players.values().stream().filter(p -> p.getName().getString().equals(name)).findFirst().orElse(null);
    }

    public List<ServerPlayer> getPlayers() {
        // Returns a copy, unlike Minecraft's live list, so callers such as stopServer can remove
        // players while looping.
        return new ArrayList<>(players.values());
    }

    /** Host: a player joins. */
    public ServerPlayer placeNewPlayer(String name) {
        ServerPlayer player = new ServerPlayer(server, server.overworld(), name);
        // A second join under the same name throws here, where Minecraft kicks the player already
        // online.
        if (players.containsKey(player.getUUID())) throw new IllegalStateException(name + " is already online");
        players.put(player.getUUID(), player);
        System.out.println(name + " joined the game");
        if (Minecraft.getInstance().player == null) Minecraft.getInstance().connect(player.getUUID(), name);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void remove(ServerPlayer player) {
        if (player.containerMenu != null) player.closeContainer();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player.getUUID());
        System.out.println(player.getName().getString() + " left the game");
        if (Minecraft.getInstance().isPlaying(player.getUUID())) {
            Minecraft.getInstance().disconnect();
        }
    }
}
