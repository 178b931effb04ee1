// Stand-in for Minecraft: the item and block registries.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BuiltInRegistries {
    public static final DefaultedRegistry<Item> ITEM = new DefaultedRegistry<>("minecraft:air");
    public static final DefaultedRegistry<Block> BLOCK = new DefaultedRegistry<>("minecraft:air");

    static {
        // Reading one constant of each fills both registries before the first lookup.
        Object[] bootstrap = {Items.AIR, Blocks.STONE};
    }

    private BuiltInRegistries() {
    }
}
