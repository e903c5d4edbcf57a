/*
 * Static client-side store of shop figures: purchased claim and force-load counts, current limits,
 * balance, team name and team membership. update replaces all seven values in one call, the
 * getters read them back, and reset restores the starting values. The remaining counts are not
 * stored. They are worked out from the purchased counts and the configured maximums in
 * BuyableClaimsConfig.
 */
package com.quabero.buyable_claims.client;

import com.quabero.buyable_claims.config.BuyableClaimsConfig;

public class ClientChunkData {
    private static int purchasedClaims = 0;
    private static int purchasedForceLoads = 0;
    private static int currentClaimLimit = 0;
    private static int currentForceLoadLimit = 0;
    private static long playerBalance = 0L;
    private static String teamName = "";
    private static boolean isInTeam = false;

    /**
     * Every field is overwritten and nothing is merged. The fields are plain statics with no
     * locking.
     */
    public static void update(int purchasedClaims, int purchasedForceLoads, int currentClaimLimit, int currentForceLoadLimit, long balance, String teamName, boolean isInTeam) {
        ClientChunkData.purchasedClaims = purchasedClaims;
        ClientChunkData.purchasedForceLoads = purchasedForceLoads;
        ClientChunkData.currentClaimLimit = currentClaimLimit;
        ClientChunkData.currentForceLoadLimit = currentForceLoadLimit;
        ClientChunkData.playerBalance = balance;
        ClientChunkData.teamName = teamName;
        ClientChunkData.isInTeam = isInTeam;
    }

    public static int getPurchasedClaims() { return purchasedClaims; }
    public static int getPurchasedForceLoads() { return purchasedForceLoads; }
    public static int getCurrentClaimLimit() { return currentClaimLimit; }
    public static int getCurrentForceLoadLimit() { return currentForceLoadLimit; }
    public static long getPlayerBalance() { return playerBalance; }
    public static String getTeamName() { return teamName; }
    public static boolean isInTeam() { return isInTeam; }

    /**
     * Returns -1 when the configured maximum is -1, meaning unlimited. Otherwise it returns the
     * maximum minus the purchased count, with a floor of 0: a maximum of 100 with 120 purchased
     * gives 0.
     */
    public static int getRemainingClaims() {
        return BuyableClaimsConfig.getRemainingClaimChunks(purchasedClaims);
    }

    public static int getRemainingForceLoads() {
        return BuyableClaimsConfig.getRemainingForceLoadChunks(purchasedForceLoads);
    }

    public static void reset() {
        purchasedClaims = 0;
        purchasedForceLoads = 0;
        currentClaimLimit = 0;
        currentForceLoadLimit = 0;
        playerBalance = 0L;
        teamName = "";
        isInTeam = false;
    }
}
