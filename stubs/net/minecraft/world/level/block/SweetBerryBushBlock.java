// Stand-in for Minecraft: a sweet berry bush, which grows from age 0 to 3.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class SweetBerryBushBlock extends Block {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 3);

    public SweetBerryBushBlock(String path) {
        super(path, 0.0F);
    }

    @Override
    public IntegerProperty getAgeProperty() {
        return AGE;
    }
}
