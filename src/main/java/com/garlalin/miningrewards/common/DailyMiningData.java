/*
 * Tracks each player's daily mining progress in the player's persisted NBT and pays tier rewards
 * as the day's block count crosses thresholds. onPlayerMinedBlock and getSnapshot first call
 * ensureDailyReset, which compares the stored day index from DailyResetClock with the current one
 * and zeroes blocks, XP and the claimed list when they differ. Each break adds to the block count
 * and to a hardness-based XP sum, then grantReachedRewards pays each reached, unclaimed threshold
 * once and records it as claimed. Thresholds and rewards come from ConfigManager when it supplies
 * a non-empty set, otherwise from defaults generated at class load.
 */
package com.garlalin.miningrewards.common;

import com.garlalin.miningrewards.config.ConfigManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.util.FakePlayer;

/**
 * Static accessor for daily mining XP: block-based progress, tier thresholds, and rewards.
 *
 * <p>The default tier thresholds and rewards are defined here in {@link #TIERS} and {@link #REWARDS};
 * the config may override them.</p>
 */
public final class DailyMiningData {
    /**
     * Declared before REWARDS because buildRewards reads this array during its own initialization,
     * and swapping the declarations would leave it null there. The generator yields 120 ascending
     * thresholds: 100 to 2,500 by 100, then to 27,500 by 1,000, to 652,500 by 25,000, to
     * 13,152,500 by 500,000 and to 33,152,500 by 1,000,000.
     */
    public static final int[] TIERS = buildTierThresholds();

    /**
     * Keys of this mod's compound inside the player's persisted NBT; renaming any of them leaves
     * progress saved under the old name unread.
     */
    private static final String ROOT_TAG = "MiningRewardsData";
    private static final String DAY_TAG = "RealEpochDay";
    private static final String BLOCKS_TAG = "BlocksMinedToday";
    private static final String XP_TAG = "MiningXpToday";
    private static final String CLAIMED_TAG = "ClaimedTiers";
    /**
     * Keyed by threshold value rather than tier index, with each default reward generated from its
     * position in TIERS.
     */
    private static final Map<Integer, RewardTier> REWARDS = buildRewards();

    private DailyMiningData() {
    }

    /**
     * Returns the current mining tier thresholds (from config or fallback hardcoded).
     */
    public static int[] getTiers() {
        // nextTier returns the first entry above the count, so it gives the next threshold only
        // when the array is ascending, as the defaults are.
        int[] configTiers = ConfigManager.getMiningTiers();
        if (configTiers != null && configTiers.length > 0) {
            return configTiers;
        }
        return TIERS;
    }

    /**
     * Returns all reward tiers with their configuration (from config or fallback hardcoded).
     */
    public static Map<Integer, RewardTier> getRewards() {
        // Rewards are looked up by threshold value, so configured tiers pay nothing unless this
        // map has a matching key.
        Map<Integer, RewardTier> configRewards = ConfigManager.getMiningRewards();
        if (configRewards != null && !configRewards.isEmpty()) {
            return configRewards;
        }
        return REWARDS;
    }

    /**
     * Called on every block broken by a player. Updates the mined block count and accumulated XP
     * and checks whether any new tiers were reached. Calls {@link #ensureDailyReset} first.
     */
    public static void onPlayerMinedBlock(ServerPlayer player, BlockState state) {
        onPlayerMinedBlock(player, state, 1);
    }

    public static void onPlayerMinedBlock(ServerPlayer player, BlockState state, int blockDelta) {
        // Breaks by FakePlayer instances earn no progress and no rewards.
        if (player instanceof FakePlayer) {
            return;
        }
        // Resetting before reading means a break after the day boundary starts the new day's
        // totals instead of adding to yesterday's.
        ensureDailyReset(player);
        CompoundTag data = getData(player);
        int gainedXp = xpFromBlock(state);
        // A zero or negative delta still counts as one block.
        int safeDelta = Math.max(1, blockDelta);
        // Summing in long and clamping makes both counters stop at Integer.MAX_VALUE instead of
        // wrapping negative.
        int blocks = (int) Math.min(Integer.MAX_VALUE, (long) data.getInt(BLOCKS_TAG) + safeDelta);
        int xp = (int) Math.min(Integer.MAX_VALUE, (long) data.getInt(XP_TAG) + gainedXp);
        data.putInt(BLOCKS_TAG, blocks);
        data.putInt(XP_TAG, xp);
        saveData(player, data);
        // Tiers are judged by block count alone; the XP sum is stored and reported in snapshots
        // but doesn't decide which tiers are reached.
        grantReachedRewards(player, data, blocks);
    }

