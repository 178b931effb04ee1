/*
 * Defines one daily challenge: its id, target block, display item, required count, difficulty and
 * reward. The constructor rejects null references but does not check requiredCount, so a value of
 * 1 or less completes on the first matching break. Difficulty gives each tier three packed int
 * colors through its getters.
 */
package com.garlalin.miningrewards.common;

import java.util.Objects;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public record SpecialChallenge(String id, Block targetBlock, Item displayItem, int requiredCount, Difficulty difficulty, RewardTier rewardTier) {
    public SpecialChallenge {
        Objects.requireNonNull(id, "id");
        Objects.requireNonNull(targetBlock, "targetBlock");
        Objects.requireNonNull(displayItem, "displayItem");
        Objects.requireNonNull(difficulty, "difficulty");
        Objects.requireNonNull(rewardTier, "rewardTier");
    }

    public enum Difficulty {
        /**
         * The colors are stored as given.
         */
        BRONZE(0xFFB87333, 0xFF7B4E20, 0x33B87333),
        IRON(0xFFC8D0D8, 0xFF7F8B96, 0x33C8D0D8),
        GOLD(0xFFF2C94C, 0xFF9E7D1F, 0x33F2C94C);

        private final int borderColor;
        private final int accentColor;
        private final int glowColor;

        Difficulty(int borderColor, int accentColor, int glowColor) {
            this.borderColor = borderColor;
            this.accentColor = accentColor;
            this.glowColor = glowColor;
        }

        public int borderColor() {
            return borderColor;
        }

        public int accentColor() {
            return accentColor;
        }

        public int glowColor() {
            return glowColor;
        }
    }
}
