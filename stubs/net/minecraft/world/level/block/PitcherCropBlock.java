// Stand-in for Minecraft: the pitcher crop, which grows from age 0 to 4.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class PitcherCropBlock extends Block {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 4);

    public PitcherCropBlock(String path) {
        super(path, 0.0F);
    }

    @Override
    public IntegerProperty getAgeProperty() {
        return AGE;
    }
}