    /**
     * Resets mining daily progress if the current reset day is different from stored.
     * Returns true if a reset occurred, false if already reset for today.
     */
    public static boolean ensureDailyReset(ServerPlayer player) {
        CompoundTag data = getData(player);
        long today = DailyResetClock.currentResetEpochDay(player.level());
        long stored = data.getLong(DAY_TAG);
        // Any difference, including the clock going backwards, triggers a reset, since only
        // equality is tested.
        if (stored != today) {
            data.putLong(DAY_TAG, today);
            data.putInt(BLOCKS_TAG, 0);
            data.putInt(XP_TAG, 0);
            // Clearing the claimed list lets every threshold pay out again on the new day.
            data.put(CLAIMED_TAG, new ListTag());
            saveData(player, data);
            return true;
        }
        return false;
    }

    /**
     * Resets first so a snapshot taken after the boundary shows the new day's zeros rather than
     * the previous day's totals.
     */
    public static MiningSnapshot getSnapshot(ServerPlayer player) {
        ensureDailyReset(player);
        CompoundTag data = getData(player);
        Set<Integer> claimed = readClaimed(data);
        return new MiningSnapshot(data.getLong(DAY_TAG), data.getInt(BLOCKS_TAG), data.getInt(XP_TAG), claimed);
    }

    /**
     * With the default tiers, 2,500 blocks gives 3,500 because the comparison is strict, and
     * 33,152,500 or more gives -1.
     */
    public static int nextTier(int currentBlocks) {
        for (int tier : getTiers()) {
            if (currentBlocks < tier) {
                return tier;
            }
        }
        return -1;
    }

    /**
     * Returns null when no reward entry exists for the threshold.
     */
    public static RewardTier getRewardTier(int threshold) {
        return getRewards().get(threshold);
    }

    /**
     * Pays every threshold the count has reached that isn't in the claimed set, so one call can
     * pay several tiers when a large delta or a changed tier list passes more than one; the record
     * is written back only if something was claimed.
     */
    private static void grantReachedRewards(ServerPlayer player, CompoundTag data, int blocks) {
        Set<Integer> claimed = readClaimed(data);
        boolean changed = false;
        for (int threshold : getTiers()) {
            if (blocks < threshold || claimed.contains(threshold)) {
                continue;
            }
            RewardTier rewardTier = getRewards().get(threshold);
            // A threshold with no reward entry pays nothing but is still marked claimed below, so
            // it stays unpaid for the rest of that day.
            if (rewardTier != null) {
                player.giveExperiencePoints(rewardTier.experiencePointsReward());
                RandomSource random = player.getRandom();
                List<String> grantedRewards = new ArrayList<>();
                // One option is drawn uniformly from each pool; empty pools are skipped and add
                // nothing to the chat message.
                for (RewardTier.RewardPool rewardPool : rewardTier.rewardPools()) {
                    if (rewardPool.options().isEmpty()) {
                        continue;
                    }
                    RewardTier.ItemRewardOption chosen = rewardPool.options().get(random.nextInt(rewardPool.options().size()));
                    int count = randomCount(chosen, random);
                    ItemStack rewardStack = chosen.createStack(count);
                    // Inventory.add shrinks the stack by whatever fits, so any remainder left in
                    // rewardStack is dropped at the player's position.
                    player.getInventory().add(rewardStack);
                    if (!rewardStack.isEmpty()) {
                        player.drop(rewardStack, false);
                    }
                    // The message reports the full rolled count, including any part that was
                    // dropped on the ground.
                    grantedRewards.add(count + "x " + chosen.item().getDescription().getString());
                }

                player.sendSystemMessage(Component.translatable(
                        "message.miningrewards.tier_reached.mining",
                        threshold,
                        rewardTier.experiencePointsReward(),
                        String.join(", ", grantedRewards)
                ).withStyle(ChatFormatting.GOLD));
                // A null player argument sends the sound to everyone nearby, the recipient
                // included.
                player.level().playSound(null, player.blockPosition(), SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.8F, 1.2F);
            }
            // Claimed whether or not a reward was paid, which keeps the threshold from being
            // processed again.
            claimed.add(threshold);
            changed = true;
        }

        if (changed) {
            writeClaimed(data, claimed);
            saveData(player, data);
        }
    }

