/*
 * Sells extra FTB Chunks claim and force-load allowances for Lightman's Currency, and keeps the
 * purchase record, FTB Chunks and clients in step. A purchase runs a team check, then a cap check
 * against the config, then a charge. It then writes to PurchaseData, keyed by team or player UUID,
 * raises the FTB Chunks extra count, and sends sync packets to the buyer and to online teammates.
 * onPlayerLogin copies recorded counts back into FTB Chunks when its stored extras are lower. Mod
 * presence is read once in a static block, and every FTB call is skipped or defaulted when its mod
 * is absent.
 */
package com.quabero.buyable_claims.integration;

import com.quabero.buyable_claims.BuyableClaims;
import com.quabero.buyable_claims.config.BuyableClaimsConfig;
import com.quabero.buyable_claims.data.PurchaseData;
import com.quabero.buyable_claims.network.ModNetworking;
import com.quabero.buyable_claims.network.PurchaseResultPacket;
import com.quabero.buyable_claims.network.SyncDataPacket;

import dev.ftb.mods.ftbchunks.api.ChunkTeamData;
import dev.ftb.mods.ftbchunks.api.ClaimedChunkManager;
import dev.ftb.mods.ftbchunks.api.FTBChunksAPI;
import dev.ftb.mods.ftbchunks.net.SendGeneralDataPacket;
import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;

import java.lang.reflect.Method;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModList;

public class ClaimIntegration {
    
    /**
     * Presence flags set once at class initialisation and checked by the FTB-facing methods below;
     * lightmansCurrencyLoaded is only used for the startup log.
     */
    private static boolean ftbChunksLoaded = false;
    private static boolean ftbTeamsLoaded = false;
    private static boolean lightmansCurrencyLoaded = false;
    
    static {
        // A missing mod is logged but not fatal here: the guarded methods fall back to player
        // UUIDs, empty teams, zero limits or a false result instead.
        ftbChunksLoaded = ModList.get().isLoaded("ftbchunks");
        ftbTeamsLoaded = ModList.get().isLoaded("ftbteams");
        lightmansCurrencyLoaded = ModList.get().isLoaded("lightmanscurrency");
        
        if (!ftbChunksLoaded) {
            BuyableClaims.LOGGER.error("FTB Chunks is not loaded! This mod requires FTB Chunks.");
        }
        if (!ftbTeamsLoaded) {
            BuyableClaims.LOGGER.warn("FTB Teams is not loaded. Team features will be limited.");
        }
        if (!lightmansCurrencyLoaded) {
            BuyableClaims.LOGGER.error("Lightman's Currency is not loaded! This mod requires Lightman's Currency.");
        }
    }
    
    /**
     * Gathers the purchase counts from PurchaseData under the same key that purchases write to. It
     * adds the live FTB Chunks maxima, the wallet balance and the team name, and sends them all in
     * one SyncDataPacket. Any exception is logged and nothing is sent.
     */
    public static void syncDataToPlayer(ServerPlayer player) {
        try {
            UUID teamId = getTeamId(player);
            PurchaseData data = PurchaseData.get(player.server);
            
            int purchasedClaims = data.getPurchasedClaimChunks(teamId);
            int purchasedForceLoads = data.getPurchasedForceLoadChunks(teamId);
            
            int currentClaimLimit = getCurrentClaimLimit(player);
            int currentForceLoadLimit = getCurrentForceLoadLimit(player);
            
            long balance = LightmansCurrencyHelper.getPlayerBalance(player);
            
            // Solo players, and players whose team is their own player team, get an empty name and
            // isInTeam false.
            String teamName = "";
            boolean isInTeam = false;
            
            Optional<Team> team = getPlayerTeam(player);
            if (team.isPresent() && !team.get().isPlayerTeam()) {
                teamName = team.get().getName().getString();
                isInTeam = true;
            }
            
            SyncDataPacket packet = new SyncDataPacket(
                purchasedClaims, purchasedForceLoads, currentClaimLimit, currentForceLoadLimit,
                balance, teamName, isInTeam
            );
            ModNetworking.sendToPlayer(packet, player);
        } catch (Exception e) {
            BuyableClaims.LOGGER.error("Error syncing data to player: ", e);
        }
    }
    
