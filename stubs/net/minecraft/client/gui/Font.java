// Stand-in for Minecraft: the GUI font, 6 pixels a character.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        // Minecraft's glyph widths vary.
        return text.length() * 6;
    }

    /**
     * The longest start of the text that fits the width.
     */
    public String plainSubstrByWidth(String text, int maxWidth) {
        return text.substring(0, Math.max(0, Math.min(text.length(), maxWidth / 6)));
    }
}