    /**
     * Computes XP gain from a single block break based on its hardness.
     * Paid linearly to make breaking speed irrelevant.
     */
    private static int xpFromBlock(BlockState state) {
        // Uses the block's default destroy time, not the player's breaking speed, so tools and
        // effects don't change the amount. Hardness 1.5 gives round(1.25) = 1, 3 gives 2, and 50
        // gives 26, which is clamped to 10.
        float hardness = state.getBlock().defaultDestroyTime();
        // Zero, negative (unbreakable blocks report -1) and NaN hardness all pay the minimum of 1.
        if (hardness <= 0f || Float.isNaN(hardness)) {
            return 1;
        }
        // Keep it extremely simple and speed-independent: map hardness to ~1..10.
        return Mth.clamp(Math.round((hardness + 1f) / 2f), 1, 10);
    }

    private static CompoundTag getData(ServerPlayer player) {
        CompoundTag root = player.getPersistentData();
        // getCompound returns a new, detached empty compound when a key is absent, which is why
        // the fresh-record branch puts both levels back into their parents.
        CompoundTag persisted = root.getCompound(Player.PERSISTED_NBT_TAG);
        CompoundTag data = persisted.getCompound(ROOT_TAG);
        // A missing or wrongly typed day entry starts a fresh record with zero progress.
        if (!data.contains(DAY_TAG, Tag.TAG_LONG)) {
            // Uses the level-less day, so in Minecraft-day mode a brand-new record gets a
            // real-time day, and ensureDailyReset then immediately rewrites it with the level's
            // day and zeroed values.
            data.putLong(DAY_TAG, DailyResetClock.currentResetEpochDay());
            data.putInt(BLOCKS_TAG, 0);
            data.putInt(XP_TAG, 0);
            data.put(CLAIMED_TAG, new ListTag());
            persisted.put(ROOT_TAG, data);
            root.put(Player.PERSISTED_NBT_TAG, persisted);
        }
        return data;
    }

    /**
     * Puts the record back under both parent keys so edits reach the player's persisted NBT even
     * when either compound was newly created.
     */
    private static void saveData(ServerPlayer player, CompoundTag data) {
        CompoundTag root = player.getPersistentData();
        CompoundTag persisted = root.getCompound(Player.PERSISTED_NBT_TAG);
        persisted.put(ROOT_TAG, data);
        root.put(Player.PERSISTED_NBT_TAG, persisted);
    }

    private static Set<Integer> readClaimed(CompoundTag data) {
        // A new set on each call; grantReachedRewards adds to it and stores it with writeClaimed.
        Set<Integer> claimed = new HashSet<>();
        // Only int tags are selected; entries of any other type come back as an empty list rather
        // than a failed cast.
        ListTag list = data.getList(CLAIMED_TAG, Tag.TAG_INT);
        for (Tag tag : list) {
            claimed.add(((IntTag) tag).getAsInt());
        }
        return claimed;
    }

    /**
     * Rebuilds the list from the set, so no duplicates can be stored and the order follows HashSet
     * iteration.
     */
    private static void writeClaimed(CompoundTag data, Set<Integer> claimed) {
        ListTag list = new ListTag();
        for (Integer value : claimed) {
            list.add(IntTag.valueOf(value));
        }
        data.put(CLAIMED_TAG, list);
    }

