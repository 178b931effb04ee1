/*
 * Builds the day's six special challenges, three for mining and three for farming, one per
 * difficulty. Each slot seeds a random from the reset day plus its own salt. That random picks a
 * template from the tier's fixed list and then a required count from the template's range. The
 * same day therefore gives every caller the same challenges. The reward's experience then grows
 * with the drawn required count.
 */
package com.garlalin.miningrewards.common;

import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class DailySpecialChallenges {
    /**
     * Each row gives an id, target block, display item and the inclusive range of required counts.
     * Ids are the progress and claimed keys in player data, so after a rename, progress saved
     * under the old id no longer counts that day.
     */
    private static final List<Template> MINING_BRONZE = List.of(
            new Template("mine_coal_ore", Blocks.COAL_ORE, Items.COAL, 10, 28),
            new Template("mine_copper_ore", Blocks.COPPER_ORE, Items.COPPER_INGOT, 12, 30),
            new Template("mine_iron_ore", Blocks.IRON_ORE, Items.IRON_INGOT, 8, 20),
            new Template("mine_deepslate_coal_ore", Blocks.DEEPSLATE_COAL_ORE, Items.COAL, 10, 28)
    );

    private static final List<Template> MINING_IRON = List.of(
            new Template("mine_gold_ore", Blocks.GOLD_ORE, Items.GOLD_INGOT, 6, 16),
            new Template("mine_redstone_ore", Blocks.REDSTONE_ORE, Items.REDSTONE, 10, 24),
            new Template("mine_lapis_ore", Blocks.LAPIS_ORE, Items.LAPIS_LAZULI, 6, 16),
            new Template("mine_deepslate_gold_ore", Blocks.DEEPSLATE_GOLD_ORE, Items.GOLD_INGOT, 6, 16),
            new Template("mine_nether_gold_ore", Blocks.NETHER_GOLD_ORE, Items.GOLD_NUGGET, 14, 34)
    );

    private static final List<Template> MINING_GOLD = List.of(
            new Template("mine_diamond_ore", Blocks.DIAMOND_ORE, Items.DIAMOND, 3, 9),
            new Template("mine_emerald_ore", Blocks.EMERALD_ORE, Items.EMERALD, 2, 7),
            new Template("mine_ancient_debris", Blocks.ANCIENT_DEBRIS, Items.ANCIENT_DEBRIS, 1, 4),
            new Template("mine_deepslate_diamond_ore", Blocks.DEEPSLATE_DIAMOND_ORE, Items.DIAMOND, 3, 9)
    );

    /**
     * Rows can share a target block only under distinct ids, since the id alone keys progress.
     */
    private static final List<Template> FARMING_BRONZE = List.of(
            new Template("harvest_wheat", Blocks.WHEAT, Items.WHEAT, 10, 26),
            new Template("harvest_carrots", Blocks.CARROTS, Items.CARROT, 10, 26),
            new Template("harvest_potatoes", Blocks.POTATOES, Items.POTATO, 10, 26),
            new Template("harvest_sugar_cane", Blocks.SUGAR_CANE, Items.SUGAR_CANE, 14, 34),
            new Template("harvest_cactus", Blocks.CACTUS, Items.CACTUS, 8, 24)
    );

    private static final List<Template> FARMING_IRON = List.of(
            new Template("harvest_beetroot", Blocks.BEETROOTS, Items.BEETROOT, 10, 24),
            new Template("harvest_nether_wart", Blocks.NETHER_WART, Items.NETHER_WART, 10, 24),
            new Template("harvest_cocoa", Blocks.COCOA, Items.COCOA_BEANS, 8, 20),
            new Template("harvest_sweet_berries", Blocks.SWEET_BERRY_BUSH, Items.SWEET_BERRIES, 12, 28)
    );

    /**
     * The heavy sugar cane row shares its block with FARMING_BRONZE. If both are drawn on one day,
     * a single cane break advances both counters.
     */
    private static final List<Template> FARMING_GOLD = List.of(
            new Template("harvest_melon", Blocks.MELON, Items.MELON_SLICE, 6, 14),
            new Template("harvest_pumpkin", Blocks.PUMPKIN, Items.PUMPKIN, 5, 12),
            new Template("harvest_pitcher", Blocks.PITCHER_CROP, Items.PITCHER_PLANT, 4, 10),
            new Template("harvest_sugar_cane_heavy", Blocks.SUGAR_CANE, Items.SUGAR_CANE, 24, 56)
    );

    private DailySpecialChallenges() {
    }

    /**
     * The list is ordered bronze, iron, gold, which is the order in which rewards are checked on
     * each break. Salts 11, 23 and 37 give the three slots separate seeds.
     */
    public static List<SpecialChallenge> miningChallengesForDay(long resetEpochDay) {
        return List.of(
                createChallenge(MINING_BRONZE, resetEpochDay, 11L, SpecialChallenge.Difficulty.BRONZE, false),
                createChallenge(MINING_IRON, resetEpochDay, 23L, SpecialChallenge.Difficulty.IRON, false),
                createChallenge(MINING_GOLD, resetEpochDay, 37L, SpecialChallenge.Difficulty.GOLD, false)
        );
    }

    /**
     * Farming salts 41, 53 and 67 keep these seeds apart from the mining slots on the same day.
     */
    public static List<SpecialChallenge> farmingChallengesForDay(long resetEpochDay) {
        return List.of(
                createChallenge(FARMING_BRONZE, resetEpochDay, 41L, SpecialChallenge.Difficulty.BRONZE, true),
                createChallenge(FARMING_IRON, resetEpochDay, 53L, SpecialChallenge.Difficulty.IRON, true),
                createChallenge(FARMING_GOLD, resetEpochDay, 67L, SpecialChallenge.Difficulty.GOLD, true)
        );
    }

    /**
     * The day times the constant may wrap in long arithmetic, but it still yields one fixed seed
     * per day and slot. The pool must be non-empty and each template's max no lower than its min,
     * since these are nextInt's bounds. Example: if mine_iron_ore is chosen, required is 8 +
     * nextInt(13), so 8 to 20.
     */
    private static SpecialChallenge createChallenge(List<Template> pool, long resetEpochDay, long salt,
                                                    SpecialChallenge.Difficulty difficulty, boolean farming) {
        // Seeded per day and slot so every player gets the same challenge on the same day
        RandomSource random = RandomSource.create((resetEpochDay * 341873128712L) + salt);
        Template template = pool.get(random.nextInt(pool.size()));
        int required = template.minRequired + random.nextInt(template.maxRequired - template.minRequired + 1);
        // The reward is built after required is drawn because its experience depends on it.
        RewardTier rewardTier = farming ? farmingReward(difficulty, required) : miningReward(difficulty, required);
        return new SpecialChallenge(template.id, template.targetBlock, template.displayItem, required, difficulty, rewardTier);
    }

    /**
     * Experience is the tier base plus required times a rate. For example, bronze with required 12
     * gives 120 + 96 = 216 points. Threshold is passed as 0. The switch covers every Difficulty
     * with no default, so a new constant needs a case before this compiles.
     */
    private static RewardTier miningReward(SpecialChallenge.Difficulty difficulty, int required) {
        return switch (difficulty) {
            case BRONZE -> new RewardTier(
                    0,
                    120 + (required * 8),
                    List.of(
                            pool(option(Items.TORCH, 16, 32), option(Items.BREAD, 4, 10), option(Items.COOKED_BEEF, 3, 8)),
                            pool(option(Items.IRON_INGOT, 4, 10), option(Items.COAL, 8, 18), option(Items.EXPERIENCE_BOTTLE, 6, 14))
                    )
            );
            case IRON -> new RewardTier(
                    0,
                    400 + (required * 14),
                    List.of(
                            pool(option(Items.GOLDEN_APPLE, 1, 3), option(Items.EXPERIENCE_BOTTLE, 14, 28), option(Items.ENDER_PEARL, 3, 7)),
                            pool(option(Items.IRON_INGOT, 10, 22), option(Items.GOLD_INGOT, 6, 14), option(Items.LAPIS_LAZULI, 16, 30))
                    )
            );
            case GOLD -> new RewardTier(
                    0,
                    1200 + (required * 28),
                    List.of(
                            pool(option(Items.DIAMOND, 2, 6), option(Items.NETHERITE_SCRAP, 1, 3), option(Items.EMERALD, 8, 18)),
                            pool(option(Items.ENCHANTED_GOLDEN_APPLE, 1, 1), option(Items.TOTEM_OF_UNDYING, 1, 2), option(Items.EXPERIENCE_BOTTLE, 24, 48))
                    )
            );
        };
    }

    /**
     * Example: gold with required 5 gives 900 + 100 = 1000 points. POTION and SPLASH_POTION
     * options get healing contents through createStack.
     */
    private static RewardTier farmingReward(SpecialChallenge.Difficulty difficulty, int required) {
        return switch (difficulty) {
            case BRONZE -> new RewardTier(
                    0,
                    90 + (required * 6),
                    List.of(
                            pool(option(Items.BREAD, 4, 10), option(Items.BAKED_POTATO, 4, 10), option(Items.CARROT, 8, 18)),
                            pool(option(Items.WHEAT_SEEDS, 16, 32), option(Items.BEETROOT_SEEDS, 16, 32), option(Items.BONE_MEAL, 10, 24))
                    )
            );
            case IRON -> new RewardTier(
                    0,
                    260 + (required * 10),
                    List.of(
                            pool(option(Items.GOLDEN_CARROT, 4, 10), option(Items.HONEY_BOTTLE, 4, 10), option(Items.PUMPKIN_PIE, 4, 10)),
                            pool(option(Items.POTION, 2, 4), option(Items.SPLASH_POTION, 2, 4), option(Items.GLISTERING_MELON_SLICE, 6, 14))
                    )
            );
            case GOLD -> new RewardTier(
                    0,
                    900 + (required * 20),
                    List.of(
                            pool(option(Items.GOLDEN_APPLE, 2, 5), option(Items.ENCHANTED_GOLDEN_APPLE, 1, 1), option(Items.GOLDEN_CARROT, 10, 22)),
                            pool(option(Items.POTION, 4, 8), option(Items.SPLASH_POTION, 4, 8), option(Items.BONE_MEAL, 24, 48))
                    )
            );
        };
    }

    /**
     * List.of also rejects null options.
     */
    private static RewardTier.RewardPool pool(RewardTier.ItemRewardOption... options) {
        return new RewardTier.RewardPool(List.of(options));
    }

    private static RewardTier.ItemRewardOption option(Item item, int minCount, int maxCount) {
        return new RewardTier.ItemRewardOption(item, minCount, maxCount);
    }

    /**
     * minRequired and maxRequired bound the inclusive draw in createChallenge.
     */
    private record Template(String id, Block targetBlock, Item displayItem, int minRequired, int maxRequired) {
    }
}
