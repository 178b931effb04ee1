// Stand-in for Minecraft: the chat colours that the mod gives its messages.
package net.minecraft;

public enum ChatFormatting {
    GOLD,
    AQUA,
    LIGHT_PURPLE
}
