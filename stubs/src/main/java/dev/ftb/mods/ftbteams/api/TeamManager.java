// Replacement for FTB Teams' TeamManager.
package dev.ftb.mods.ftbteams.api;

import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;

public interface TeamManager {
    /** The party the player is in, else the player's own player team. */
    Optional<Team> getTeamForPlayer(ServerPlayer player);
}
