/*
 * Tracks each server player's daily special-challenge progress in their persistent NBT and pays
 * out rewards as blocks are broken. onBlockBroken first runs ensureDailyReset, then passes the
 * broken block through today's mining list and then today's farming list, both rebuilt from the
 * reset day on every call. Progress counters and claimed ids live in one compound. getRootData
 * reads that compound and seeds it when absent, and saveRootData attaches it again. getState runs
 * the same reset check and returns an unmodifiable copy of the compound.
 */
package com.garlalin.miningrewards.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public final class DailySpecialChallengeData {
    /**
     * The compound sits at persistent data, then Player.PERSISTED_NBT_TAG, then this key; the
     * other tag names are its children.
     */
    private static final String ROOT_TAG = "MiningRewardsSpecials";
    private static final String DAY_TAG = "InGameDay";
    private static final String MINING_PROGRESS_TAG = "MiningProgress";
    private static final String FARMING_PROGRESS_TAG = "FarmingProgress";
    private static final String CLAIMED_MINING_TAG = "ClaimedMining";
    private static final String CLAIMED_FARMING_TAG = "ClaimedFarming";

    private DailySpecialChallengeData() {
    }

    /**
     * The reset runs before the day is read, so progress from an earlier day is wiped before
     * today's challenges add to it. Each processChallenges call re-reads the compound, so the
     * farming pass sees what the mining pass saved.
     */
    public static void onBlockBroken(ServerPlayer player, BlockState state) {
        ensureDailyReset(player);
        long resetDay = DailyResetClock.currentResetEpochDay(player.level());

        processChallenges(player, state, DailySpecialChallenges.miningChallengesForDay(resetDay), MINING_PROGRESS_TAG, CLAIMED_MINING_TAG, false);
        processChallenges(player, state, DailySpecialChallenges.farmingChallengesForDay(resetDay), FARMING_PROGRESS_TAG, CLAIMED_FARMING_TAG, true);
    }

    /**
     * A day change replaces all four children with empty ones. For example, stored day 5 and
     * current day 6 leave no progress and no claimed ids.
     */
    public static void ensureDailyReset(ServerPlayer player) {
        CompoundTag data = getRootData(player);
        long currentDay = DailyResetClock.currentResetEpochDay(player.level());

        // getRootData has already seeded a missing day, so any stored day that differs from
        // today's, in either reset mode, clears everything.
        long storedDay = data.getLong(DAY_TAG);
        if (storedDay != currentDay) {
            data.putLong(DAY_TAG, currentDay);
            data.put(MINING_PROGRESS_TAG, new CompoundTag());
            data.put(FARMING_PROGRESS_TAG, new CompoundTag());
            data.put(CLAIMED_MINING_TAG, new ListTag());
            data.put(CLAIMED_FARMING_TAG, new ListTag());
            saveRootData(player, data);
        }
    }

    /**
     * The fields are read after the reset, so the returned state always carries the current reset
     * day.
     */
    public static SpecialChallengeState getState(ServerPlayer player) {
        ensureDailyReset(player);
        CompoundTag data = getRootData(player);

        return new SpecialChallengeState(
                data.getLong(DAY_TAG),
                readProgress(data.getCompound(MINING_PROGRESS_TAG)),
                readStringSet(data.getList(CLAIMED_MINING_TAG, Tag.TAG_STRING)),
                readProgress(data.getCompound(FARMING_PROGRESS_TAG)),
                readStringSet(data.getList(CLAIMED_FARMING_TAG, Tag.TAG_STRING))
        );
    }

    /**
     * A challenge is skipped if its id is already claimed or the block does not match. Otherwise
     * its counter, keyed by id, gains one, and on reaching requiredCount the reward is paid and
     * the id is claimed. Example: requiredCount 10 and a stored 9 give 10, so the reward is paid;
     * later breaks skip it and leave the counter at 10. Two challenges in one list that target the
     * same block both advance on a single break.
     */
    private static void processChallenges(ServerPlayer player, BlockState state, List<SpecialChallenge> challenges,
                                          String progressKey, String claimedKey, boolean farming) {
        CompoundTag root = getRootData(player);
        // The counter compound is edited in place, and the put below attaches it again in case
        // getCompound returned a detached empty tag.
        CompoundTag progress = root.getCompound(progressKey);
        // Claimed ids are copied into a Set for lookup and added to, then written back as a new
        // list.
        Set<String> claimed = readStringSet(root.getList(claimedKey, Tag.TAG_STRING));
        boolean changed = false;

        for (SpecialChallenge challenge : challenges) {
            if (claimed.contains(challenge.id()) || !matchesChallenge(state, challenge, farming)) {
                continue;
            }

            int newProgress = progress.getInt(challenge.id()) + 1;
            progress.putInt(challenge.id(), newProgress);
            changed = true;

            if (newProgress >= challenge.requiredCount()) {
                grantChallengeReward(player, challenge, farming);
                claimed.add(challenge.id());
                changed = true;
            }
        }

        // When no challenge matched, nothing is written, so most block breaks leave the NBT
        // untouched.
        if (changed) {
            root.put(progressKey, progress);
            root.put(claimedKey, writeStringSet(claimed));
            saveRootData(player, root);
        }
    }

    /**
     * For mining, a block type match is enough. For farming, a state that DailyFarmingData reports
     * as a tracked crop counts only if its countsAsFarmingBlock agrees; any other matching target
     * counts on every break.
     */
    private static boolean matchesChallenge(BlockState state, SpecialChallenge challenge, boolean farming) {
        if (!state.is(challenge.targetBlock())) {
            return false;
        }

        if (!farming) {
            return true;
        }

        if (DailyFarmingData.isTrackedCropBlock(state)) {
            return DailyFarmingData.countsAsFarmingBlock(state);
        }

        return true;
    }

    /**
     * Experience is given first. Then one item is drawn from each non-empty pool, and last come
     * the chat message and the sound.
     */
    private static void grantChallengeReward(ServerPlayer player, SpecialChallenge challenge, boolean farming) {
        RewardTier rewardTier = challenge.rewardTier();

        player.giveExperiencePoints(rewardTier.experiencePointsReward());

        RandomSource random = player.getRandom();
        List<String> grantedRewards = new ArrayList<>();

        for (RewardTier.RewardPool rewardPool : rewardTier.rewardPools()) {
            if (rewardPool.options().isEmpty()) {
                continue;
            }

            RewardTier.ItemRewardOption chosen = rewardPool.options().get(random.nextInt(rewardPool.options().size()));
            // The count is uniform over the inclusive range. For example, min 4 and max 10 give
            // nextInt(7), a value from 0 to 6, so 4 to 10. When min equals max, no draw is made.
            int count = chosen.minCount() == chosen.maxCount()
                    ? chosen.minCount()
                    : chosen.minCount() + random.nextInt(chosen.maxCount() - chosen.minCount() + 1);

            ItemStack rewardStack = chosen.createStack(count);
            // Inventory.add shrinks the stack by what fits, so with a full inventory the remainder
            // is dropped at the player instead.
            player.getInventory().add(rewardStack);
            if (!rewardStack.isEmpty()) {
                player.drop(rewardStack, false);
            }

            // The listed text uses the drawn count even when part of the stack was dropped.
            grantedRewards.add(count + "x " + chosen.item().getDescription().getString());
        }

        Component category = Component.translatable(farming
                ? "message.miningrewards.challenge.category.farming"
                : "message.miningrewards.challenge.category.mining");

        // The arguments are category, block name, experience points and the joined list, such as
        // "3x Bread, 12x Coal".
        player.sendSystemMessage(Component.translatable(
                "message.miningrewards.challenge.completed",
                category,
                challenge.targetBlock().getName(),
                rewardTier.experiencePointsReward(),
                String.join(", ", grantedRewards)
        ).withStyle(ChatFormatting.AQUA));

        // A null source player sends the sound to every nearby listener, this player included.
        player.level().playSound(null, player.blockPosition(), SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, SoundSource.PLAYERS, 0.8F, 1.0F);
    }

    /**
     * Returns the stored compound. When the day tag is missing, because of first use or wiped
     * data, it builds one stamped with today's day and attaches it through both parent levels, so
     * later in-place edits stay in the player's data.
     */
    private static CompoundTag getRootData(ServerPlayer player) {
        CompoundTag root = player.getPersistentData();
        CompoundTag persisted = root.getCompound(Player.PERSISTED_NBT_TAG);
        CompoundTag data = persisted.getCompound(ROOT_TAG);
        if (!data.contains(DAY_TAG, Tag.TAG_LONG)) {
            data.putLong(DAY_TAG, DailyResetClock.currentResetEpochDay(player.level()));
            data.put(MINING_PROGRESS_TAG, new CompoundTag());
            data.put(FARMING_PROGRESS_TAG, new CompoundTag());
            data.put(CLAIMED_MINING_TAG, new ListTag());
            data.put(CLAIMED_FARMING_TAG, new ListTag());
            persisted.put(ROOT_TAG, data);
            root.put(Player.PERSISTED_NBT_TAG, persisted);
        }
        return data;
    }

    /**
     * Attaches data again under both parent levels, keeping it linked even if a parent had been
     * read back as a detached empty tag.
     */
    private static void saveRootData(ServerPlayer player, CompoundTag data) {
        CompoundTag root = player.getPersistentData();
        CompoundTag persisted = root.getCompound(Player.PERSISTED_NBT_TAG);
        persisted.put(ROOT_TAG, data);
        root.put(Player.PERSISTED_NBT_TAG, persisted);
    }

    /**
     * getInt gives 0 for an entry that is not an int.
     */
    private static Map<String, Integer> readProgress(CompoundTag tag) {
        Map<String, Integer> values = new HashMap<>();
        for (String key : tag.getAllKeys()) {
            values.put(key, tag.getInt(key));
        }
        return values;
    }

    /**
     * Duplicate ids collapse into one entry; only string entries are read, because callers ask
     * getList for TAG_STRING.
     */
    private static Set<String> readStringSet(ListTag list) {
        Set<String> values = new HashSet<>();
        for (Tag tag : list) {
            values.add(tag.getAsString());
        }
        return values;
    }

    private static ListTag writeStringSet(Set<String> values) {
        ListTag list = new ListTag();
        for (String value : values) {
            list.add(StringTag.valueOf(value));
        }
        return list;
    }
}
