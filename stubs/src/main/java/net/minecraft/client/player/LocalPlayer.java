// Stand-in for Minecraft's LocalPlayer: the client's own player; chat it is shown is printed.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(Level level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    public void displayClientMessage(Component chatComponent, boolean actionBar) {
        System.out.println("[chat] " + ChatFormatting.stripFormatting(chatComponent.getString()));
    }
}