    /**
     * miningXpRewardForTier reads getTiers(), so if ConfigManager already returns tiers at this
     * point the XP curve is spread over that count rather than over TIERS.
     */
    private static Map<Integer, RewardTier> buildRewards() {
        Map<Integer, RewardTier> rewards = new HashMap<>();
        for (int i = 0; i < TIERS.length; i++) {
            int threshold = TIERS[i];
            rewards.put(threshold, createRewardTier(i, threshold));
        }
        return rewards;
    }

    /**
     * Each series continues from the previous series' last value, which keeps the whole list
     * strictly ascending.
     */
    private static int[] buildTierThresholds() {
        List<Integer> tiers = new ArrayList<>();
        int current = 0;
        current = addSeries(tiers, current, 25, 100);
        current = addSeries(tiers, current, 25, 1_000);
        current = addSeries(tiers, current, 25, 25_000);
        current = addSeries(tiers, current, 25, 500_000);
        current = addSeries(tiers, current, 20, 1_000_000);

        int[] result = new int[tiers.size()];
        for (int i = 0; i < tiers.size(); i++) {
            result[i] = tiers.get(i);
        }
        return result;
    }

    /**
     * Appends count values, each one step above the last, and returns the final value as the next
     * series' start; current 0, count 25, step 100 adds 100 to 2,500 and returns 2,500.
     */
    private static int addSeries(List<Integer> tiers, int current, int count, int step) {
        for (int i = 0; i < count; i++) {
            current += step;
            tiers.add(current);
        }
        return current;
    }

