// Replacement for Lightman's Currency's MoneyView: a read-only list of what a handler holds.
package io.github.lightman314.lightmanscurrency.api.money.value;

import java.util.List;

public class MoneyView {
    private final List<MoneyValue> values;

    public MoneyView(List<MoneyValue> values) {
        this.values = List.copyOf(values);
    }

    /** One value for each coin chain held. */
    public List<MoneyValue> allValues() {
        return values;
    }
}
