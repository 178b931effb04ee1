/*
 * Counts each player's farming harvests per reset day and pays tiered rewards as the day's crop
 * count crosses thresholds. onPlayerBrokeBlock filters the broken block, calls ensureDailyReset so
 * a stale day's counters are cleared first, adds one crop and some farming XP, then hands the new
 * count to grantReachedRewards. That method pays each reached threshold not yet in the claimed
 * list, so each tier pays once per day. All state lives in a compound inside the player's
 * persisted NBT, reached through getData and written back by saveData. Thresholds and rewards come
 * from ConfigManager when it supplies non-empty values, otherwise from tables built when the class
 * loads.
 */
package com.garlalin.miningrewards.common;

import com.garlalin.miningrewards.config.ConfigManager;

import java.util.ArrayList;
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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.PitcherCropBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.util.FakePlayer;

/**
 * Holds only static state and methods; the private constructor blocks instances.
 */
public final class DailyFarmingData {

	/**
	 * Built-in thresholds: five runs of 20 steps, of 25, 100, 500, 2500 and 10000, giving 100
	 * ascending values: 25 to 500, 600 to 2500, 3000 to 12500, 15000 to 62500 and 72500 to 262500.
	 */
	public static final int[] TIERS = buildTierThresholds();

	/**
	 * These keys name the saved NBT entries, so renaming any of them leaves existing player data
	 * unread.
	 */
	private static final String ROOT_TAG = "MiningRewardsFarming";
	private static final String DAY_TAG = "RealEpochDay";
	private static final String CROPS_TAG = "CropsHarvestedToday";
	private static final String XP_TAG = "FarmingXpToday";
	private static final String CLAIMED_TAG = "ClaimedFarmingTiers";

	/**
	 * Must stay declared after TIERS, because buildRewards reads TIERS during static
	 * initialisation and would see null if the order were swapped.
	 */
	private static final Map<Integer, RewardTier> REWARDS = buildRewards();

	private DailyFarmingData() {
	}

	/**
	 * A null or empty config array falls back to TIERS; nextTier returns the first value above the
	 * count, so it expects whichever array is returned to be ascending.
	 */
	public static int[] getTiers() {
		int[] configTiers = ConfigManager.getFarmingTiers();
		if (configTiers != null && configTiers.length > 0) {
			return configTiers;
		}
		return TIERS;
	}

	/**
	 * Rewards are keyed by threshold; a threshold with no entry in the returned map is marked
	 * claimed without any payout.
	 */
	public static Map<Integer, RewardTier> getRewards() {
		Map<Integer, RewardTier> configRewards = ConfigManager.getFarmingRewards();
		if (configRewards != null && !configRewards.isEmpty()) {
			return configRewards;
		}
		return REWARDS;
	}

	/**
	 * Returns true only when the block counted. Fake players are ignored. The reset must run
	 * before getData so a harvest on a new day starts from zero, not from yesterday's totals.
	 */
	public static boolean onPlayerBrokeBlock(ServerPlayer player, BlockState state) {
		if (player instanceof FakePlayer || !countsAsFarmingBlock(state)) {
			return false;
		}

		ensureDailyReset(player);

		CompoundTag data = getData(player);
		int gainedXp = farmingXpFromCrop(state);
		int crops = data.getInt(CROPS_TAG) + 1;
		int xp = data.getInt(XP_TAG) + gainedXp;

		data.putInt(CROPS_TAG, crops);
		data.putInt(XP_TAG, xp);
		saveData(player, data);
		// Called after the save so the new count is stored even when no tier is reached; it saves
		// again only if it adds claims.
		grantReachedRewards(player, data, crops);
		return true;
	}

	/**
	 * Unlike countsAsFarmingBlock, this accepts crops at any age.
	 */
	public static boolean isTrackedCropBlock(BlockState state) {
		Block block = state.getBlock();
		return block instanceof CropBlock
				|| block instanceof NetherWartBlock
				|| block instanceof CocoaBlock
				|| block instanceof SweetBerryBushBlock
				|| block instanceof PitcherCropBlock
				|| state.is(Blocks.SUGAR_CANE)
				|| state.is(Blocks.CACTUS);
	}

	/**
	 * Crops count only when mature, but sugar cane and cactus count at any state.
	 */
	public static boolean countsAsFarmingBlock(BlockState state) {
		return isHarvestedCrop(state) || state.is(Blocks.SUGAR_CANE) || state.is(Blocks.CACTUS);
	}

