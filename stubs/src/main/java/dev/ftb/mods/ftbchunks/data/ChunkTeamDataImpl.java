// Replacement for FTB Chunks' team data: a maximum is the base plus the extras, recomputed by updateLimits().
package dev.ftb.mods.ftbchunks.data;

import dev.ftb.mods.ftbchunks.api.ChunkTeamData;

public class ChunkTeamDataImpl implements ChunkTeamData {
    private static final int BASE_CLAIM_CHUNKS = 500;
    private static final int BASE_FORCE_LOAD_CHUNKS = 25;
    private int extraClaimChunks;
    private int extraForceLoadChunks;
    private int maxClaimChunks;
    private int maxForceLoadChunks;

    ChunkTeamDataImpl() {
        updateLimits();
    }

    public void updateLimits() {
        maxClaimChunks = BASE_CLAIM_CHUNKS + extraClaimChunks;
        maxForceLoadChunks = BASE_FORCE_LOAD_CHUNKS + extraForceLoadChunks;
    }

    /** The data is kept in memory, so there is nothing to save. */
    public void markDirty() {
    }

    @Override public int getMaxClaimChunks() { return maxClaimChunks; }
    @Override public int getMaxForceLoadChunks() { return maxForceLoadChunks; }
    @Override public int getExtraClaimChunks() { return extraClaimChunks; }
    @Override public int getExtraForceLoadChunks() { return extraForceLoadChunks; }
    @Override public void setExtraClaimChunks(int extraClaimChunks) { this.extraClaimChunks = extraClaimChunks; }
    @Override public void setExtraForceLoadChunks(int extraForceLoadChunks) { this.extraForceLoadChunks = extraForceLoadChunks; }
}
