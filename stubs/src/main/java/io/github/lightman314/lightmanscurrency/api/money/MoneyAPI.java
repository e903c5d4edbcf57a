// Replacement for Lightman's Currency's MoneyAPI: each player's wallet and the coins in containers, by coin chain, kept in memory.
package io.github.lightman314.lightmanscurrency.api.money;

import io.github.lightman314.lightmanscurrency.api.capability.money.IMoneyHandler;
import io.github.lightman314.lightmanscurrency.api.money.value.MoneyValue;
import io.github.lightman314.lightmanscurrency.api.money.value.MoneyView;
import io.github.lightman314.lightmanscurrency.api.money.value.builtin.CoinValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;

public class MoneyAPI {
    private static final MoneyAPI API = new MoneyAPI();
    private final Map<UUID, CoinStorage> wallets = new HashMap<>();
    private final Map<Container, CoinStorage> containers = new WeakHashMap<>();

    public static MoneyAPI getApi() {
        return API;
    }

    /** The player's wallet. */
    public IMoneyHandler GetPlayersMoneyHandler(Player player) {
        // The wallet is a plain tally held here, not coins in the wallet item the player carries,
        // as in Lightman's Currency.
        return wallets.computeIfAbsent(player.getUUID(), id -> new CoinStorage());
    }

    /** The coins lying in the container; the player would receive change. */
    public IMoneyHandler GetContainersMoneyHandler(Container container, Player player) {
        // The player argument is ignored, and the coins are a separate tally for the container
        // object, not the coin items in its slots.
        return containers.computeIfAbsent(container, c -> new CoinStorage());
    }

    public void reset() {
        wallets.clear();
        containers.clear();
    }

    private static final class CoinStorage implements IMoneyHandler {
        private final Map<String, Long> byChain = new HashMap<>();

        @Override
        public MoneyValue insertMoney(MoneyValue insertAmount, boolean simulation) {
            if (!(insertAmount instanceof CoinValue coins)) return insertAmount;
            if (!simulation) byChain.merge(coins.getChain(), coins.getCoreValue(), Long::sum);
            return CoinValue.fromNumber(coins.getChain(), 0);
        }

        @Override
        public MoneyValue extractMoney(MoneyValue extractAmount, boolean simulation) {
            if (!(extractAmount instanceof CoinValue coins)) return extractAmount;
            long held = byChain.getOrDefault(coins.getChain(), 0L);
            long taken = Math.min(held, coins.getCoreValue());
            if (!simulation) byChain.put(coins.getChain(), held - taken);
            return CoinValue.fromNumber(coins.getChain(), coins.getCoreValue() - taken);
        }

        @Override
        public MoneyView getStoredMoney() {
            List<MoneyValue> values = new ArrayList<>();
            byChain.forEach((chain, amount) -> {
                if (amount > 0) values.add(CoinValue.fromNumber(chain, amount));
            });
            return new MoneyView(values);
        }
    }
}
