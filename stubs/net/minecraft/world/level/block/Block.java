// Stand-in for Minecraft: a kind of block, with its destroy time and the item of the same id.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class Block {
    final ResourceLocation id;
    private final float destroyTime;

    public Block(String path, float destroyTime) {
        this.id = ResourceLocation.fromNamespaceAndPath("minecraft", path);
        this.destroyTime = destroyTime;
    }

    public float defaultDestroyTime() {
        return destroyTime;
    }

    public MutableComponent getName() {
        // Minecraft gives a translatable block name instead of the item's.
        return Component.literal(asItem().getDescription().getString());
    }

    public Item asItem() {
        return BuiltInRegistries.ITEM.get(id);
    }

    /**
     * The growth age of a crop; null for a block that does not grow.
     */
    public IntegerProperty getAgeProperty() {
        return null;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