    /**
     * Each failure branch (NOT_IN_TEAM, MAX_LIMIT_REACHED, INSUFFICIENT_FUNDS) sends exactly one
     * result packet and returns before anything is charged or written.
     */
    public static void purchaseClaimChunks(ServerPlayer player, int amount) {
        try {
            // With solo players disallowed, an FTB player team counts as no team, so only a party
            // team passes. Without FTB Teams the Optional is always empty and every purchase is
            // refused.
            if (!BuyableClaimsConfig.CONFIG.allowSoloPlayers.get()) {
                Optional<Team> team = getPlayerTeam(player);
                if (team.isEmpty() || team.get().isPlayerTeam()) {
                    ModNetworking.sendToPlayer(new PurchaseResultPacket(
                        PurchaseResultPacket.Result.NOT_IN_TEAM,
                        "You must be in a team to purchase chunks!"
                    ), player);
                    return;
                }
            }
            
            UUID teamId = getTeamId(player);
            PurchaseData data = PurchaseData.get(player.server);
            
            // The count already bought feeds both the cap check and the price calculation,
            // together with the requested amount.
            int currentPurchased = data.getPurchasedClaimChunks(teamId);
            if (!BuyableClaimsConfig.canPurchaseMoreClaimChunks(currentPurchased, amount)) {
                // The remaining allowance is computed only for the message; the request is
                // rejected as a whole rather than trimmed to fit.
                int remaining = BuyableClaimsConfig.getRemainingClaimChunks(currentPurchased);
                ModNetworking.sendToPlayer(new PurchaseResultPacket(
                    PurchaseResultPacket.Result.MAX_LIMIT_REACHED,
                    "Maximum limit reached! You can only purchase " + remaining + " more."
                ), player);
                return;
            }
            
            long price = BuyableClaimsConfig.getClaimPackagePrice(currentPurchased, amount);
            
            // The charge comes before the record write and the limit raise, so those steps only
            // run once the money has actually been taken.
            if (!LightmansCurrencyHelper.takeMoneyFromPlayer(player, price)) {
                ModNetworking.sendToPlayer(new PurchaseResultPacket(
                    PurchaseResultPacket.Result.INSUFFICIENT_FUNDS,
                    "Insufficient funds! Need " + CurrencyHelper.formatCurrency(price) + "."
                ), player);
                return;
            }
            
            // The record is written before FTB Chunks is touched. If the limit update fails, the
            // stored count is still there for onPlayerLogin to raise the FTB extras to later.
            data.addPurchasedClaimChunks(teamId, amount);
            
            // The FTB extra is raised by the package size, not set to the recorded total.
            boolean updated = updateClaimLimit(player, amount);
            if (updated) {
                ModNetworking.sendToPlayer(new PurchaseResultPacket(
                    PurchaseResultPacket.Result.SUCCESS,
                    "Purchased " + amount + " claim chunk(s) for " + CurrencyHelper.formatCurrency(price) + "!"
                ), player);
                BuyableClaims.LOGGER.info("{} purchased {} claim chunks for {} coins", 
                    player.getName().getString(), amount, price);
            } else {
                // At this point the charge and the record already stand, so the player gets an
                // ERROR result but the syncs below still run.
                ModNetworking.sendToPlayer(new PurchaseResultPacket(
                    PurchaseResultPacket.Result.ERROR,
                    "Purchase recorded but FTB Chunks limit may not have updated. Contact admin."
                ), player);
            }
            
            // Both the buyer and online teammates are refreshed on success and on the ERROR branch
            // alike, so open shop screens show the stored count.
            syncDataToPlayer(player);
            syncToTeamMembers(player);
        } catch (Exception e) {
            BuyableClaims.LOGGER.error("Error purchasing claim chunks: ", e);
            ModNetworking.sendToPlayer(new PurchaseResultPacket(
                PurchaseResultPacket.Result.ERROR,
                "An error occurred while processing your purchase."
            ), player);
        }
    }
    