    private static RewardTier createRewardTier(int tierIndex, int threshold) {
        int xpReward = miningXpRewardForTier(tierIndex);
        // Bands of 20 tiers pick the reward table: indices 0–19 use band 0, 20–39 band 1, and
        // 100–119 the default table, which min(5, ...) also gives any higher index. Bonus rises by
        // one every 8 tiers to raise counts within a band; index 45 is band 2 with bonus 5, so its
        // diamond option rolls 4 to 11.
        int band = Math.min(5, tierIndex / 20);
        int bonus = tierIndex / 8;
        return switch (band) {
            case 0 -> new RewardTier(threshold, xpReward, List.of(
                    pool(option(Items.COAL, 8 + bonus, 16 + bonus * 2), option(Items.COPPER_INGOT, 6 + bonus, 14 + bonus * 2), option(Items.IRON_NUGGET, 10 + bonus, 20 + bonus * 2), option(Items.GOLD_NUGGET, 10 + bonus, 22 + bonus * 2)),
                    pool(option(Items.REDSTONE, 10 + bonus, 22 + bonus * 2), option(Items.LAPIS_LAZULI, 8 + bonus, 18 + bonus * 2), option(Items.COBBLESTONE, 16 + bonus, 32 + bonus * 2), option(Items.RAW_GOLD, 4 + bonus / 2, 12 + bonus))
            ));
            // Ender pearl counts scale with tierIndex directly rather than with bonus; index 20
            // rolls 2 to 6.
            case 1 -> new RewardTier(threshold, xpReward, List.of(
                    pool(option(Items.IRON_INGOT, 8 + bonus, 16 + bonus * 2), option(Items.GOLD_INGOT, 6 + bonus, 12 + bonus * 2), option(Items.REDSTONE, 20 + bonus, 38 + bonus * 2), option(Items.RAW_GOLD, 8 + bonus, 18 + bonus * 2)),
                    pool(option(Items.LAPIS_LAZULI, 14 + bonus, 28 + bonus * 2), option(Items.ENDER_PEARL, 2 + tierIndex / 25, 5 + tierIndex / 20), option(Items.EXPERIENCE_BOTTLE, 8 + bonus, 20 + bonus * 2), option(Items.QUARTZ, 12 + bonus, 26 + bonus * 2)),
                    pool(option(Items.TORCH, 16 + bonus, 36 + bonus * 2), option(Items.COOKED_BEEF, 4 + bonus, 12 + bonus * 2), option(Items.ARROW, 16 + bonus, 32 + bonus * 2))
            ));
            case 2 -> new RewardTier(threshold, xpReward, List.of(
                    pool(option(Items.DIAMOND, 2 + bonus / 2, 6 + bonus), option(Items.EMERALD, 8 + bonus, 20 + bonus * 2), option(Items.AMETHYST_SHARD, 12 + bonus, 28 + bonus * 2)),
                    pool(option(Items.OBSIDIAN, 12 + bonus, 30 + bonus * 2), option(Items.BLAZE_ROD, 6 + bonus / 2, 14 + bonus), option(Items.ENDER_EYE, 3 + bonus / 3, 8 + bonus / 2)),
                    pool(option(Items.EXPERIENCE_BOTTLE, 18 + bonus, 40 + bonus * 2), option(Items.GOLDEN_APPLE, 2 + bonus / 2, 8 + bonus), option(Items.QUARTZ, 14 + bonus, 32 + bonus * 2))
            ));
            case 3 -> new RewardTier(threshold, xpReward, List.of(
                    pool(option(Items.NETHERITE_SCRAP, 1 + bonus / 5, 4 + bonus / 3), option(Items.DIAMOND, 6 + bonus, 14 + bonus * 2), option(Items.EMERALD, 16 + bonus, 36 + bonus * 2)),
                    pool(option(Items.EXPERIENCE_BOTTLE, 26 + bonus * 2, 56 + bonus * 3), option(Items.ENCHANTED_GOLDEN_APPLE, 1, 2), option(Items.GOLDEN_APPLE, 6 + bonus, 16 + bonus * 2)),
                    pool(option(Items.ENDER_PEARL, 6 + bonus / 2, 16 + bonus), option(Items.OBSIDIAN, 20 + bonus, 48 + bonus * 2), option(Items.BLAZE_ROD, 10 + bonus / 2, 24 + bonus)),
                    pool(option(Items.NETHER_QUARTZ_ORE, 8 + bonus, 20 + bonus * 2), option(Items.ANCIENT_DEBRIS, 2 + bonus / 4, 6 + bonus / 2), option(Items.ENDER_EYE, 4 + bonus / 3, 10 + bonus / 2))
            ));
            case 4 -> new RewardTier(threshold, xpReward, List.of(
                    pool(option(Items.NETHERITE_INGOT, 1 + bonus / 8, 3 + bonus / 5), option(Items.NETHERITE_SCRAP, 4 + bonus / 2, 10 + bonus), option(Items.ANCIENT_DEBRIS, 8 + bonus, 18 + bonus * 2)),
                    pool(option(Items.NETHER_STAR, 1 + bonus / 12, 3 + bonus / 8), option(Items.BEACON, 1, 2), option(Items.SHULKER_BOX, 1, 3)),
                    pool(option(Items.EXPERIENCE_BOTTLE, 40 + bonus * 2, 64), option(Items.DIAMOND, 10 + bonus, 24 + bonus * 2), option(Items.EMERALD, 20 + bonus * 2, 48 + bonus * 2)),
                    pool(option(Items.ENCHANTED_GOLDEN_APPLE, 1, 3), option(Items.TOTEM_OF_UNDYING, 1, 4), option(Items.GOLDEN_APPLE, 10 + bonus, 24 + bonus * 2)),
                    pool(option(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE, 1, 4), option(Items.ENDER_CHEST, 2 + bonus / 4, 8 + bonus / 2), option(Items.ENDER_EYE, 8 + bonus / 2, 20 + bonus))
            ));
            default -> new RewardTier(threshold, xpReward, List.of(
                    pool(option(Items.NETHERITE_INGOT, 2 + bonus / 6, 6 + bonus / 3), option(Items.ANCIENT_DEBRIS, 14 + bonus, 30 + bonus * 2), option(Items.NETHERITE_SCRAP, 8 + bonus, 20 + bonus * 2)),
                    pool(option(Items.NETHER_STAR, 2 + bonus / 10, 5 + bonus / 6), option(Items.BEACON, 1, 3), option(Items.SHULKER_BOX, 2 + bonus / 8, 6 + bonus / 4)),
                    pool(option(Items.EXPERIENCE_BOTTLE, 48, 64), option(Items.DIAMOND, 18 + bonus, 40 + bonus * 2), option(Items.EMERALD, 28 + bonus * 2, 64)),
                    pool(option(Items.ENCHANTED_GOLDEN_APPLE, 2, 5), option(Items.TOTEM_OF_UNDYING, 2, 5), option(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE, 2, 6)),
                    pool(option(Items.ENDER_EYE, 16 + bonus, 36 + bonus * 2), option(Items.ENDER_PEARL, 20 + bonus, 48 + bonus * 2), option(Items.GOLDEN_APPLE, 20 + bonus * 2, 48 + bonus * 2))
            ));
        };
    }

