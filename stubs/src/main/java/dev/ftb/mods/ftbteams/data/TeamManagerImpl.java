// Replacement for FTB Teams' team manager: every player has a player team; parties are kept in memory.
package dev.ftb.mods.ftbteams.data;

import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.TeamManager;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Teams live only in these two maps and reset() drops them all, unlike FTB Teams, which saves its
 * teams with the world.
 */
public class TeamManagerImpl implements TeamManager {
    public static final TeamManagerImpl INSTANCE = new TeamManagerImpl();
    private final Map<UUID, TeamImpl> partyByMember = new HashMap<>();
    private final Map<UUID, TeamImpl> playerTeams = new HashMap<>();

    @Override
    public Optional<Team> getTeamForPlayer(ServerPlayer player) {
        TeamImpl party = partyByMember.get(player.getUUID());
        if (party != null) return Optional.of(party);
        return Optional.of(playerTeams.computeIfAbsent(player.getUUID(),
                id -> new TeamImpl(id, player.getName().getString(), true, Set.of(id))));
    }

    /** Makes a party of these members, who leave any party they were in. A party's id follows from its name. */
    public Team createParty(String name, Collection<UUID> members) {
        TeamImpl party = new TeamImpl(UUID.nameUUIDFromBytes(("ftbteams:" + name).getBytes(StandardCharsets.UTF_8)),
                name, false, new LinkedHashSet<>(members));
        partyByMember.values().removeIf(old -> old.getId().equals(party.getId()));
        for (UUID member : members) {
            TeamImpl old = partyByMember.put(member, party);
            if (old != null) old.members.remove(member);
        }
        return party;
    }

    public void reset() {
        partyByMember.clear();
        playerTeams.clear();
    }

    private static final class TeamImpl implements Team {
        private final UUID id;
        private final String name;
        private final boolean playerTeam;
        private final Set<UUID> members;

        private TeamImpl(UUID id, String name, boolean playerTeam, Set<UUID> members) {
            this.id = id;
            this.name = name;
            this.playerTeam = playerTeam;
            this.members = members;
        }

        @Override public UUID getId() { return id; }
        @Override public Component getName() { return Component.literal(name); }
        @Override public boolean isPlayerTeam() { return playerTeam; }
        @Override public Set<UUID> getMembers() { return Collections.unmodifiableSet(members); }
    }
}
