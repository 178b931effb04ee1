// Stand-in for Minecraft: cocoa, which grows from age 0 to 2.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CocoaBlock extends Block {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 2);

    public CocoaBlock(String path) {
        super(path, 0.2F);
    }

    @Override
    public IntegerProperty getAgeProperty() {
        return AGE;
    }
}