    /**
     * List.of copies the options into an immutable list and rejects null elements.
     */
    private static RewardTier.RewardPool pool(RewardTier.ItemRewardOption... options) {
        return new RewardTier.RewardPool(List.of(options));
    }

    /**
     * Spreads levels 1 to 55 evenly across the tiers and pays each tier the total-XP gap between
     * its start and end level, never less than 2. With 120 tiers, index 0 spans levels 1 to 1.45:
     * 7 points at level 1, and 7 + 0.45 × (16 − 7) = 11.05, floored to 11, so it pays 4; index 119
     * spans 54.55 to 55, from 6,747 to 6,895, paying 148.
     */
    private static int miningXpRewardForTier(int tierIndex) {
        double maxLevel = 55.0;
        int[] tiers = getTiers();
        double prevProgress = (double) tierIndex / tiers.length;
        double nextProgress = (double) (tierIndex + 1) / tiers.length;
        int prevTotal = interpolatedTotalXp(1.0 + (maxLevel - 1.0) * prevProgress);
        int nextTotal = interpolatedTotalXp(1.0 + (maxLevel - 1.0) * nextProgress);
        return Math.max(2, nextTotal - prevTotal);
    }

    /**
     * Fractional levels are blended linearly between the totals of the surrounding whole levels; a
     * whole level skips the blend.
     */
    private static int interpolatedTotalXp(double level) {
        int low = Mth.floor(level);
        int high = Mth.ceil(level);
        if (low == high) {
            return totalXpForLevel(low);
        }
        float alpha = (float) (level - low);
        return Mth.floor(Mth.lerp(alpha, totalXpForLevel(low), totalXpForLevel(high)));
    }

    /**
     * Total experience needed to reach a level from zero, using the game's three ranges of up to
     * 16, 17 to 31, and above; 16 gives 352 and 17 gives 394.
     */
    private static int totalXpForLevel(int level) {
        if (level <= 16) {
            return level * level + 6 * level;
        }
        if (level <= 31) {
            return Mth.floor(2.5D * level * level - 40.5D * level + 360.0D);
        }
        return Mth.floor(4.5D * level * level - 162.5D * level + 2220.0D);
    }

    private static RewardTier.ItemRewardOption option(Item item, int minCount, int maxCount) {
        return new RewardTier.ItemRewardOption(item, minCount, maxCount);
    }

    /**
     * Inclusive at both ends: min 8 and max 16 draw nextInt(9), giving 8 to 16.
     */
    private static int randomCount(RewardTier.ItemRewardOption option, RandomSource random) {
        if (option.minCount() == option.maxCount()) {
            return option.minCount();
        }
        return option.minCount() + random.nextInt(option.maxCount() - option.minCount() + 1);
    }

    /**
     * Deep-copies the whole persisted compound, every key under it and not only this mod's record,
     * replacing the target's; the rest of the target's persistent data is left as it was.
     */
    public static void copyPersistentData(ServerPlayer from, ServerPlayer to) {
        CompoundTag sourceRoot = from.getPersistentData();
        CompoundTag sourcePersisted = sourceRoot.getCompound(Player.PERSISTED_NBT_TAG);
        CompoundTag targetRoot = to.getPersistentData();
        targetRoot.put(Player.PERSISTED_NBT_TAG, sourcePersisted.copy());
    }

    /**
     * Reads only the snapshot and doesn't reset, so a snapshot taken before a day change still
     * reports that day's claims.
     */
    public static boolean isTierClaimed(MiningSnapshot snapshot, int tier) {
        return snapshot.claimedThresholds().contains(tier);
    }

    /**
     * Formats whichever tier list getTiers returns at the moment of the call.
     */
    public static String tiersAsString() {
        return Arrays.toString(getTiers());
    }
}
