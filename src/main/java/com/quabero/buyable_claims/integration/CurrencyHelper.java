/*
 * Turns a long amount into display text, preferring Lightman's Currency's own coin formatting
 * through reflection and otherwise using a built-in denomination breakdown. Balance lookups are
 * passed straight to LightmansCurrencyHelper, and mod presence is read once when the class loads.
 */
package com.quabero.buyable_claims.integration;

import java.lang.reflect.Method;

import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;

public class CurrencyHelper {
    
    /**
     * When false, formatCurrency goes straight to the fallback without attempting any reflection.
     */
    private static boolean lightmansCurrencyLoaded = false;
    
    static {
        lightmansCurrencyLoaded = ModList.get().isLoaded("lightmanscurrency");
    }
    
    public static boolean isAvailable() {
        return lightmansCurrencyLoaded;
    }
    
    public static long getPlayerBalance(Player player) {
        return LightmansCurrencyHelper.getPlayerBalance(player);
    }
    
    /**
     * Calls the static CoinValue.fromNumber("main", amount), then getText() and getString() on the
     * results, all by reflection so this class links without Lightman's Currency present. Any
     * exception, including a missing class or method, falls through to formatFallback.
     */
    public static String formatCurrency(long amount) {
        if (lightmansCurrencyLoaded) {
            try {
                Class<?> coinValueClass = Class.forName("io.github.lightman314.lightmanscurrency.api.money.value.builtin.CoinValue");
                Method method = coinValueClass.getMethod("fromNumber", String.class, long.class);
                Object coinValue = method.invoke(null, "main", amount);
                
                Method getTextMethod = coinValue.getClass().getMethod("getText");
                Object text = getTextMethod.invoke(coinValue);
                
                Method getStringMethod = text.getClass().getMethod("getString");
                return (String) getStringMethod.invoke(text);
            } catch (Exception e) {
                // Reflection failed; use the built-in formatting below
            }
        }
        return formatFallback(amount);
    }
    
    /**
     * Like formatFallback, but stops after two denominations, taken from the largest present, and
     * appends "+" when something is left over. For example, 123456 writes 1n, leaves 23456, writes
     * 2d, leaves 3456, and returns "1n 2d+"; 105 returns "1g 5c".
     */
    public static String formatCurrencyShort(long amount) {
        StringBuilder result = new StringBuilder();
        int count = 0;
        int maxParts = 2;
        
        if (amount >= 100000 && count < maxParts) {
            long netherite = amount / 100000;
            amount %= 100000;
            result.append(netherite).append("n ");
            count++;
        }
        if (amount >= 10000 && count < maxParts) {
            long diamond = amount / 10000;
            amount %= 10000;
            result.append(diamond).append("d ");
            count++;
        }
        if (amount >= 1000 && count < maxParts) {
            long emerald = amount / 1000;
            amount %= 1000;
            result.append(emerald).append("e ");
            count++;
        }
        if (amount >= 100 && count < maxParts) {
            long gold = amount / 100;
            amount %= 100;
            result.append(gold).append("g ");
            count++;
        }
        if (amount >= 10 && count < maxParts) {
            long iron = amount / 10;
            amount %= 10;
            result.append(iron).append("i ");
            count++;
        }
        // The coin part never increments count, so it appears only when fewer than two larger
        // parts were written. 0 yields "0c" because the builder is still empty.
        if ((amount > 0 || result.length() == 0) && count < maxParts) {
            result.append(amount).append("c");
        }
        
        String formatted = result.toString().trim();
        
        // The leftover is whatever lies below the last written part. For example, 1110 writes 1e
        // and 1g, leaves 10, and becomes "1e 1g+".
        if (count >= maxParts && amount > 0) {
            formatted = formatted + "+";
        }
        
        return formatted;
    }
    
    /**
     * Writes every denomination from largest to smallest, each taking the quotient and passing the
     * remainder on, and trims the trailing space at the end. For example, 123456 becomes "1n 2d 3e
     * 4g 5i 6c" and 20000 becomes "2d".
     */
    private static String formatFallback(long amount) {
        StringBuilder result = new StringBuilder();
        
        if (amount >= 100000) {
            long netherite = amount / 100000;
            amount %= 100000;
            result.append(netherite).append("n ");
        }
        if (amount >= 10000) {
            long diamond = amount / 10000;
            amount %= 10000;
            result.append(diamond).append("d ");
        }
        if (amount >= 1000) {
            long emerald = amount / 1000;
            amount %= 1000;
            result.append(emerald).append("e ");
        }
        if (amount >= 100) {
            long gold = amount / 100;
            amount %= 100;
            result.append(gold).append("g ");
        }
        if (amount >= 10) {
            long iron = amount / 10;
            amount %= 10;
            result.append(iron).append("i ");
        }
        // Zero-valued parts are omitted except when nothing has been written, so 0 gives "0c". A
        // negative amount fails every earlier check and prints as is, so -5 gives "-5c".
        if (amount > 0 || result.length() == 0) {
            result.append(amount).append("c");
        }
        
        return result.toString().trim();
    }
}
