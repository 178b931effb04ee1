// Stand-in for Minecraft: a kind of data that an item stack can carry, known by its id.
package net.minecraft.core.component;

public record DataComponentType<T>(String id) {
    @Override
    public String toString() {
        return id;
    }
}
