// Stand-in for Minecraft: a key binding that counts its presses until they are consumed.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    /**
     * The mappings registered through RegisterKeyMappingsEvent, by key code; only these hear a
     * key press.
     */
    public static final Map<Integer, KeyMapping> REGISTERED = new HashMap<>();

    private final int key;
    private int clickCount;

    /**
     * Name and category are ignored here, unlike Minecraft, which keeps both.
     */
    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.key = key;
    }

    public static void click(int key) {
        KeyMapping mapping = REGISTERED.get(key);
        if (mapping != null) {
            mapping.clickCount++;
        }
    }

    public int getKey() {
        return key;
    }

    /**
     * True once for each press.
     */
    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }
}
