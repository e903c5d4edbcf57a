// Replacement for Lightman's Currency's CoinValue: core units of one coin chain.
package io.github.lightman314.lightmanscurrency.api.money.value.builtin;

import io.github.lightman314.lightmanscurrency.api.money.value.MoneyValue;

/**
 * Keeps one total of core units, not the per-coin entries Lightman's Currency stores.
 */
public class CoinValue extends MoneyValue {
    private final String chain;
    private final long coreValue;

    private CoinValue(String chain, long coreValue) {
        this.chain = chain;
        this.coreValue = Math.max(0, coreValue);
    }

    public static CoinValue fromNumber(String chain, long valueNumber) {
        return new CoinValue(chain, valueNumber);
    }

    public String getChain() {
        return chain;
    }

    @Override
    public boolean isEmpty() {
        return coreValue == 0;
    }

    @Override
    public long getCoreValue() {
        return coreValue;
    }

    @Override
    public String toString() {
        return coreValue + " " + chain;
    }
}
