// Stand-in for Minecraft's ServerPlayer: opens and closes menus, sending the open menu's extra data to the player's client.
package net.minecraft.server.level;

import java.util.OptionalInt;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, UUIDUtil.createOfflinePlayerUUID(name), name);
        this.server = server;
    }

    /** NeoForge's openMenu with a BlockPos as the extra data the client's menu is built from. */
    public OptionalInt openMenu(MenuProvider menuProvider, BlockPos pos) {
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = menuProvider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        RegistryFriendlyByteBuf extraData = new RegistryFriendlyByteBuf();
        extraData.writeBlockPos(pos);
        // The client's screen is built from a copy of the extra data, not from a packet.
        if (Minecraft.getInstance().isPlaying(getUUID())) {
            MenuScreens.create(menu.getType(), Minecraft.getInstance(), containerCounter, menuProvider.getDisplayName(),
                    new RegistryFriendlyByteBuf(extraData.toByteArray()));
        } else {
            System.out.println("[to " + getName().getString() + "] open menu " + menuProvider.getDisplayName().getString() + " at " + pos);
        }
        NeoForge.EVENT_BUS.post(new PlayerContainerEvent.Open(this, menu));
        return OptionalInt.of(containerCounter);
    }

    public void closeContainer() {
        // This leaves the menu null and posts no close event, where Minecraft calls removed, falls
        // back to the inventory menu and, with NeoForge, posts PlayerContainerEvent.Close.
        containerMenu = null;
        if (Minecraft.getInstance().isPlaying(getUUID())) {
            Minecraft.getInstance().player.containerMenu = null;
            Minecraft.getInstance().setScreen(null);
        } else {
            System.out.println("[to " + getName().getString() + "] close menu");
        }
    }
}