    /**
     * Mirrors purchaseClaimChunks step for step, using the force-load count, cap, price and FTB
     * Chunks field instead.
     */
    public static void purchaseForceLoadChunks(ServerPlayer player, int amount) {
        try {
            if (!BuyableClaimsConfig.CONFIG.allowSoloPlayers.get()) {
                Optional<Team> team = getPlayerTeam(player);
                if (team.isEmpty() || team.get().isPlayerTeam()) {
                    ModNetworking.sendToPlayer(new PurchaseResultPacket(
                        PurchaseResultPacket.Result.NOT_IN_TEAM,
                        "You must be in a team to purchase chunks!"
                    ), player);
                    return;
                }
            }
            
            UUID teamId = getTeamId(player);
            PurchaseData data = PurchaseData.get(player.server);
            
            int currentPurchased = data.getPurchasedForceLoadChunks(teamId);
            if (!BuyableClaimsConfig.canPurchaseMoreForceLoadChunks(currentPurchased, amount)) {
                int remaining = BuyableClaimsConfig.getRemainingForceLoadChunks(currentPurchased);
                ModNetworking.sendToPlayer(new PurchaseResultPacket(
                    PurchaseResultPacket.Result.MAX_LIMIT_REACHED,
                    "Maximum limit reached! You can only purchase " + remaining + " more."
                ), player);
                return;
            }
            
            long price = BuyableClaimsConfig.getForceLoadPackagePrice(currentPurchased, amount);
            
            if (!LightmansCurrencyHelper.takeMoneyFromPlayer(player, price)) {
                ModNetworking.sendToPlayer(new PurchaseResultPacket(
                    PurchaseResultPacket.Result.INSUFFICIENT_FUNDS,
                    "Insufficient funds! Need " + CurrencyHelper.formatCurrency(price) + "."
                ), player);
                return;
            }
            
            data.addPurchasedForceLoadChunks(teamId, amount);
            
            boolean updated = updateForceLoadLimit(player, amount);
            if (updated) {
                ModNetworking.sendToPlayer(new PurchaseResultPacket(
                    PurchaseResultPacket.Result.SUCCESS,
                    "Purchased " + amount + " force-load chunk(s) for " + CurrencyHelper.formatCurrency(price) + "!"
                ), player);
                BuyableClaims.LOGGER.info("{} purchased {} force-load chunks for {} coins", 
                    player.getName().getString(), amount, price);
            } else {
                ModNetworking.sendToPlayer(new PurchaseResultPacket(
                    PurchaseResultPacket.Result.ERROR,
                    "Purchase recorded but FTB Chunks limit may not have updated. Contact admin."
                ), player);
            }
            
            syncDataToPlayer(player);
            syncToTeamMembers(player);
        } catch (Exception e) {
            BuyableClaims.LOGGER.error("Error purchasing force-load chunks: ", e);
            ModNetworking.sendToPlayer(new PurchaseResultPacket(
                PurchaseResultPacket.Result.ERROR,
                "An error occurred while processing your purchase."
            ), player);
        }
    }
    
    /**
     * Chooses the PurchaseData key: a party team's ID when one exists, otherwise the player's own
     * UUID. A player who joins or leaves a party therefore reads and writes a different record.
     */
    private static UUID getTeamId(ServerPlayer player) {
        if (!ftbTeamsLoaded) {
            return player.getUUID();
        }
        try {
            Optional<Team> team = getPlayerTeam(player);
            if (team.isPresent() && !team.get().isPlayerTeam()) {
                return team.get().getId();
            }
        } catch (Exception e) {
            // A lookup failure silently degrades to per-player records rather than aborting the
            // caller.
            BuyableClaims.LOGGER.debug("Could not get team for player, using player UUID");
        }
        return player.getUUID();
    }
    
    /**
     * Returns empty both when FTB Teams is absent and when the lookup throws, so callers treat
     * either case as having no team.
     */
    private static Optional<Team> getPlayerTeam(ServerPlayer player) {
        if (!ftbTeamsLoaded) {
            return Optional.empty();
        }
        try {
            return FTBTeamsAPI.api().getManager().getTeamForPlayer(player);
        } catch (Exception e) {
            return Optional.empty();
        }
    }
    
    /**
     * Resends this mod's data and FTB Chunks general data to each online teammate except the
     * buyer, whose own syncs come from the caller and from the limit update. Offline members, for
     * whom getPlayer returns null, are skipped.
     */
    private static void syncToTeamMembers(ServerPlayer player) {
        if (!ftbTeamsLoaded) {
            return;
        }
        try {
            Optional<Team> team = getPlayerTeam(player);
            if (team.isPresent() && !team.get().isPlayerTeam()) {
                for (UUID memberId : team.get().getMembers()) {
                    ServerPlayer member = player.server.getPlayerList().getPlayer(memberId);
                    if (member != null && member != player) {
                        syncDataToPlayer(member);
                        syncFTBChunksToPlayer(member);
                    }
                }
            }
        } catch (Exception e) {
            // Failures here are only logged at debug level, so the buyer's purchase result is
            // never affected by a teammate sync error.
            BuyableClaims.LOGGER.debug("Could not sync to team members");
        }
    }
    
