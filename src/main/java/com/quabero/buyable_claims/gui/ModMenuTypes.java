/*
 * Registers the claim shop menu type under the buyable_claims namespace through a deferred
 * register. Its entries exist only once register has attached it to the mod event bus.
 */
package com.quabero.buyable_claims.gui;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "buyable_claims");

    public static final DeferredHolder<MenuType<?>, MenuType<ClaimShopMenu>> CLAIM_SHOP =
            MENUS.register("claim_shop", () -> IMenuTypeExtension.create((windowId, inv, data) -> {
                // The client-side factory reads a block position from the extra data, so whoever
                // opens this menu must write that position to the buffer first.
                return new ClaimShopMenu(windowId, inv, data.readBlockPos());
            }));

    public static void register(IEventBus modEventBus) {
        MENUS.register(modEventBus);
    }
}
