// Stand-in for Minecraft: a registry of game objects by id, with a default for unknown ids.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;

public class DefaultedRegistry<T> {
    private final Map<ResourceLocation, T> entries = new HashMap<>();
    private final ResourceLocation defaultKey;

    public DefaultedRegistry(String defaultKey) {
        this.defaultKey = ResourceLocation.tryParse(defaultKey);
    }

    /**
     * An unknown id gives the entry under the default id, or null where there is none.
     */
    public T get(ResourceLocation key) {
        T value = entries.get(key);
        return value != null ? value : entries.get(defaultKey);
    }

    /**
     * Registers what the factory makes, unless the id is taken: then the entry already there.
     */
    public T register(ResourceLocation key, Function<ResourceLocation, T> factory) {
        // Minecraft throws on a taken id instead.
        return entries.computeIfAbsent(key, factory);
    }
}
