// Stand-in for Minecraft's GuiGraphics: records the text and tooltips drawn, with their positions, so the host can print a screen.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final List<Drawn> drawn = new ArrayList<>();
    private int blurs;

    /** Host: one piece of text at its screen position, formatting codes removed. */
    public record Drawn(int x, int y, String text, boolean tooltip) {
    }

    public PoseStack pose() {
        return pose;
    }

    /** Host: stands in for the blur and dimming that a screen's background lays over the world, meant once a frame. */
    public void blurBackground() {
        blurs++;
    }

    /** Host: how many times this frame's background was blurred. */
    public int blurs() {
        return blurs;
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        drawn.add(new Drawn(x + pose.offsetX(), y + pose.offsetY(), ChatFormatting.stripFormatting(text), false));
        return x + font.width(text);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text.getString(), x - font.width(text.getString()) / 2, y, color, true);
    }

    public void renderTooltip(Font font, List<Component> tooltipLines, Optional<TooltipComponent> visualTooltipComponent, int mouseX, int mouseY) {
        for (Component line : tooltipLines) drawn.add(new Drawn(mouseX, mouseY, ChatFormatting.stripFormatting(line.getString()), true));
    }

    /** Host: what was drawn, top to bottom and left to right, tooltips last. */
    public List<Drawn> drawn() {
        List<Drawn> sorted = new ArrayList<>(drawn);
        sorted.sort(Comparator.comparing(Drawn::tooltip).thenComparingInt(Drawn::y).thenComparingInt(Drawn::x));
        return sorted;
    }
}
