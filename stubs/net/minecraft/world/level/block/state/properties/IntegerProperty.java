// Stand-in for Minecraft: a block state property with whole values from min to max, such as a crop's age.
package net.minecraft.world.level.block.state.properties;

public record IntegerProperty(String name, int min, int max) {
    public static IntegerProperty create(String name, int min, int max) {
        // Unlike Minecraft, never rejects a bad range.
        return new IntegerProperty(name, min, max);
    }
}
