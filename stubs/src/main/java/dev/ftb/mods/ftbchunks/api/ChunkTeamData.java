// Replacement for FTB Chunks' ChunkTeamData: a team's claim and force-load limits.
package dev.ftb.mods.ftbchunks.api;

public interface ChunkTeamData {
    int getMaxClaimChunks();

    int getMaxForceLoadChunks();

    int getExtraClaimChunks();

    int getExtraForceLoadChunks();

    void setExtraClaimChunks(int extraClaimChunks);

    void setExtraForceLoadChunks(int extraForceLoadChunks);
}
