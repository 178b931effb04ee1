// Stand-in for Minecraft: a kind of potion, known by its name.
package net.minecraft.world.item.alchemy;

public record Potion(String name) {
    @Override
    public String toString() {
        return name;
    }
}
