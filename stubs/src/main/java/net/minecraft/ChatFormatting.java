// Stand-in for Minecraft's ChatFormatting: only removing the § formatting codes from text.
package net.minecraft;

public enum ChatFormatting {
    ;

    public static String stripFormatting(String text) {
        return text.replaceAll("\u00a7.", "");
    }
}
