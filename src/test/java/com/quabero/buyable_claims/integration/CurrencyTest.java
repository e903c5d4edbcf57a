/*
 * Tests LightmansCurrencyHelper's balance and payment on a live player, and CurrencyHelper's full
 * and short price formats.
 */
package com.quabero.buyable_claims.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabero.buyable_claims.GameSession;

import java.nio.file.Path;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CurrencyTest {
    @TempDir
    Path world;

    @Test
    void paymentTakesTheWalletFirstThenTheInventoryAndOnlyTheMainChain() throws Exception {
        try (GameSession game = new GameSession(world)) {
            // Only the main chain counts: 60 in the wallet plus 100 in the inventory is 160, and
            // the 1000 in gold is ignored.
            game.run("join Alice", "coins Alice 60", "coins Alice 100 inventory", "coins Alice 1000 wallet gold");
            ServerPlayer alice = game.server.getPlayerList().getPlayerByName("Alice");
            assertEquals(160, LightmansCurrencyHelper.getPlayerBalance(alice));
            // Paying 100 empties the wallet's 60 first, then takes 40 from the inventory, leaving
            // 60 there.
            assertTrue(LightmansCurrencyHelper.takeMoneyFromPlayer(alice, 100));
            assertTrue(game.run("info Alice").contains("wallet [1000 gold]; inventory [60 main]"));
            // 61 is more than the 60 left, so the payment fails and takes nothing.
            assertFalse(LightmansCurrencyHelper.takeMoneyFromPlayer(alice, 61));
            assertTrue(game.run("info Alice").contains("wallet [1000 gold]; inventory [60 main]"));
        }
    }

    @Test
    void theFullFormatShowsEveryDenominationAndTheShortOneTwo() {
        // Each digit of 123456 is one denomination, from n down to c; zero and negatives keep the
        // c unit.
        assertEquals("1n 2d 3e 4g 5i 6c", CurrencyHelper.formatCurrency(123456));
        assertEquals("0c", CurrencyHelper.formatCurrency(0));
        assertEquals("-5c", CurrencyHelper.formatCurrency(-5));
        // The short form keeps the two largest nonzero denominations and adds + only when
        // something smaller was dropped: 1005 loses nothing, while 1015 drops its 5c.
        assertEquals("1n 2d+", CurrencyHelper.formatCurrencyShort(123456));
        assertEquals("1e 5c", CurrencyHelper.formatCurrencyShort(1005));
        assertEquals("1e 1i+", CurrencyHelper.formatCurrencyShort(1015));
        assertEquals("0c", CurrencyHelper.formatCurrencyShort(0));
    }
}
