package com.quabero.buyable_claims.integration;

import com.quabero.buyable_claims.BuyableClaims;

import io.github.lightman314.lightmanscurrency.api.capability.money.IMoneyHandler;
import io.github.lightman314.lightmanscurrency.api.money.MoneyAPI;
import io.github.lightman314.lightmanscurrency.api.money.value.MoneyValue;
import io.github.lightman314.lightmanscurrency.api.money.value.MoneyView;
import io.github.lightman314.lightmanscurrency.api.money.value.builtin.CoinValue;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;

/**
 * Wraps Lightman's Currency API for balance checks and payments.
 * All amounts are core values of the {@code "main"} coin chain; coins of
 * other chains are ignored.
 */
public class LightmansCurrencyHelper {

    /**
     * Checked once when the class initialises. Every public method returns early on false before
     * any LC API call is made.
     */
    private static final boolean LOADED = ModList.get().isLoaded("lightmanscurrency");

    public static boolean isAvailable() {
        return LOADED;
    }

    /**
     * Returns the player's main-chain LC balance (wallet plus inventory) in
     * core units. Returns 0 when LC isn't loaded.
     */
    public static long getPlayerBalance(Player player) {
        if (!LOADED) return 0;
        long total = 0;
        try {
            IMoneyHandler wallet = MoneyAPI.getApi().GetPlayersMoneyHandler(player);
            if (wallet != null) total += sumMainChain(wallet.getStoredMoney());

            // If the wallet lookup throws, this line is skipped and the caller gets the
            // wallet-only or zero total.
            IMoneyHandler inv = MoneyAPI.getApi().GetContainersMoneyHandler(player.getInventory(), player);
            if (inv != null) total += sumMainChain(inv.getStoredMoney());
        } catch (Throwable t) {
            // API missing or version drift: log and keep what was summed so far
            BuyableClaims.LOGGER.debug("LC balance query failed: {}", t.toString());
        }
        return total;
    }

    /**
     * Deducts {@code amount} core units from the player. Wallet first, inventory
     * second. Returns true on full success, false on insufficient funds,
     * a shortfall during extraction, or any error.
     */
    public static boolean takeMoneyFromPlayer(ServerPlayer player, long amount) {
        if (!LOADED) return false;
        // A zero or negative amount counts as paid without touching any handler.
        if (amount <= 0) return true;

        try {
            // Extraction starts only when wallet and inventory together cover the amount. A failed
            // pre-check leaves the player's money untouched.
            long balance = getPlayerBalance(player);
            if (balance < amount) return false;

            long remaining = amount;

            IMoneyHandler wallet = MoneyAPI.getApi().GetPlayersMoneyHandler(player);
            if (wallet != null && remaining > 0) {
                // extract returns what is still owed. Example: 100 owed with 60 in the wallet
                // leaves 40 for the inventory.
                remaining = extract(wallet, remaining);
            }
            if (remaining > 0) {
                IMoneyHandler inv = MoneyAPI.getApi().GetContainersMoneyHandler(player.getInventory(), player);
                if (inv != null) remaining = extract(inv, remaining);
            }

            if (remaining > 0) {
                // Shouldn't happen because we pre-checked balance, but be defensive.
                BuyableClaims.LOGGER.warn("LC payment fell short by {} (requested {}) for {}",
                        remaining, amount, player.getName().getString());
                // Whatever was already extracted from either handler is not returned to the player
                // on this path.
                return false;
            }
            return true;
        } catch (Throwable t) {
            BuyableClaims.LOGGER.error("LC payment failed: ", t);
            return false;
        }
    }

    /**
     * Pulls up to {@code amount} core units from {@code handler} on the main
     * chain. Returns how much was NOT extracted (i.e. the portion still owed).
     */
    private static long extract(IMoneyHandler handler, long amount) {
        MoneyValue cost = CoinValue.fromNumber("main", amount);
        // The false flag performs the extraction rather than simulating it.
        MoneyValue leftover = handler.extractMoney(cost, false);
        // An empty leftover means the full cost was taken. Otherwise its core value is the unpaid
        // part.
        return leftover.isEmpty() ? 0 : leftover.getCoreValue();
    }

    /**
     * Sums core values of all main-chain {@link CoinValue}s in a {@link MoneyView}.
     * Non-main-chain coins are ignored.
     */
    private static long sumMainChain(MoneyView view) {
        long total = 0;
        for (MoneyValue v : view.allValues()) {
            // Only main-chain coins count, matching the "main" chain that extract charges.
            if (v instanceof CoinValue cv && "main".equals(cv.getChain())) {
                total += v.getCoreValue();
            }
        }
        return total;
    }
}
