// Stand-in for Minecraft's server: one overworld in a world folder, its players, ticks, and saving on stop.
package net.minecraft.server;

import dev.ftb.mods.ftbchunks.data.ClaimedChunkManagerImpl;
import dev.ftb.mods.ftbteams.data.TeamManagerImpl;
import io.github.lightman314.lightmanscurrency.api.money.MoneyAPI;

import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList(this);

    private MinecraftServer(Path worldFolder) {
        this.overworld = new ServerLevel(new DimensionDataStorage(worldFolder.resolve("data")));
    }

    /** Host: loads the mod (once), reads the SERVER config from the world folder and starts the server. */
    public static MinecraftServer start(Path worldFolder) throws IOException {
        ModLoader.load();
        // The replacements keep their data in memory, so a started world begins without it.
        TeamManagerImpl.INSTANCE.reset();
        ClaimedChunkManagerImpl.INSTANCE.reset();
        MoneyAPI.getApi().reset();
        ModConfig.loadConfigs(ModConfig.Type.SERVER, worldFolder.resolve("serverconfig"));
        MinecraftServer server = new MinecraftServer(worldFolder);
        ServerLifecycleHooks.handleServerAboutToStart(server);
        return server;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    /** Host: one tick; a menu whose stillValid is false is closed. */
    public void tickServer() {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
        for (ServerPlayer player : playerList.getPlayers()) {
            if (player.containerMenu != null && !player.containerMenu.stillValid(player)) player.closeContainer();
        }
    }

    /** Host: the players leave and the dirty saved data is written. */
    public void stopServer() throws IOException {
        for (ServerPlayer player : playerList.getPlayers()) playerList.remove(player);
        overworld.getDataStorage().save();
        ServerLifecycleHooks.handleServerStopped(this);
    }
}
