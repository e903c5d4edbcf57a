// Replacement for FTB Chunks' API entry point.
package dev.ftb.mods.ftbchunks.api;

import dev.ftb.mods.ftbchunks.data.ClaimedChunkManagerImpl;

public class FTBChunksAPI {
    private static final API INSTANCE = () -> ClaimedChunkManagerImpl.INSTANCE;

    public static API api() {
        return INSTANCE;
    }

    public interface API {
        ClaimedChunkManager getManager();
    }
}
