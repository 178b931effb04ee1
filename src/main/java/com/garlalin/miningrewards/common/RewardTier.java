/*
 * Describes a payout of experience points plus item pools; DailySpecialChallengeData draws one
 * option from each pool. Constructors copy the lists into immutable ones. ItemRewardOption rejects
 * counts below 1 and a min above the max, so max - min + 1 is always a positive nextInt bound.
 */
package com.garlalin.miningrewards.common;

import java.util.List;
import java.util.Objects;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;

public record RewardTier(int threshold, int experiencePointsReward, List<RewardPool> rewardPools) {
    public RewardTier {
        // List.copyOf also rejects null pools, and the record keeps no link to the caller's list.
        rewardPools = List.copyOf(rewardPools);
    }

    public record RewardPool(List<ItemRewardOption> options) {
        public RewardPool {
            options = List.copyOf(options);
        }
    }

    public record ItemRewardOption(Item item, int minCount, int maxCount) {
        public ItemRewardOption {
            Objects.requireNonNull(item, "item");
            // For example, 0 to 5 fails here, and 6 to 2 fails on the next check.
            if (!(minCount >= 1 && maxCount >= 1)) throw new IllegalArgumentException("Item count must be >= 1");
            if (minCount > maxCount) throw new IllegalArgumentException("minCount must be <= maxCount");
        }

        /**
         * A potion item is given healing as its contents, so no reward is a bare potion.
         */
        public ItemStack createStack(int count) {
            ItemStack stack = new ItemStack(item, count);
            if (item instanceof PotionItem) {
                // Any PotionItem gets this, which covers both the plain and the splash potions
                // offered as rewards.
                stack.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.HEALING));
            }
            return stack;
        }
    }
}