	/**
	 * Returns true when the counters were reset. Any difference from the stored day triggers it,
	 * including a day that moved backwards.
	 */
	public static boolean ensureDailyReset(ServerPlayer player) {
		CompoundTag data = getData(player);
		long today = DailyResetClock.currentResetEpochDay(player.level());
		long stored = data.getLong(DAY_TAG);

		// Clearing the claimed list is what lets every tier pay out again on the new day.
		if (stored != today) {
			data.putLong(DAY_TAG, today);
			data.putInt(CROPS_TAG, 0);
			data.putInt(XP_TAG, 0);
			data.put(CLAIMED_TAG, new ListTag());
			saveData(player, data);
			return true;
		}

		return false;
	}

	/**
	 * Resets first so a snapshot taken on a new day shows zero, not the previous day's numbers.
	 */
	public static FarmingSnapshot getSnapshot(ServerPlayer player) {
		ensureDailyReset(player);
		CompoundTag data = getData(player);
		Set<Integer> claimed = readClaimed(data);

		return new FarmingSnapshot(
				data.getLong(DAY_TAG),
				data.getInt(CROPS_TAG),
				data.getInt(XP_TAG),
				claimed);
	}

	/**
	 * Returns the first threshold above the count, or -1 once all are passed. With the built-in
	 * tiers, 30 crops gives 50, and exactly 25 also gives 50 because reaching a threshold counts
	 * as passing it.
	 */
	public static int nextTier(int currentCrops) {
		for (int tier : getTiers()) {
			if (currentCrops < tier) {
				return tier;
			}
		}
		return -1;
	}

	public static RewardTier getRewardTier(int threshold) {
		return getRewards().get(threshold);
	}

	private static void grantReachedRewards(ServerPlayer player, CompoundTag data, int crops) {
		Set<Integer> claimed = readClaimed(data);
		boolean changed = false;

		// Checks every threshold on each call, so a count that jumps past several tiers, or a
		// config with lower tiers, pays all of them in one call.
		for (int threshold : getTiers()) {
			if (crops < threshold || claimed.contains(threshold)) {
				continue;
			}

			RewardTier rewardTier = getRewards().get(threshold);
			if (rewardTier == null) {
				// Recording it as claimed keeps a missing reward from being rechecked on every
				// later harvest.
				claimed.add(threshold);
				changed = true;
				continue;
			}

			player.giveExperiencePoints(rewardTier.experiencePointsReward());

			RandomSource random = player.getRandom();
			List<String> grantedRewards = new ArrayList<>();
			for (RewardTier.RewardPool rewardPool : rewardTier.rewardPools()) {
				// An empty pool is skipped because nextInt with a bound of zero throws.
				if (rewardPool.options().isEmpty()) {
					continue;
				}

				// Each pool gives exactly one option, chosen with equal odds.
				RewardTier.ItemRewardOption chosen = rewardPool.options().get(random.nextInt(rewardPool.options().size()));
				int count = randomCount(chosen, random);
				ItemStack rewardStack = chosen.createStack(count);
				// Inventory.add shrinks the stack by what fits, so whatever is left is dropped at
				// the player's feet.
				player.getInventory().add(rewardStack);
				if (!rewardStack.isEmpty()) {
					player.drop(rewardStack, false);
				}
				// The message reports the rolled count, whether it went to the inventory or was
				// dropped.
				grantedRewards.add(count + "x " + chosen.item().getDescription().getString());
			}

			player.sendSystemMessage(Component.translatable("message.miningrewards.tier_reached.farming",
					threshold,
					rewardTier.experiencePointsReward(),
					String.join(", ", grantedRewards))
					.withStyle(ChatFormatting.GOLD));
			// A null player plays the sound for everyone nearby, including the player who earned
			// the tier.
			player.level().playSound(null, player.blockPosition(), SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.8F, 1.25F);

			claimed.add(threshold);
			changed = true;
		}

		// Avoids rewriting the list on the many harvests that reach no new tier.
		if (changed) {
			writeClaimed(data, claimed);
			saveData(player, data);
		}
	}

