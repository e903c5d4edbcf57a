/*
 * Drives the whole mod through console commands on a temporary world and checks what the server,
 * the client screen and chat print. Most tests start from SHOP and openShop, so Alice has 50000
 * coins and the shop menu and screen are open. Screen lines carry a drawn position such as "195,
 * 93" before each label. Buttons are clicked by their label. ClientChunkData is read straight from
 * its static getters.
 */
package com.quabero.buyable_claims;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabero.buyable_claims.client.ClientChunkData;
import com.quabero.buyable_claims.gui.ClaimShopMenu;
import com.quabero.buyable_claims.gui.ClaimShopScreen;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test for each job, run through the console as a player or operator would. */
class JobsTest {
    /**
     * The coordinates match the later use and setblock air commands; the 50000 coins land in her
     * main-chain wallet, as info shows after buying.
     */
    private static final String[] SHOP = { "setblock 0 64 2 buyable_claims:claim_shop", "join Alice", "coins Alice 50000" };

    @TempDir
    Path world;

    private GameSession openShop(String... config) throws Exception {
        GameSession game = new GameSession(world, config);
        game.run(SHOP);
        game.run("use Alice 0 64 2");
        return game;
    }

    @Test
    void startLoadsTheModAndRegistersTheShop() throws Exception {
        try (GameSession game = new GameSession(world)) {
            // Exact equality: placing the block prints this one line and nothing else.
            assertEquals("Placed buyable_claims:claim_shop at 0 64 2\n", game.run("setblock 0 64 2 buyable_claims:claim_shop"));
        }
    }

    @Test
    void usingTheShopOpensMenuAndScreenAndSyncs() throws Exception {
        try (GameSession game = new GameSession(world)) {
            game.run(SHOP);
            assertTrue(game.run("use Alice 0 64 2").contains("[client] screen opened: Claim Shop"));
            ClaimShopScreen screen = assertInstanceOf(ClaimShopScreen.class, Minecraft.getInstance().screen);
            assertEquals(new BlockPos(0, 64, 2), screen.getMenu().getBlockPos());
            assertInstanceOf(ClaimShopMenu.class, game.server.getPlayerList().getPlayers().get(0).containerMenu);
            // 500 is the base claim limit with no extras, synced to the client when the shop is
            // used.
            assertEquals(500, ClientChunkData.getCurrentClaimLimit());
        }
    }

    @Test
    void screenShowsTeamBalanceLimitsPricesAndTooltips() throws Exception {
        try (GameSession game = openShop()) {
            // Only main-chain coins count: 50000 in the wallet plus 500 in the inventory gives
            // 50500, shown as 5d 5g, while the 700 in the gold chain is left out.
            game.run("coins Alice 500 inventory", "coins Alice 700 wallet gold", "use Alice 0 64 2");
            String screen = game.run("screen");
            assertFalse(screen.contains("background blurred"), screen);
            // Prices use the short format; a trailing + means smaller denominations were dropped,
            // and the tooltips below give them in full.
            for (String text : new String[] { "✦ Chunk Shop ✦", "Solo Player", "Balance: 5d 5g\n", "Current: 500 (+0 bought)",
                    "Current: 25 (+0 bought)", "121, 93  1e\n", "195, 93  5e 4g+", "281, 93  1d 2e+", "189,103  -10% off",
                    "275,103  -20% off", "121,183  5e\n", "195,183  3d 3g+", "281,183  8d 1e+", "[Buy 10 Loaders]" }) {
                assertTrue(screen.contains(text), text + " in\n" + screen);
            }
            // 5495 matches getClaimPackagePrice(0, 5) in BuyableClaimsConfigTest.
            assertTrue(game.run("screen 190 100").contains("tooltip: Price: 5e 4g 9i 5c"));
            assertTrue(game.run("screen 270 190").contains("tooltip: Price: 8d 1e 2g 1i 4c"));
        }
    }

    @Test
    void buyingClaimChunksChargesRecordsRaisesTheLimitAndTells() throws Exception {
        try (GameSession game = openShop()) {
            // Each click is priced from the count the earlier clicks reached, so the three costs
            // are 1000, 6044 and 22587.
            String bought = game.run("click \"Buy 1 Claim\"", "click Buy 5 Claims", "click Buy 10 Claims");
            assertTrue(bought.contains("[chat] Purchased 1 claim chunk(s) for 1e!"));
            assertTrue(bought.contains("[chat] Purchased 5 claim chunk(s) for 6e 4i 4c!"));
            assertTrue(bought.contains("[chat] Purchased 10 claim chunk(s) for 2d 2e 5g 8i 7c!"));
            // 50000 − 1000 − 6044 − 22587 = 20369 left; 1 + 5 + 10 = 16 extras raise the 500 base
            // to 516.
            assertTrue(game.run("info Alice").contains("wallet [20369 main]; inventory []; FTB Chunks: extra claims 16, max claims 516"));
            assertTrue(game.run("screen").contains("Current: 516 (+16 bought)"));
        }
    }

    @Test
    void buyingForceLoadChunksUsesTheirOwnCountsPricesAndLimits() throws Exception {
        try (GameSession game = openShop()) {
            // The first loader costs the 5e base and the second 5750, so force-load prices climb
            // on their own count, not the claim count.
            assertTrue(game.run("click Buy 1 Loader").contains("[chat] Purchased 1 force-load chunk(s) for 5e!"));
            assertTrue(game.run("click Buy 1 Loader").contains("[chat] Purchased 1 force-load chunk(s) for 5e 7g 5i!"));
            assertTrue(game.run("info Alice").contains("extra claims 0, max claims 500, extra force-loads 2, max force-loads 27"));
            assertTrue(game.run("screen").contains("Current: 27 (+2 bought)"));
        }
    }

