// Stand-in for Minecraft's Font: a fixed 6 pixels a character; formatting codes take no room.
package net.minecraft.client.gui;

import net.minecraft.ChatFormatting;

public class Font {
    public int width(String text) {
        return ChatFormatting.stripFormatting(text).length() * 6;
    }
}
