/*
 * Calls the static price, discount and limit helpers of BuyableClaimsConfig with default values,
 * and changes a few values through CONFIG where a case needs it.
 */
package com.quabero.buyable_claims.config;

import static com.quabero.buyable_claims.config.BuyableClaimsConfig.CONFIG;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BuyableClaimsConfigTest {

    @AfterEach
    void restoreDefaults() {
        // set() changes static values that every test shares, so unloading the config puts each
        // back to its default before the next test.
        BuyableClaimsConfig.SPEC.acceptConfig(null);
    }

    @Test
    void eachChunkIsPricedAtItsOwnStepAndTheDiscountAppliesOnceToTheSum() {
        assertEquals(1210, BuyableClaimsConfig.getClaimChunkPrice(2));
        assertEquals(5750, BuyableClaimsConfig.getForceLoadChunkPrice(1));
        assertEquals(5495, BuyableClaimsConfig.getClaimPackagePrice(0, 5));
        assertEquals(0, BuyableClaimsConfig.getClaimPackagePrice(3, 0));
        // With scaling 1.0, every force-load chunk costs 5000, so ten cost 50000 and the 20% pack
        // discount leaves 40000; starting at step 7 changes nothing.
        CONFIG.forceLoadPriceScaling.set(1.0);
        assertEquals(40000, BuyableClaimsConfig.getForceLoadPackagePrice(7, 10));
    }

    @Test
    void theLargerTierWinsAtOrAboveItsSizeAndAZeroPackDisablesItsTier() {
        assertEquals(0.0, BuyableClaimsConfig.getClaimDiscount(4));
        assertEquals(0.10, BuyableClaimsConfig.getClaimDiscount(7));
        assertEquals(0.20, BuyableClaimsConfig.getClaimDiscount(12));
        CONFIG.forceLoadPack10Amount.set(0);
        assertEquals(0.10, BuyableClaimsConfig.getForceLoadDiscount(12));
        CONFIG.forceLoadPack5Amount.set(0);
        assertEquals(0.0, BuyableClaimsConfig.getForceLoadDiscount(12));
    }

    @Test
    void theMaximumCapsTheTotalAndMinusOneIsUnlimited() {
        // 95 + 5 = 100 fits the default claim maximum, while 98 + 5 does not; 120 already bought
        // leaves 0 rather than a negative count.
        assertTrue(BuyableClaimsConfig.canPurchaseMoreClaimChunks(95, 5));
        assertFalse(BuyableClaimsConfig.canPurchaseMoreClaimChunks(98, 5));
        assertEquals(0, BuyableClaimsConfig.getRemainingClaimChunks(120));
        assertEquals(5, BuyableClaimsConfig.getRemainingForceLoadChunks(20));
        CONFIG.maxPurchasableForceLoadChunks.set(-1);
        assertTrue(BuyableClaimsConfig.canPurchaseMoreForceLoadChunks(1_000_000, 10));
        assertEquals(-1, BuyableClaimsConfig.getRemainingForceLoadChunks(5));
    }
}