    @Test
    void aPartyBuysTogetherAndEveryMemberSeesTheTotal() throws Exception {
        try (GameSession game = openShop()) {
            // Bob is in Alice's party, so her purchase is synced to him and lands on the team's
            // shared FTB Chunks data.
            game.run("join Bob", "team Builders Alice Bob", "use Alice 0 64 2");
            String bought = game.run("click Buy 1 Claim");
            assertTrue(bought.contains("[to Bob] SyncDataPacket[purchasedClaims=1, purchasedForceLoads=0, currentClaimLimit=501"));
            assertTrue(bought.contains("teamName=Builders, isInTeam=true]"));
            assertTrue(game.run("info Bob").contains("team Builders (party); wallet []; inventory []; FTB Chunks: extra claims 1, max claims 501"));
            assertTrue(game.run("screen").contains("Team: Builders"));
        }
    }

    @Test
    void purchasesAreSavedAndReadBackAfterARestart() throws Exception {
        try (GameSession game = openShop()) {
            game.run("click Buy 5 Claims", "click Buy 1 Loader");
            game.restart();
            game.run(SHOP);
            game.run("use Alice 0 64 2");
            String screen = game.run("screen");
            // Purchases survive the restart, but the current limits read 500 and 25 because no
            // ticks have passed since Alice rejoined.
            assertTrue(screen.contains("Current: 500 (+5 bought)") && screen.contains("Current: 25 (+1 bought)"), screen);
        }
    }

    @Test
    void extrasAreRestoredFortyTicksAfterJoiningAndNotForOneWhoLeft() throws Exception {
        try (GameSession game = openShop()) {
            game.run("click Buy 1 Claim");
            game.restart();
            // Thirty-nine ticks after joining, the extra is not back yet; the fortieth tick
            // restores it and FTB Chunks sends the new limit of 501.
            game.run("join Alice", "tick 39");
            assertTrue(game.run("info Alice").contains("extra claims 0, max claims 500"));
            assertTrue(game.run("tick").contains("[FTB Chunks] limits: 501 claim chunks"));
            assertTrue(game.run("info Alice").contains("extra claims 1, max claims 501"));
            game.restart();
            // Leaving drops the first join's wait, so the extra returns only forty ticks after the
            // second join.
            game.run("join Alice", "tick 20", "leave Alice", "join Alice", "tick 20");
            assertTrue(game.run("info Alice").contains("extra claims 0"));
            game.run("tick 20");
            assertTrue(game.run("info Alice").contains("extra claims 1"));
        }
    }

    @Test
    void respawnAndDimensionChangeResync() throws Exception {
        try (GameSession game = openShop()) {
            game.run("join Bob");
            assertTrue(game.run("respawn Bob").contains("[to Bob] SyncDataPacket[purchasedClaims=0"));
            assertTrue(game.run("dimension Bob minecraft:the_nether").contains("[to Bob] SyncDataPacket[purchasedClaims=0"));
        }
    }

    @Test
    void theMenuClosesWhenTheShopIsGoneOrOutOfReach() throws Exception {
        try (GameSession game = openShop()) {
            // A z of 11 keeps the menu open and 12 closes it, which pins where the reach check
            // falls.
            assertFalse(game.run("tp Alice 0.5 64 11", "tick").contains("screen closed"));
            assertTrue(game.run("tp Alice 0.5 64 12", "tick").contains("[client] screen closed: Claim Shop"));
            // Walking back and reopening, then removing the block, closes the menu on the next
            // tick even though Alice is in reach.
            game.run("tp Alice 0.5 64 0.5", "use Alice 0 64 2", "setblock 0 64 2 air");
            assertTrue(game.run("tick").contains("[client] screen closed: Claim Shop"));
        }
    }

    @Test
    void theServerConfigSetsPricesMaximaAndPacks() throws Exception {
        // A pack amount of 0 removes the 5-claim tier with its button and -10% label, 3 makes a
        // pack of three, and 101 for loaders still leaves a 10-loader button.
        try (GameSession game = openShop("[claim_chunks]", "basePrice = 200", "priceScaling = \"steep\"", "[claim_packages]",
                "pack5Amount = 0", "pack10Amount = 3", "[force_load_chunks]", "maxPurchasable = 1", "[forceload_packages]", "pack10Amount = 101")) {
            String screen = game.run("screen");
            assertTrue(screen.contains("121, 93  2g\n") && screen.contains("[Buy 3 Claims]") && screen.contains("284, 93  5g 3i\n"), screen);
            assertTrue(screen.contains("[Buy 10 Loaders]") && !screen.contains("[Buy 5 Claims]") && !screen.contains("189,103"), screen);
            // With a force-load maximum of 1, asking for five is refused and the message names the
            // one still allowed.
            assertTrue(game.run("click Buy 5 Loaders").contains("[chat] Maximum limit reached! You can only purchase 1 more."));
            assertTrue(game.run("click Buy 3 Claims").contains("[chat] Purchased 3 claim chunk(s) for 5g 3i!"));
        }
    }

    @Test
    void leavingTheServerClearsTheClientsShopData() throws Exception {
        try (GameSession game = openShop()) {
            game.run("team Builders Alice", "use Alice 0 64 2");
            assertEquals("Builders", ClientChunkData.getTeamName());
            // The logging-out listener set up in BuyableClaims clears the cached data back to 0
            // and an empty name.
            game.run("leave Alice");
            assertEquals(0, ClientChunkData.getCurrentClaimLimit());
            assertEquals("", ClientChunkData.getTeamName());
        }
    }
}