	/**
	 * Only these block types can count as mature; each needs its age property at or above the
	 * value shown.
	 */
	private static boolean isHarvestedCrop(BlockState state) {
		Block block = state.getBlock();

		if (block instanceof CropBlock cropBlock) {
			return cropBlock.isMaxAge(state);
		}
		if (block instanceof NetherWartBlock) {
			return state.getValue(NetherWartBlock.AGE) >= 3;
		}
		if (block instanceof CocoaBlock) {
			return state.getValue(CocoaBlock.AGE) >= 2;
		}
		if (block instanceof SweetBerryBushBlock) {
			return state.getValue(SweetBerryBushBlock.AGE) >= 2;
		}
		if (block instanceof PitcherCropBlock) {
			return state.getValue(PitcherCropBlock.AGE) >= 4;
		}

		return false;
	}

	/**
	 * Farming XP added per counted block; the final 2 covers any block matching none of the
	 * checks.
	 */
	private static int farmingXpFromCrop(BlockState state) {
		Block block = state.getBlock();

		if (block instanceof CropBlock) {
			return 2;
		}
		if (block instanceof NetherWartBlock || block instanceof CocoaBlock) {
			return 3;
		}
		if (block instanceof SweetBerryBushBlock || block instanceof PitcherCropBlock) {
			return 4;
		}
		if (state.is(Blocks.SUGAR_CANE) || state.is(Blocks.CACTUS)) {
			return 3;
		}

		return 2;
	}

	/**
	 * Creates and attaches a fresh record the first time, keyed on whether the day entry is
	 * present. CompoundTag.getCompound returns a new empty tag when the key is missing, which is
	 * why both levels are put back into their parents.
	 */
	private static CompoundTag getData(ServerPlayer player) {
		CompoundTag root = player.getPersistentData();
		CompoundTag persisted = root.getCompound(Player.PERSISTED_NBT_TAG);
		CompoundTag data = persisted.getCompound(ROOT_TAG);

		if (!data.contains(DAY_TAG, Tag.TAG_LONG)) {
			// A new record takes its day from the no-argument clock call, while ensureDailyReset
			// compares against the level-based call.
			data.putLong(DAY_TAG, DailyResetClock.currentResetEpochDay());
			data.putInt(CROPS_TAG, 0);
			data.putInt(XP_TAG, 0);
			data.put(CLAIMED_TAG, new ListTag());

			persisted.put(ROOT_TAG, data);
			root.put(Player.PERSISTED_NBT_TAG, persisted);
		}

		return data;
	}

	/**
	 * Reattaches the compound under both keys so changes reach the persisted NBT even if getData
	 * handed out a detached tag.
	 */
	private static void saveData(ServerPlayer player, CompoundTag data) {
		CompoundTag root = player.getPersistentData();
		CompoundTag persisted = root.getCompound(Player.PERSISTED_NBT_TAG);
		persisted.put(ROOT_TAG, data);
		root.put(Player.PERSISTED_NBT_TAG, persisted);
	}

	private static Set<Integer> readClaimed(CompoundTag data) {
		Set<Integer> claimed = new HashSet<>();
		// Asking for int elements means every entry in the list is an IntTag, so the cast below
		// holds.
		ListTag list = data.getList(CLAIMED_TAG, Tag.TAG_INT);
		for (Tag tag : list) {
			claimed.add(((IntTag) tag).getAsInt());
		}
		return claimed;
	}

	/**
	 * HashSet order is arbitrary, so the saved list has no meaningful order.
	 */
	private static void writeClaimed(CompoundTag data, Set<Integer> claimed) {
		ListTag list = new ListTag();
		for (Integer value : claimed) {
			list.add(IntTag.valueOf(value));
		}
		data.put(CLAIMED_TAG, list);
	}

	/**
	 * Passes each threshold's index so createRewardTier can pick its band and bonus; config
	 * rewards never pass through here.
	 */
	private static Map<Integer, RewardTier> buildRewards() {
		Map<Integer, RewardTier> rewards = new HashMap<>();

		for (int i = 0; i < TIERS.length; i++) {
			int threshold = TIERS[i];
			rewards.put(threshold, createRewardTier(i, threshold));
		}

		return rewards;
	}

	private static int[] buildTierThresholds() {
		List<Integer> tiers = new ArrayList<>();
		int current = 0;
		current = addSeries(tiers, current, 20, 25);
		current = addSeries(tiers, current, 20, 100);
		current = addSeries(tiers, current, 20, 500);
		current = addSeries(tiers, current, 20, 2500);
		current = addSeries(tiers, current, 20, 10000);

		int[] result = new int[tiers.size()];
		for (int i = 0; i < tiers.size(); i++) {
			result[i] = tiers.get(i);
		}
		return result;
	}

