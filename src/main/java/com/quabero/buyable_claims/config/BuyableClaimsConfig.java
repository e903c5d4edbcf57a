package com.quabero.buyable_claims.config;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Configuration for Buyable Claims mod.
 * Pricing is fully configurable with support for:
 * - Base price per chunk
 * - Scaling/inflation (price increases with more purchases)
 * - Maximum additional chunks purchasable
 * - Package discounts for bulk purchases
 */
public class BuyableClaimsConfig {

    public static final ModConfigSpec SPEC;
    public static final BuyableClaimsConfig CONFIG;

    // === Claim Chunk Pricing ===
    public final ModConfigSpec.LongValue baseClaimPrice;
    public final ModConfigSpec.DoubleValue claimPriceScaling;
    public final ModConfigSpec.IntValue maxPurchasableClaimChunks;

    // === Force Load Chunk Pricing ===
    public final ModConfigSpec.LongValue baseForceLoadPrice;
    public final ModConfigSpec.DoubleValue forceLoadPriceScaling;
    public final ModConfigSpec.IntValue maxPurchasableForceLoadChunks;

    // === Package Discount Settings ===
    public final ModConfigSpec.IntValue claimPack5Amount;
    public final ModConfigSpec.DoubleValue claimPack5Discount;
    public final ModConfigSpec.IntValue claimPack10Amount;
    public final ModConfigSpec.DoubleValue claimPack10Discount;

    public final ModConfigSpec.IntValue forceLoadPack5Amount;
    public final ModConfigSpec.DoubleValue forceLoadPack5Discount;
    public final ModConfigSpec.IntValue forceLoadPack10Amount;
    public final ModConfigSpec.DoubleValue forceLoadPack10Discount;

    // === General Settings ===
    public final ModConfigSpec.BooleanValue allowSoloPlayers;

    static {
        // configure runs the constructor once and returns that instance paired with the built
        // spec. CONFIG and SPEC always come from the same build.
        final Pair<BuyableClaimsConfig, ModConfigSpec> pair = new ModConfigSpec.Builder()
                .configure(BuyableClaimsConfig::new);
        CONFIG = pair.getLeft();
        SPEC = pair.getRight();
    }

