// Stand-in for Minecraft: a block in the world, with its age where the block has one.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class BlockState {
    private final Block block;
    private final int age;

    public BlockState(Block block, int age) {
        this.block = block;
        this.age = age;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    /**
     * Only a block's age can be read here.
     */
    public Integer getValue(IntegerProperty property) {
        if (property != block.getAgeProperty()) {
            throw new IllegalArgumentException("Cannot get property " + property.name() + " of " + block);
        }
        return age;
    }
}