	/**
	 * Returns the running total so the next series continues from where this one ended instead of
	 * from zero.
	 */
	private static int addSeries(List<Integer> tiers, int current, int count, int step) {
		for (int i = 0; i < count; i++) {
			current += step;
			tiers.add(current);
		}
		return current;
	}

	/**
	 * band is the series of 20 the tier falls in, capped at 4, and bonus grows by one every 5
	 * tiers. Index 47 (threshold 6500) gives band 2 and bonus 9, so its golden carrot option rolls
	 * 10 to 23.
	 */
	private static RewardTier createRewardTier(int tierIndex, int threshold) {
		int xpReward = farmingXpRewardForTier(tierIndex);
		int band = Math.min(4, tierIndex / 20);
		int bonus = tierIndex / 5;

		return switch (band) {
			case 0 -> new RewardTier(threshold, xpReward, List.of(
					pool(
							option(Items.WHEAT_SEEDS, 12 + bonus, 30 + bonus * 2),
							option(Items.BEETROOT_SEEDS, 12 + bonus, 30 + bonus * 2),
							option(Items.PUMPKIN_SEEDS, 8 + bonus, 20 + bonus * 2),
							option(Items.MELON_SEEDS, 8 + bonus, 20 + bonus * 2)),
					pool(
							option(Items.BREAD, 3 + bonus / 2, 8 + bonus),
							option(Items.BAKED_POTATO, 3 + bonus / 2, 8 + bonus),
							option(Items.CARROT, 8 + bonus, 16 + bonus * 2),
							option(Items.APPLE, 6 + bonus / 2, 14 + bonus))));
			case 1 -> new RewardTier(threshold, xpReward, List.of(
					pool(
							option(Items.MELON_SEEDS, 10 + bonus, 24 + bonus * 2),
							option(Items.NETHER_WART, 8 + bonus, 20 + bonus * 2),
							option(Items.COCOA_BEANS, 12 + bonus, 24 + bonus * 2),
							option(Items.SUGAR_CANE, 10 + bonus, 28 + bonus * 2)),
					pool(
							option(Items.GOLDEN_CARROT, 2 + bonus / 3, 7 + bonus / 2),
							option(Items.PUMPKIN_PIE, 3 + bonus / 2, 8 + bonus),
							option(Items.COOKED_CHICKEN, 4 + bonus / 2, 10 + bonus)),
					pool(
							option(Items.GLASS_BOTTLE, 10 + bonus, 24 + bonus * 2),
							option(Items.BONE_MEAL, 12 + bonus, 28 + bonus * 2),
							option(Items.COMPOSTER, 1, 2),
							option(Items.HONEY_BOTTLE, 2 + bonus / 2, 8 + bonus))));
			case 2 -> new RewardTier(threshold, xpReward, List.of(
					pool(
							option(Items.GOLDEN_CARROT, 6 + bonus / 2, 14 + bonus),
							option(Items.COOKED_BEEF, 6 + bonus / 2, 14 + bonus),
							option(Items.RABBIT_STEW, 2 + bonus / 4, 6 + bonus / 2)),
					pool(
							option(Items.POTION, 1, 3),
							option(Items.SPLASH_POTION, 1, 3),
							option(Items.LINGERING_POTION, 1, 2)),
					pool(
							option(Items.APPLE, 10 + bonus, 24 + bonus * 2),
							option(Items.GLISTERING_MELON_SLICE, 6 + bonus / 2, 14 + bonus),
							option(Items.HONEY_BOTTLE, 4 + bonus / 2, 10 + bonus))));
			case 3 -> new RewardTier(threshold, xpReward, List.of(
					pool(
							option(Items.GOLDEN_APPLE, 1 + bonus / 6, 3 + bonus / 4),
							option(Items.ENCHANTED_GOLDEN_APPLE, 1, 1),
							option(Items.GOLDEN_CARROT, 10 + bonus, 24 + bonus * 2)),
					pool(
							option(Items.POTION, 2, 5),
							option(Items.SPLASH_POTION, 2, 5),
							option(Items.LINGERING_POTION, 2, 4)),
					pool(
							option(Items.BONE_MEAL, 24 + bonus * 2, 64),
							option(Items.WHEAT_SEEDS, 30 + bonus * 2, 64),
							option(Items.NETHER_WART, 20 + bonus, 48 + bonus * 2)),
					pool(
							option(Items.HAY_BLOCK, 12 + bonus, 32 + bonus * 2),
							option(Items.COOKED_BEEF, 10 + bonus, 28 + bonus * 2),
							option(Items.PUMPKIN_PIE, 8 + bonus, 20 + bonus * 2))));
			default -> new RewardTier(threshold, xpReward, List.of(
					pool(
							option(Items.GOLDEN_APPLE, 3 + bonus / 8, 8 + bonus / 4),
							option(Items.ENCHANTED_GOLDEN_APPLE, 1, 2),
							option(Items.GOLDEN_CARROT, 18 + bonus, 40 + bonus * 2)),
					pool(
							option(Items.POTION, 4, 8),
							option(Items.SPLASH_POTION, 4, 8),
							option(Items.LINGERING_POTION, 3, 6)),
					pool(
							option(Items.WHEAT_SEEDS, 48, 64),
							option(Items.BEETROOT_SEEDS, 48, 64),
							option(Items.CARROT, 32 + bonus, 64)),
					pool(
							option(Items.BONE_MEAL, 48, 64),
							option(Items.HONEY_BOTTLE, 10 + bonus / 2, 28 + bonus),
							option(Items.GLISTERING_MELON_SLICE, 14 + bonus / 2, 34 + bonus)),
					pool(
							option(Items.PUMPKIN_PIE, 14 + bonus / 2, 32 + bonus),
							option(Items.COOKED_BEEF, 14 + bonus / 2, 32 + bonus),
							option(Items.GOLDEN_CARROT, 20 + bonus / 2, 42 + bonus))));
		};
	}

