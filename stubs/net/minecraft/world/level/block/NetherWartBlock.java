// Stand-in for Minecraft: Nether wart, which grows from age 0 to 3.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class NetherWartBlock extends Block {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 3);

    public NetherWartBlock(String path) {
        super(path, 0.0F);
    }

    @Override
    public IntegerProperty getAgeProperty() {
        return AGE;
    }
}