    /**
     * Reads the team's total claim maximum from FTB Chunks, creating its data if needed. A result
     * of 0 may also mean FTB Chunks is missing or the lookup threw.
     */
    private static int getCurrentClaimLimit(ServerPlayer player) {
        if (!ftbChunksLoaded) return 0;
        
        try {
            FTBChunksAPI.API api = FTBChunksAPI.api();
            ClaimedChunkManager manager = api.getManager();
            ChunkTeamData teamData = manager.getOrCreateData(player);
            return teamData.getMaxClaimChunks();
        } catch (Exception e) {
            return 0;
        }
    }
    
    /**
     * Force-load counterpart of getCurrentClaimLimit with the same 0 fallback.
     */
    private static int getCurrentForceLoadLimit(ServerPlayer player) {
        if (!ftbChunksLoaded) return 0;
        
        try {
            FTBChunksAPI.API api = FTBChunksAPI.api();
            ClaimedChunkManager manager = api.getManager();
            ChunkTeamData teamData = manager.getOrCreateData(player);
            return teamData.getMaxForceLoadChunks();
        } catch (Exception e) {
            return 0;
        }
    }
    
    /**
     * Returns only the extra claim chunks layered on top of the base, which is the field this
     * class raises; 0 when FTB Chunks is absent or the lookup throws.
     */
    public static int getCurrentExtraClaimChunks(ServerPlayer player) {
        if (!ftbChunksLoaded) return 0;
        
        try {
            FTBChunksAPI.API api = FTBChunksAPI.api();
            ClaimedChunkManager manager = api.getManager();
            ChunkTeamData teamData = manager.getOrCreateData(player);
            return teamData.getExtraClaimChunks();
        } catch (Exception e) {
            return 0;
        }
    }
    
    /**
     * Force-load counterpart of getCurrentExtraClaimChunks.
     */
    public static int getCurrentExtraForceLoadChunks(ServerPlayer player) {
        if (!ftbChunksLoaded) return 0;
        
        try {
            FTBChunksAPI.API api = FTBChunksAPI.api();
            ClaimedChunkManager manager = api.getManager();
            ChunkTeamData teamData = manager.getOrCreateData(player);
            return teamData.getExtraForceLoadChunks();
        } catch (Exception e) {
            return 0;
        }
    }
    
    /**
     * Adds to the existing extra instead of replacing it, so extras granted elsewhere are kept.
     * For example, 5 current extras plus a 3-chunk package gives 8.
     */
    private static boolean updateClaimLimit(ServerPlayer player, int additionalChunks) {
        if (!ftbChunksLoaded) return false;
        
        try {
            FTBChunksAPI.API api = FTBChunksAPI.api();
            ClaimedChunkManager manager = api.getManager();
            ChunkTeamData teamData = manager.getOrCreateData(player);
            
            int currentExtra = teamData.getExtraClaimChunks();
            int newExtra = currentExtra + additionalChunks;
            
            BuyableClaims.LOGGER.info("Updating claim chunks for {}: {} -> {} (adding {})", 
                player.getName().getString(), currentExtra, newExtra, additionalChunks);
            
            // The new extra is set first, then limits are recomputed and the data marked dirty,
            // then the client is sent the refreshed data. The logged newMax is read after the
            // refresh so it reflects the recomputation.
            teamData.setExtraClaimChunks(newExtra);
            refreshTeamData(teamData);
            
            syncFTBChunksToPlayer(player);
            
            int newMax = teamData.getMaxClaimChunks();
            BuyableClaims.LOGGER.info("New max claim chunks for {}: {}", player.getName().getString(), newMax);
            // true only means no call threw; it does not compare newMax with the old maximum.
            return true;
        } catch (Exception e) {
            BuyableClaims.LOGGER.error("Failed to update claim limit in FTB Chunks: ", e);
            return false;
        }
    }
    
    /**
     * Force-load counterpart of updateClaimLimit, with the same add-to-current rule and the same
     * refresh-then-sync order.
     */
    private static boolean updateForceLoadLimit(ServerPlayer player, int additionalChunks) {
        if (!ftbChunksLoaded) return false;
        
        try {
            FTBChunksAPI.API api = FTBChunksAPI.api();
            ClaimedChunkManager manager = api.getManager();
            ChunkTeamData teamData = manager.getOrCreateData(player);
            int currentExtra = teamData.getExtraForceLoadChunks();
            int newExtra = currentExtra + additionalChunks;
            
            BuyableClaims.LOGGER.info("Updating force-load chunks for {}: {} -> {} (adding {})", 
                player.getName().getString(), currentExtra, newExtra, additionalChunks);
            
            teamData.setExtraForceLoadChunks(newExtra);
            refreshTeamData(teamData);
            
            syncFTBChunksToPlayer(player);
            
            int newMax = teamData.getMaxForceLoadChunks();
            BuyableClaims.LOGGER.info("New max force-load chunks for {}: {}", player.getName().getString(), newMax);
            return true;
        } catch (Exception e) {
            BuyableClaims.LOGGER.error("Failed to update force-load limit in FTB Chunks: ", e);
            return false;
        }
    }

