// Replacement for FTB Chunks' chunk manager: one ChunkTeamData per FTB Teams team, kept in memory.
package dev.ftb.mods.ftbchunks.data;

import dev.ftb.mods.ftbchunks.api.ChunkTeamData;
import dev.ftb.mods.ftbchunks.api.ClaimedChunkManager;
import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class ClaimedChunkManagerImpl implements ClaimedChunkManager {
    public static final ClaimedChunkManagerImpl INSTANCE = new ClaimedChunkManagerImpl();
    /**
     * Held only in memory, unlike FTB Chunks, which saves team data with the world.
     */
    private final Map<UUID, ChunkTeamDataImpl> teamData = new HashMap<>();

    @Override
    public ChunkTeamData getOrCreateData(ServerPlayer player) {
        UUID teamId = FTBTeamsAPI.api().getManager().getTeamForPlayer(player).orElseThrow().getId();
        return teamData.computeIfAbsent(teamId, id -> new ChunkTeamDataImpl());
    }

    public void reset() {
        teamData.clear();
    }
}