    /**
     * Every push needs a matching pop. Keys like "basePrice" repeat across sections and stay
     * distinct only through the pushed section path.
     */
    public BuyableClaimsConfig(ModConfigSpec.Builder builder) {
        builder.comment(
                "Buyable Claims Configuration",
                "Allows players to purchase additional FTB Chunks claim chunks using Lightman's Currency"
        ).push("general");

        allowSoloPlayers = builder
                .comment("Allow players not in a team to purchase chunks for themselves",
                        "If false, players must be in an FTB Team to use the shop")
                .define("allowSoloPlayers", true);

        builder.pop();

        // Claim Chunks
        builder.comment("Claim Chunk Settings").push("claim_chunks");

        // The minimum of 1 keeps every single-chunk price above zero.
        baseClaimPrice = builder
                .comment("Base price for the first claim chunk (in the smallest currency unit - copper coins)",
                        "Default: 1000 (equivalent to 10 gold coins in default LC config)")
                .defineInRange("basePrice", 1000L, 1L, Long.MAX_VALUE);

        claimPriceScaling = builder
                .comment("Price multiplier for each subsequent claim chunk purchased",
                        "Formula: basePrice * (scaling ^ chunksPurchased)",
                        "1.0 = no scaling (flat price)",
                        "1.1 = 10% increase per chunk",
                        "1.5 = 50% increase per chunk")
                .defineInRange("priceScaling", 1.1, 1.0, 10.0);

        // -1 is the only value treated as unlimited, checked with == -1 elsewhere.
        maxPurchasableClaimChunks = builder
                .comment("Maximum number of additional claim chunks a player/team can purchase",
                        "Set to -1 for unlimited")
                .defineInRange("maxPurchasable", 100, -1, 10000);

        builder.pop();

        // Force Load Chunks
        builder.comment("Force Load Chunk Settings").push("force_load_chunks");

        baseForceLoadPrice = builder
                .comment("Base price for the first force-loaded chunk",
                        "Force-load chunks are more valuable. Default: 5000 (50 gold coins)")
                .defineInRange("basePrice", 5000L, 1L, Long.MAX_VALUE);

        forceLoadPriceScaling = builder
                .comment("Price multiplier for each subsequent force-load chunk purchased")
                .defineInRange("priceScaling", 1.15, 1.0, 10.0);

        maxPurchasableForceLoadChunks = builder
                .comment("Maximum number of additional force-load chunks a player/team can purchase",
                        "Set to -1 for unlimited")
                .defineInRange("maxPurchasable", 25, -1, 1000);

        builder.pop();

        // Package Discounts for Claim Chunks
        builder.comment("Claim Chunk Package Discounts",
                        "Buy multiple chunks at once for a discount")
                .push("claim_packages");

        claimPack5Amount = builder
                .comment("Number of chunks in the '5-pack' button (set to 0 to disable)")
                .defineInRange("pack5Amount", 5, 0, 100);

        // Capped at 0.99 so the price factor (1 - discount) stays positive.
        claimPack5Discount = builder
                .comment("Discount for the 5-pack (0.1 = 10% off)")
                .defineInRange("pack5Discount", 0.10, 0.0, 0.99);

        claimPack10Amount = builder
                .comment("Number of chunks in the '10-pack' button (set to 0 to disable)")
                .defineInRange("pack10Amount", 10, 0, 100);

        claimPack10Discount = builder
                .comment("Discount for the 10-pack (0.2 = 20% off)")
                .defineInRange("pack10Discount", 0.20, 0.0, 0.99);

        builder.pop();

        // Package Discounts for Force Load Chunks
        builder.comment("Force Load Chunk Package Discounts")
                .push("forceload_packages");

        forceLoadPack5Amount = builder
                .comment("Number of force-load chunks in the '5-pack' button (set to 0 to disable)")
                .defineInRange("pack5Amount", 5, 0, 100);

        forceLoadPack5Discount = builder
                .comment("Discount for the 5-pack")
                .defineInRange("pack5Discount", 0.10, 0.0, 0.99);

        forceLoadPack10Amount = builder
                .comment("Number of force-load chunks in the '10-pack' button (set to 0 to disable)")
                .defineInRange("pack10Amount", 10, 0, 100);

        forceLoadPack10Discount = builder
                .comment("Discount for the 10-pack")
                .defineInRange("pack10Discount", 0.20, 0.0, 0.99);

        builder.pop();
    }

    // === Helper Methods ===

    /**
     * Calculate the price for purchasing a single claim chunk when you already have N chunks
     */
    public static long getClaimChunkPrice(int alreadyPurchased) {
        // Price of the next chunk, e.g. base 1000, scaling 1.1, alreadyPurchased 2 gives 1000 *
        // 1.21 = 1210. If the double exceeds the long range, Math.round saturates at
        // Long.MAX_VALUE.
        double basePrice = CONFIG.baseClaimPrice.get();
        double scaling = CONFIG.claimPriceScaling.get();
        return Math.round(basePrice * Math.pow(scaling, alreadyPurchased));
    }

    /**
     * Calculate the price for purchasing a single force-load chunk when you already have N chunks
     */
    public static long getForceLoadChunkPrice(int alreadyPurchased) {
        // For example, base 5000, scaling 1.15, alreadyPurchased 1 gives 5750.
        double basePrice = CONFIG.baseForceLoadPrice.get();
        double scaling = CONFIG.forceLoadPriceScaling.get();
        return Math.round(basePrice * Math.pow(scaling, alreadyPurchased));
    }

