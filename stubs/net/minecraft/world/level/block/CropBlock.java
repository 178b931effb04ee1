// Stand-in for Minecraft: a crop that grows from age 0 to its last age.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CropBlock extends Block {
    private final IntegerProperty age;

    public CropBlock(String path, int maxAge) {
        super(path, 0.0F);
        this.age = IntegerProperty.create("age", 0, maxAge);
    }

    @Override
    public IntegerProperty getAgeProperty() {
        return age;
    }

    public boolean isMaxAge(BlockState state) {
        return state.getValue(age) >= age.max();
    }
}
