/*
 * Builds the day's five mining enhancement challenges, one from each fixed pool of three
 * templates. The choice depends only on the reset day, so any caller asking for the same day gets
 * the same list. Each pool has its own salt, multiplier and difficulty. The salt shifts both which
 * template is picked and how many blocks it requires.
 */
package com.garlalin.miningrewards.common;

import java.util.List;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Daily mining enhancement challenges: one challenge per multiplier pool, picked from the reset day and a per-pool salt.
 */
public final class DailyEnhancementChallenges {
    private DailyEnhancementChallenges() {
    }

    /**
     * Each template holds an id, a target block and an inclusive minimum and maximum count. The
     * order within a pool matters because the template is chosen by index.
     */
    private static final List<Template> MULTI_2 = List.of(
            new Template("enhance_mine_gold", Blocks.GOLD_ORE, 18, 44),
            new Template("enhance_mine_deepslate_iron", Blocks.DEEPSLATE_IRON_ORE, 18, 44),
            new Template("enhance_mine_deepslate_coal", Blocks.DEEPSLATE_COAL_ORE, 26, 58)
    );

    private static final List<Template> MULTI_5 = List.of(
            new Template("enhance_mine_deepslate_copper", Blocks.DEEPSLATE_COPPER_ORE, 24, 60),
            new Template("enhance_mine_iron", Blocks.IRON_ORE, 22, 52),
            new Template("enhance_mine_redstone", Blocks.REDSTONE_ORE, 20, 48)
    );

    private static final List<Template> MULTI_10 = List.of(
            new Template("enhance_mine_deepslate_gold", Blocks.DEEPSLATE_GOLD_ORE, 12, 28),
            new Template("enhance_mine_deepslate_redstone", Blocks.DEEPSLATE_REDSTONE_ORE, 16, 36),
            new Template("enhance_mine_nether_gold", Blocks.NETHER_GOLD_ORE, 24, 54)
    );

    private static final List<Template> MULTI_15 = List.of(
            new Template("enhance_mine_lapis", Blocks.LAPIS_ORE, 18, 34),
            new Template("enhance_mine_deepslate_lapis", Blocks.DEEPSLATE_LAPIS_ORE, 18, 34),
            new Template("enhance_mine_deepslate_emerald", Blocks.DEEPSLATE_EMERALD_ORE, 8, 18)
    );

    private static final List<Template> MULTI_30 = List.of(
            new Template("enhance_mine_deepslate_diamond", Blocks.DEEPSLATE_DIAMOND_ORE, 5, 14),
            new Template("enhance_mine_deepslate_diamond_legend", Blocks.DEEPSLATE_DIAMOND_ORE, 14, 30),
            new Template("enhance_mine_ancient_debris", Blocks.ANCIENT_DEBRIS, 6, 16)
    );

    /**
     * Pools come back in ascending multiplier order: 2, 5, 10, 15, 30.
     */
    public static List<EnhancementChallenge> miningEnhancementsForDay(long resetEpochDay) {
        return List.of(
                createChallenge(MULTI_2, resetEpochDay, 101L, 2L, SpecialChallenge.Difficulty.BRONZE),
                createChallenge(MULTI_5, resetEpochDay, 127L, 5L, SpecialChallenge.Difficulty.BRONZE),
                createChallenge(MULTI_10, resetEpochDay, 211L, 10L, SpecialChallenge.Difficulty.IRON),
                createChallenge(MULTI_15, resetEpochDay, 239L, 15L, SpecialChallenge.Difficulty.IRON),
                createChallenge(MULTI_30, resetEpochDay, 307L, 30L, SpecialChallenge.Difficulty.GOLD)
        );
    }

    private static EnhancementChallenge createChallenge(
            List<Template> pool,
            long resetEpochDay,
            long salt,
            long multiplier,
            SpecialChallenge.Difficulty difficulty
    ) {
        // The sum is cast to int, so it wraps on overflow, and floorMod keeps the index in
        // 0..size-1 even when the value is negative. For example, day 20000 with salt 101 gives
        // 20101 mod 3 = 1, the second template.
        int pick = Math.floorMod((int) (resetEpochDay + salt), pool.size());
        Template t = pool.get(pick);
        // Counts the allowed values; maxRequired must not be below minRequired, or floorMod gets a
        // zero or negative divisor.
        int range = t.maxRequired - t.minRequired + 1;
        // For day 20000 with salt 101 on a 18..44 template: the range is 27, and 620000 + 707 =
        // 620707 mod 27 = 4, so 22 blocks are required.
        int requiredOffset = Math.floorMod((int) (resetEpochDay * 31L + salt * 7L), range);
        int required = t.minRequired + requiredOffset;
        return new EnhancementChallenge(t.id, t.targetBlock, required, multiplier, difficulty);
    }

    private record Template(String id, Block targetBlock, int minRequired, int maxRequired) {
    }
}
