// Replacement for Lightman's Currency's MoneyValue: an amount of one kind of money.
package io.github.lightman314.lightmanscurrency.api.money.value;

public abstract class MoneyValue {
    public abstract boolean isEmpty();

    /** The amount in the smallest unit of its kind. */
    public abstract long getCoreValue();
}
