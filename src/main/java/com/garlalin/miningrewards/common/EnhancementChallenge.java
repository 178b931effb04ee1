/*
 * Holds one enhancement challenge: id, target block, required count, multiplier and difficulty.
 */
package com.garlalin.miningrewards.common;

import net.minecraft.world.level.block.Block;

public record EnhancementChallenge(
        String id,
        Block targetBlock,
        int requiredCount,
        long multiplier,
        SpecialChallenge.Difficulty difficulty
) {
}
