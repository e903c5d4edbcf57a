/*
 * Runs purchases through the team, limit and currency checks, testing the order of the server's
 * refusals and that a refused buy changes nothing.
 */
package com.quabero.buyable_claims.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabero.buyable_claims.GameSession;

import dev.ftb.mods.ftbchunks.api.FTBChunksAPI;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClaimIntegrationTest {
    private static final String[] SHOP = { "setblock 0 64 2 buyable_claims:claim_shop", "join Alice", "coins Alice 999", "use Alice 0 64 2" };

    @TempDir
    Path world;

    @Test
    void theTeamRuleComesFirstThenTheLimitAndAFailedChargeRecordsNothing() throws Exception {
        // Solo players are barred and no claims may be bought, so two rules block this buy; the
        // team message comes first.
        try (GameSession game = new GameSession(world, "[general]", "allowSoloPlayers = false", "[claim_chunks]", "maxPurchasable = 0")) {
            game.run(SHOP);
            assertEquals("[chat] You must be in a team to purchase chunks!\n", game.run("click Buy 1 Claim"));
            game.run("team Builders Alice");
            // Once Alice is in a team, the limit rule answers instead, with 0 left.
            assertEquals("[chat] Maximum limit reached! You can only purchase 0 more.\n", game.run("click Buy 1 Claim"));
            // 999 is below the 5e force-load price, so the charge fails, and the wallet, the
            // extras and the synced count stay as they were.
            assertEquals("[chat] Insufficient funds! Need 5e.\n", game.run("click Buy 1 Loader"));
            assertTrue(game.run("info Alice").contains("wallet [999 main]; inventory []; FTB Chunks: extra claims 0, max claims 500, extra force-loads 0"));
            assertTrue(game.run("screen").contains("Current: 25 (+0 bought)"));
        }
    }

    @Test
    void restoringOnLoginNeverLowersTheExtras() throws Exception {
        try (GameSession game = new GameSession(world)) {
            game.run(SHOP);
            // 999 + 1 brings the wallet to exactly 1e, enough for one claim.
            game.run("coins Alice 1", "click Buy 1 Claim");
            game.restart();
            game.run("join Alice");
            // An extra of 10 set directly on the team data is not lowered to the recorded 1 when
            // the restore runs at forty ticks.
            FTBChunksAPI.api().getManager().getOrCreateData(game.server.getPlayerList().getPlayerByName("Alice")).setExtraClaimChunks(10);
            game.run("tick 40");
            assertTrue(game.run("info Alice").contains("extra claims 10"));
        }
    }
}
