// Replacement for Lightman's Currency's IMoneyHandler: money that can be put in and taken out.
package io.github.lightman314.lightmanscurrency.api.capability.money;

import io.github.lightman314.lightmanscurrency.api.money.value.MoneyValue;
import io.github.lightman314.lightmanscurrency.api.money.value.MoneyView;

public interface IMoneyHandler {
    /** Returns what could not be inserted. */
    MoneyValue insertMoney(MoneyValue insertAmount, boolean simulation);

    /** Takes what the handler holds of the amount's kind, up to the amount; returns the rest still owed. */
    MoneyValue extractMoney(MoneyValue extractAmount, boolean simulation);

    MoneyView getStoredMoney();
}
