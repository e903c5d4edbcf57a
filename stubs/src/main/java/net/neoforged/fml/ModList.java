// Stand-in for FML's ModList: the loaded mod and the mods whose replacements the host carries.
package net.neoforged.fml;

import java.util.HashSet;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    final Set<String> loaded = new HashSet<>(Set.of("minecraft", "neoforge", "ftbchunks", "ftbteams", "lightmanscurrency"));

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }
}
