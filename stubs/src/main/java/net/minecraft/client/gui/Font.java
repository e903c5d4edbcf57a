// Stand-in for Minecraft's Font: a fixed 6 pixels a character; formatting codes take no room.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        return text.replaceAll("\u00a7.", "").length() * 6;
    }
}
