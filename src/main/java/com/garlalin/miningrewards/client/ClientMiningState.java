/*
 * Caches the latest reward snapshot on the client in static fields: daily mining and farming
 * counts and XP, claimed tier numbers, challenge and enhancement progress by id, and the combined
 * multiplier. update replaces every field at once from the values passed in, copying each
 * collection, and stamps lastUpdate. Readers get plain values or unmodifiable views. Until the
 * first update, hasData is false, counters read zero, sets and maps are empty, and the multiplier
 * is 1.
 */
package com.garlalin.miningrewards.client;

import com.garlalin.miningrewards.common.DailyFarmingData;
import com.garlalin.miningrewards.common.DailyMiningData;
import com.garlalin.miningrewards.common.DailyResetClock;

import java.time.Instant;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Client-side cache of the server-authoritative mining reward state.
 */
public final class ClientMiningState {
    /**
     * isCurrentRealDay compares this day with the clock; resetEpochDay is only stored and returned
     * as given.
     */
    private static long epochDay;
    private static long resetEpochDay;
    private static int blocksMined;
    private static int miningXp;
    private static Set<Integer> claimedMiningTiers = new HashSet<>();

    private static int cropsHarvested;
    private static int farmingXp;
    private static Set<Integer> claimedFarmingTiers = new HashSet<>();

    private static Map<String, Integer> miningChallengeProgress = new HashMap<>();
    private static Set<String> claimedMiningChallenges = new HashSet<>();
    private static Map<String, Integer> farmingChallengeProgress = new HashMap<>();
    private static Set<String> claimedFarmingChallenges = new HashSet<>();
    private static Map<String, Integer> enhancementProgress = new HashMap<>();
    private static Set<String> claimedEnhancements = new HashSet<>();
    /**
     * Product of the claimed enhancement multipliers; it starts at 1 so it has no effect before
     * any data arrives.
     */
    private static long cumulativeMultiplier = 1L;

    /**
     * EPOCH serves as the no-data marker that hasData checks.
     */
    private static Instant lastUpdate = Instant.EPOCH;

    private ClientMiningState() {
    }

    public static void update(
            long day,
            long resetDay,
            int blocks,
            int miningXpValue,
            Set<Integer> claimedMining,
            int crops,
            int farmingXpValue,
            Set<Integer> claimedFarming,
            Map<String, Integer> miningSpecialProgress,
            Set<String> claimedMiningSpecials,
            Map<String, Integer> farmingSpecialProgress,
            Set<String> claimedFarmingSpecials,
            Map<String, Integer> enhancementProgressMap,
            Set<String> claimedEnhancementSet,
            long cumulativeMultiplierValue
    ) {
        epochDay = day;
        resetEpochDay = resetDay;
        blocksMined = blocks;
        miningXp = miningXpValue;
        // Copying into fresh collections keeps later changes to the caller's collections out of
        // this cache. Views handed out earlier keep pointing at the previous snapshot.
        claimedMiningTiers = new HashSet<>(claimedMining);
        cropsHarvested = crops;
        farmingXp = farmingXpValue;
        claimedFarmingTiers = new HashSet<>(claimedFarming);
        miningChallengeProgress = new HashMap<>(miningSpecialProgress);
        claimedMiningChallenges = new HashSet<>(claimedMiningSpecials);
        farmingChallengeProgress = new HashMap<>(farmingSpecialProgress);
        claimedFarmingChallenges = new HashSet<>(claimedFarmingSpecials);
        enhancementProgress = new HashMap<>(enhancementProgressMap);
        claimedEnhancements = new HashSet<>(claimedEnhancementSet);
        // Clamped so the multiplier never reads below 1; for example, 0 or -3 becomes 1.
        cumulativeMultiplier = Math.max(1L, cumulativeMultiplierValue);
        lastUpdate = Instant.now();
    }

    public static boolean hasData() {
        // True only after update has run, assuming the system clock reads later than the epoch.
        return lastUpdate.isAfter(Instant.EPOCH);
    }

    public static int blocksMined() { return blocksMined; }
    public static int miningXp() { return miningXp; }
    public static int cropsHarvested() { return cropsHarvested; }
    public static int farmingXp() { return farmingXp; }
    public static long epochDay() { return epochDay; }
    public static long resetEpochDay() { return resetEpochDay; }
    /**
     * Read-only view of the current set; a later update replaces the set rather than changing it,
     * so this view does not see new data.
     */
    public static Set<Integer> claimedMiningTiers() { return Collections.unmodifiableSet(claimedMiningTiers); }
    public static Set<Integer> claimedFarmingTiers() { return Collections.unmodifiableSet(claimedFarmingTiers); }

    /**
     * Computed locally from the cached block count with DailyMiningData's tier rule.
     */
    public static int nextMiningTier() {
        return DailyMiningData.nextTier(blocksMined);
    }

    public static int nextFarmingTier() {
        return DailyFarmingData.nextTier(cropsHarvested);
    }

    /**
     * Compares epochDay, not resetEpochDay, with the clock's current reset day. False means the
     * snapshot belongs to another reset period.
     */
    public static boolean isCurrentRealDay() {
        long today = DailyResetClock.currentResetEpochDay();
        return today == epochDay;
    }

    /**
     * Unknown ids read as 0 rather than null.
     */
    public static int miningChallengeProgress(String id) {
        return miningChallengeProgress.getOrDefault(id, 0);
    }

    public static int farmingChallengeProgress(String id) {
        return farmingChallengeProgress.getOrDefault(id, 0);
    }

    public static boolean isMiningChallengeClaimed(String id) {
        return claimedMiningChallenges.contains(id);
    }

    public static boolean isFarmingChallengeClaimed(String id) {
        return claimedFarmingChallenges.contains(id);
    }

    public static Map<String, Integer> miningChallengeProgress() {
        return Collections.unmodifiableMap(miningChallengeProgress);
    }

    public static Map<String, Integer> farmingChallengeProgress() {
        return Collections.unmodifiableMap(farmingChallengeProgress);
    }

    public static int enhancementProgress(String id) {
        return enhancementProgress.getOrDefault(id, 0);
    }

    /**
     * Looks up the id in the cached claimed set, so an unknown id reads as not claimed.
     */
    public static boolean isEnhancementClaimed(String id) {
        return claimedEnhancements.contains(id);
    }

    public static Map<String, Integer> enhancementProgress() {
        return Collections.unmodifiableMap(enhancementProgress);
    }

    public static long cumulativeMultiplier() {
        return cumulativeMultiplier;
    }

    public static int claimedEnhancementCount() {
        return claimedEnhancements.size();
    }
}
