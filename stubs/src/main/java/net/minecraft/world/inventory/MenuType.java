// Stand-in for Minecraft's MenuType: builds the client's menu from the data the server sent.
package net.minecraft.world.inventory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
    private final IContainerFactory<T> factory;

    public MenuType(IContainerFactory<T> factory) {
        this.factory = factory;
    }

    public T create(int windowId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        return factory.create(windowId, playerInventory, extraData);
    }
}