    /**
     * Calculate the total price for purchasing a package of claim chunks
     */
    public static long getClaimPackagePrice(int alreadyPurchased, int amount) {
        // Each chunk is priced at its own step, and the discount is applied once to the sum. With
        // base 1000, scaling 1.1 and 0 already bought, 5 chunks cost 1000+1100+1210+1331+1464 =
        // 6105. A 10% discount gives about 5494.5, rounded to 5495. If amount is 0 or less, the
        // price is 0. The sum is a double, so steps at the long maximum give that maximum and do
        // not wrap around.
        double total = 0;
        for (int i = 0; i < amount; i++) {
            total += getClaimChunkPrice(alreadyPurchased + i);
        }
        double discount = getClaimDiscount(amount);
        return Math.round(total * (1.0 - discount));
    }

    /**
     * Calculate the total price for purchasing a package of force-load chunks
     */
    public static long getForceLoadPackagePrice(int alreadyPurchased, int amount) {
        // Same stepwise sum as the claim package, using the force-load base, scaling and discount
        // tiers.
        double total = 0;
        for (int i = 0; i < amount; i++) {
            total += getForceLoadChunkPrice(alreadyPurchased + i);
        }
        double discount = getForceLoadDiscount(amount);
        return Math.round(total * (1.0 - discount));
    }

    /**
     * Get the discount fraction for a claim chunk package purchase
     */
    public static double getClaimDiscount(int amount) {
        // The pack10 tier is checked first, so the larger discount wins. Thresholds match any
        // amount at or above them, not just exact pack sizes: with defaults, 7 chunks get the
        // pack5 discount. A pack amount of 0 disables its tier.
        if (CONFIG.claimPack10Amount.get() > 0 && amount >= CONFIG.claimPack10Amount.get()) {
            return CONFIG.claimPack10Discount.get();
        } else if (CONFIG.claimPack5Amount.get() > 0 && amount >= CONFIG.claimPack5Amount.get()) {
            return CONFIG.claimPack5Discount.get();
        }
        return 0.0;
    }

    /**
     * Get the discount fraction for a force-load chunk package purchase
     */
    public static double getForceLoadDiscount(int amount) {
        // Same tier rule as getClaimDiscount, using the force-load pack settings.
        if (CONFIG.forceLoadPack10Amount.get() > 0 && amount >= CONFIG.forceLoadPack10Amount.get()) {
            return CONFIG.forceLoadPack10Discount.get();
        } else if (CONFIG.forceLoadPack5Amount.get() > 0 && amount >= CONFIG.forceLoadPack5Amount.get()) {
            return CONFIG.forceLoadPack5Discount.get();
        }
        return 0.0;
    }

    /**
     * Check if a purchase amount is allowed given current purchased chunks
     */
    public static boolean canPurchaseMoreClaimChunks(int currentPurchased, int amount) {
        // The total after purchase must not exceed max. For example, max 100, current 98 and
        // amount 5 gives false.
        int max = CONFIG.maxPurchasableClaimChunks.get();
        if (max == -1) return true;
        return currentPurchased + amount <= max;
    }

    /**
     * Check if a purchase amount is allowed given current purchased force-load chunks
     */
    public static boolean canPurchaseMoreForceLoadChunks(int currentPurchased, int amount) {
        int max = CONFIG.maxPurchasableForceLoadChunks.get();
        if (max == -1) return true;
        return currentPurchased + amount <= max;
    }

    /**
     * Get maximum claim chunks that can still be purchased
     */
    public static int getRemainingClaimChunks(int currentPurchased) {
        // Returns -1 for unlimited, so callers must read a negative value as no cap. Otherwise the
        // result is clamped at 0 even if max was lowered below currentPurchased.
        int max = CONFIG.maxPurchasableClaimChunks.get();
        if (max == -1) return -1; // unlimited
        return Math.max(0, max - currentPurchased);
    }

    /**
     * Get maximum force-load chunks that can still be purchased
     */
    public static int getRemainingForceLoadChunks(int currentPurchased) {
        int max = CONFIG.maxPurchasableForceLoadChunks.get();
        if (max == -1) return -1; // unlimited
        return Math.max(0, max - currentPurchased);
    }
}
