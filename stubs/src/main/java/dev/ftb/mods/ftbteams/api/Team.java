// Replacement for FTB Teams' Team: a player team or a party.
package dev.ftb.mods.ftbteams.api;

import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;

public interface Team {
    UUID getId();

    Component getName();

    boolean isPlayerTeam();

    Set<UUID> getMembers();
}
