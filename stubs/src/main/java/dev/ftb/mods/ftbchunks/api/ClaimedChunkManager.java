// Replacement for FTB Chunks' ClaimedChunkManager.
package dev.ftb.mods.ftbchunks.api;

import net.minecraft.server.level.ServerPlayer;

public interface ClaimedChunkManager {
    /** The data of the player's current team, created when the team has none yet. */
    ChunkTeamData getOrCreateData(ServerPlayer player);
}