    /**
     * Calls updateLimits and then markDirty by name through reflection, so neither has to be
     * callable through the ChunkTeamData type. A method that is not found is simply skipped.
     */
    private static void refreshTeamData(ChunkTeamData teamData) {
        if (teamData == null) return;
        invokeIfPresent(teamData, "updateLimits");
        invokeIfPresent(teamData, "markDirty");
    }
    
    /**
     * Looks up a public no-argument method on the runtime class. If it is absent, that is logged
     * at debug level. Any other failure, including an exception thrown inside the invoked method,
     * only produces a warning and never propagates.
     */
    private static void invokeIfPresent(Object target, String methodName) {
        try {
            Method method = target.getClass().getMethod(methodName);
            method.invoke(target);
        } catch (NoSuchMethodException e) {
            BuyableClaims.LOGGER.debug("FTB Chunks team data has no {} method; skipping", methodName);
        } catch (Exception e) {
            BuyableClaims.LOGGER.warn("Failed invoking {} on team data: {}", methodName, e.toString());
        }
    }
    
    /**
     * Pushes FTB Chunks' own general data packet for the player's team data so the client's FTB
     * Chunks view shows the changed limits; failures are logged, not rethrown.
     */
    private static void syncFTBChunksToPlayer(ServerPlayer player) {
        if (!ftbChunksLoaded) return;
        
        try {
            FTBChunksAPI.API api = FTBChunksAPI.api();
            ClaimedChunkManager manager = api.getManager();
            ChunkTeamData teamData = manager.getOrCreateData(player);
            SendGeneralDataPacket.send(teamData, player);
            BuyableClaims.LOGGER.debug("Sent SendGeneralDataPacket to {}", player.getName().getString());
        } catch (Exception e) {
            BuyableClaims.LOGGER.error("Failed to sync FTB Chunks data to player: ", e);
        }
    }
    
    /**
     * Restores recorded purchases into FTB Chunks at login, raising each extra to the purchased
     * count only when the stored value is lower. For example, 10 purchased with 4 stored sets 10,
     * while 12 stored is left alone, so extras are never lowered here.
     */
    public static void onPlayerLogin(ServerPlayer player) {
        if (!ftbChunksLoaded) return;
        
        try {
            UUID teamId = getTeamId(player);
            PurchaseData data = PurchaseData.get(player.server);
            
            int purchasedClaims = data.getPurchasedClaimChunks(teamId);
            int purchasedForceLoads = data.getPurchasedForceLoadChunks(teamId);
            
            // Players with no recorded purchases skip the FTB Chunks lookup entirely.
            if (purchasedClaims > 0 || purchasedForceLoads > 0) {
                FTBChunksAPI.API api = FTBChunksAPI.api();
                ClaimedChunkManager manager = api.getManager();
                ChunkTeamData teamData = manager.getOrCreateData(player);
                
                int currentExtraClaims = teamData.getExtraClaimChunks();
                int currentExtraForceLoads = teamData.getExtraForceLoadChunks();
                
                boolean needsUpdate = false;
                
                if (currentExtraClaims < purchasedClaims) {
                    BuyableClaims.LOGGER.info("Restoring {} claim chunks for {}", 
                        purchasedClaims, player.getName().getString());
                    // Unlike a purchase, this sets the extra to the recorded total rather than
                    // adding to it.
                    teamData.setExtraClaimChunks(purchasedClaims);
                    needsUpdate = true;
                }
                
                if (currentExtraForceLoads < purchasedForceLoads) {
                    BuyableClaims.LOGGER.info("Restoring {} force-load chunks for {}", 
                        purchasedForceLoads, player.getName().getString());
                    teamData.setExtraForceLoadChunks(purchasedForceLoads);
                    needsUpdate = true;
                }
                
                // The refresh and client sync run once, and only if at least one of the two extras
                // changed.
                if (needsUpdate) {
                    refreshTeamData(teamData);
                    syncFTBChunksToPlayer(player);
                }
            }
        } catch (Exception e) {
            BuyableClaims.LOGGER.error("Error restoring purchased chunks on login: ", e);
        }
    }
}
