/*
 * Tracks each server player's progress on the day's enhancement challenges in the player's
 * persisted NBT and turns claimed challenges into a reward multiplier. The public entry points
 * first call ensureDailyReset, which clears progress and claims when the stored reset day differs
 * from the clock. They then rebuild the day's challenges from the stored day. onPlayerMinedBlock
 * counts a mined block toward matching unclaimed challenges, claims any that reach their
 * requirement, saves, and returns the clamped multiplier. getState returns the same data as an
 * EnhancementState.
 */
package com.garlalin.miningrewards.common;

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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

public final class DailyEnhancementData {
    /**
     * These keys locate the saved data, so renaming one leaves existing progress unread.
     */
    private static final String ROOT_TAG = "MiningRewardsEnhancement";
    private static final String DAY_TAG = "ResetEpochDay";
    private static final String PROGRESS_TAG = "EnhancementProgress";
    private static final String CLAIMED_TAG = "ClaimedEnhancements";

    private DailyEnhancementData() {
    }

    public static int onPlayerMinedBlock(ServerPlayer player, BlockState state) {
        ensureDailyReset(player);
        CompoundTag root = getRootData(player);
        long day = root.getLong(DAY_TAG);
        // Uses the stored day, which ensureDailyReset has just aligned with the clock.
        List<EnhancementChallenge> challenges = DailyEnhancementChallenges.miningEnhancementsForDay(day);
        CompoundTag progressTag = root.getCompound(PROGRESS_TAG);
        // Working copy of the claimed ids; it is written back only when something changed.
        Set<String> claimed = readStringSet(root.getList(CLAIMED_TAG, Tag.TAG_STRING));

        boolean changed = false;
        for (EnhancementChallenge challenge : challenges) {
            // Claimed challenges stop counting, so their progress stays at the required count.
            if (claimed.contains(challenge.id())) {
                continue;
            }
            // Every unclaimed challenge in the list that targets this block advances, not just the
            // first.
            if (!state.is(challenge.targetBlock())) {
                continue;
            }

            // getInt returns 0 for a missing key, so the first matching block stores 1.
            int progress = progressTag.getInt(challenge.id()) + 1;
            progressTag.putInt(challenge.id(), progress);
            changed = true;

            // Uses >= so a stored count already at or past the requirement still completes on the
            // next matching block.
            if (progress >= challenge.requiredCount()) {
                claimed.add(challenge.id());
                changed = true;
                player.sendSystemMessage(Component.translatable(
                        "message.miningrewards.enhancement.completed",
                        challenge.difficulty().name(),
                        challenge.multiplier()
                ).withStyle(ChatFormatting.LIGHT_PURPLE));
                // With a null player argument, the sound plays for everyone nearby, including the
                // miner.
                player.level().playSound(null, player.blockPosition(), SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, SoundSource.PLAYERS, 0.9f, 1.1f);
            }
        }

        // Blocks that match nothing cause no save.
        if (changed) {
            root.put(PROGRESS_TAG, progressTag);
            root.put(CLAIMED_TAG, writeStringSet(claimed));
            saveRootData(player, root);
        }

        long multiplier = cumulativeMultiplier(challenges, claimed);
        // Clamped into 1..Integer.MAX_VALUE before the cast, so a large long cannot wrap to a
        // negative int.
        return (int) Math.max(1L, Math.min(Integer.MAX_VALUE, multiplier));
    }

    public static boolean ensureDailyReset(ServerPlayer player) {
        CompoundTag data = getRootData(player);
        // getRootData has already seeded a missing day with the current one, so a first call does
        // not report a reset.
        long day = DailyResetClock.currentResetEpochDay(player.level());
        long stored = data.getLong(DAY_TAG);

        // Any difference, earlier or later, clears progress and claims; the method returns true
        // only in that case.
        if (stored != day) {
            data.putLong(DAY_TAG, day);
            data.put(PROGRESS_TAG, new CompoundTag());
            data.put(CLAIMED_TAG, new ListTag());
            saveRootData(player, data);
            return true;
        }
        return false;
    }

    public static EnhancementState getState(ServerPlayer player) {
        ensureDailyReset(player);
        CompoundTag root = getRootData(player);
        long day = root.getLong(DAY_TAG);
        List<EnhancementChallenge> challenges = DailyEnhancementChallenges.miningEnhancementsForDay(day);
        Map<String, Integer> progress = readProgress(root.getCompound(PROGRESS_TAG));
        Set<String> claimed = readStringSet(root.getList(CLAIMED_TAG, Tag.TAG_STRING));
        long multiplier = cumulativeMultiplier(challenges, claimed);
        return new EnhancementState(day, progress, claimed, multiplier);
    }

    /**
     * Goes through getState, so this call can also trigger a daily reset and save.
     */
    public static long currentMultiplier(ServerPlayer player) {
        return getState(player).cumulativeMultiplier();
    }

    private static long cumulativeMultiplier(List<EnhancementChallenge> challenges, Set<String> claimed) {
        long multiplier = 1L;
        for (EnhancementChallenge challenge : challenges) {
            if (!claimed.contains(challenge.id())) {
                continue;
            }
            // If the next multiply would overflow, the result saturates at Long.MAX_VALUE. With
            // all five claimed, the product is only 2*5*10*15*30 = 45000.
            if (multiplier > Long.MAX_VALUE / challenge.multiplier()) {
                return Long.MAX_VALUE;
            }
            multiplier *= challenge.multiplier();
        }
        // With no claims the result is 1.
        return Math.max(1L, multiplier);
    }

    private static CompoundTag getRootData(ServerPlayer player) {
        CompoundTag root = player.getPersistentData();
        // Data is stored under the persisted sub-tag, which NeoForge carries over when the player
        // respawns.
        CompoundTag persisted = root.getCompound(Player.PERSISTED_NBT_TAG);
        CompoundTag data = persisted.getCompound(ROOT_TAG);

        // A missing day marks first use, so defaults are seeded. They are then attached to the
        // player's data, because getCompound hands back a detached empty tag for a missing key.
        if (!data.contains(DAY_TAG, Tag.TAG_LONG)) {
            data.putLong(DAY_TAG, DailyResetClock.currentResetEpochDay(player.level()));
            data.put(PROGRESS_TAG, new CompoundTag());
            data.put(CLAIMED_TAG, new ListTag());
            persisted.put(ROOT_TAG, data);
            root.put(Player.PERSISTED_NBT_TAG, persisted);
        }

        return data;
    }

    /**
     * Puts the compound back along the whole path so that it is stored even when it was not yet
     * attached.
     */
    private static void saveRootData(ServerPlayer player, CompoundTag data) {
        CompoundTag root = player.getPersistentData();
        CompoundTag persisted = root.getCompound(Player.PERSISTED_NBT_TAG);
        persisted.put(ROOT_TAG, data);
        root.put(Player.PERSISTED_NBT_TAG, persisted);
    }

    private static Map<String, Integer> readProgress(CompoundTag tag) {
        Map<String, Integer> values = new HashMap<>();
        // A key holding a non-numeric tag reads as 0 through getInt.
        for (String key : tag.getAllKeys()) {
            values.put(key, tag.getInt(key));
        }
        return values;
    }

    private static Set<String> readStringSet(ListTag list) {
        Set<String> values = new HashSet<>();
        // Duplicate strings in the list collapse into one set entry.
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
