// Stand-in for Minecraft: the kinds of input that a key mapping can listen to.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {
    }

    public enum Type {
        KEYSYM
    }
}
