// Stand-in for Minecraft: a source of random numbers, over java.util.Random.
package net.minecraft.util;

import java.util.Random;

@FunctionalInterface
public interface RandomSource {
    int nextInt(int bound);

    static RandomSource create() {
        return new Random()::nextInt;
    }

    static RandomSource create(long seed) {
        return new Random(seed)::nextInt;
    }
}