	private static RewardTier.RewardPool pool(RewardTier.ItemRewardOption... options) {
		return new RewardTier.RewardPool(List.of(options));
	}

	// Spreads the total XP from level 1 to level 45 evenly across the tier progression.
	private static int farmingXpRewardForTier(int tierIndex) {
		// Uses TIERS.length, not getTiers, so config tiers do not change these amounts. Index 0
		// maps levels 1 to 1.44, totals 7 and 10, giving 3. Index 99 maps 44.56 to 45, totals 3915
		// and 4020, giving 105.
		double maxLevel = 45.0d;
		double prevProgress = (double) tierIndex / TIERS.length;
		double nextProgress = (tierIndex + 1.0d) / TIERS.length;
		int prevTotal = interpolatedTotalXp(1.0d + (maxLevel - 1.0d) * prevProgress);
		int nextTotal = interpolatedTotalXp(1.0d + (maxLevel - 1.0d) * nextProgress);
		// The differences add up across all tiers, so without the floor of 2 the 100 rewards total
		// 4020 minus 7, which is 4013 points.
		return Math.max(2, nextTotal - prevTotal);
	}

	private static int interpolatedTotalXp(double level) {
		int low = Mth.floor(level);
		int high = Mth.ceil(level);
		// Floor equals ceiling only for whole levels, where no interpolation is needed.
		if (low == high) {
			return totalXpForLevel(low);
		}

		float alpha = (float) (level - low);
		return Mth.floor(Mth.lerp(alpha, totalXpForLevel(low), totalXpForLevel(high)));
	}

	// Total experience points needed to reach the given player level.
	private static int totalXpForLevel(int level) {
		if (level <= 16) {
			return level * level + 6 * level;
		}
		// Middle range example: level 30 gives 2250 minus 1215 plus 360, which is 1395.
		if (level <= 31) {
			return Mth.floor(2.5D * level * level - 40.5D * level + 360.0D);
		}
		return Mth.floor(4.5D * level * level - 162.5D * level + 2220.0D);
	}

	private static RewardTier.ItemRewardOption option(Item item, int minCount, int maxCount) {
		return new RewardTier.ItemRewardOption(item, minCount, maxCount);
	}

	/**
	 * The range includes both ends: min 6 and max 14 calls nextInt(9), which gives 0 to 8 and then
	 * 6 to 14. maxCount must not be below minCount.
	 */
	private static int randomCount(RewardTier.ItemRewardOption option, RandomSource random) {
		if (option.minCount() == option.maxCount()) {
			return option.minCount();
		}
		return option.minCount() + random.nextInt(option.maxCount() - option.minCount() + 1);
	}
}
