// Stand-in for Minecraft: the language table that translatable text is looked up in.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, String> TABLE = new HashMap<>();

    private Language() {
    }

    /**
     * Replaces the table; the loader fills it from the mod's en_us.json.
     */
    public static void inject(Map<String, String> entries) {
        TABLE.clear();
        TABLE.putAll(entries);
    }

    /**
     * A key with no entry shows as the key itself, as in the game.
     */
    public static String getOrDefault(String key) {
        return TABLE.getOrDefault(key, key);
    }
}
