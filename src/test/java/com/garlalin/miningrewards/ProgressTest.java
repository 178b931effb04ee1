/*
 * Breaks blocks in a started game and checks what the server counts and pays each day: tier
 * rewards, special challenges, the x2 enhancement, the daily reset and persistence across a
 * respawn. Assertions read the client's copy in ClientMiningState, which the snapshot sent after
 * each break keeps current, and the server's copy in DailyMiningData. Challenge targets are taken
 * from the challenge lists for the current reset day, so the tests follow whatever blocks and
 * counts that day selects.
 */
package com.garlalin.miningrewards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garlalin.miningrewards.client.ClientMiningState;
import com.garlalin.miningrewards.common.DailyEnhancementChallenges;
import com.garlalin.miningrewards.common.DailyMiningData;
import com.garlalin.miningrewards.common.DailyResetClock;
import com.garlalin.miningrewards.common.DailySpecialChallenges;
import com.garlalin.miningrewards.common.EnhancementChallenge;
import com.garlalin.miningrewards.common.SpecialChallenge;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.util.FakePlayer;
import org.junit.jupiter.api.Test;
import standin.Game;

class ProgressTest {
    @Test
    void aMiningTierPaysOnceAndOnlyThePlayersOwnMiningCounts() throws Exception {
        Game game = Games.start(null);

        game.breakBlock(game.player, "stone", 50, null);
        game.breakBlock(game.player, "stone", 1, null);
        game.breakBlock(game.player, "wheat", 1, null);
        // A FakePlayer breaking stone gains nothing, and its snapshot stays at 0.
        FakePlayer machine = new FakePlayer(game.level);
        game.breakBlock(machine, "stone", 5, null);

        // The 51st stone does not pay tier 50 a second time.
        assertEquals(1, Games.linesWith(game.player.chat, "Mining tier 50 reached!"));
        assertEquals(50, game.player.totalExperience);
        // 50 plus 1 stone gives 51; the wheat is not counted as mined.
        assertEquals(51, ClientMiningState.blocksMined());
        assertEquals(0, DailyMiningData.getSnapshot(machine).blocksMined());
    }

    @Test
    void grownCropsAndSugarCaneCountTowardTheFarmingTierAndYoungCropsDoNot() throws Exception {
        Game game = Games.start(null);

        // With a final argument of 6 the wheat counts for nothing, while the later breaks passing
        // null do count.
        game.breakBlock(game.player, "wheat", 5, 6);
        assertEquals(0, ClientMiningState.cropsHarvested());
        game.breakBlock(game.player, "wheat", 25, null);
        game.breakBlock(game.player, "sugar_cane", 25, null);

        // 25 wheat plus 25 sugar cane gives 50, which reaches farming tier 50.
        assertEquals(50, ClientMiningState.cropsHarvested());
        assertEquals(1, Games.linesWith(game.player.chat, "Farming tier 50 reached! +40 XP"));
        assertTrue(Games.count(game.player, Items.BONE_MEAL) >= 2);
    }

    @Test
    void theDaysSpecialChallengesCompleteOnTheirBlockAndFarmingOnlyOnGrownCrops() throws Exception {
        Game game = Games.start(null);
        long day = DailyResetClock.currentResetEpochDay();
        SpecialChallenge mining = DailySpecialChallenges.miningChallengesForDay(day).get(0);
        SpecialChallenge farming = DailySpecialChallenges.farmingChallengesForDay(day).get(1);

        // One block short of requiredCount leaves the challenge unclaimed; the next block
        // completes it.
        game.breakBlock(game.player, mining.targetBlock().toString(), mining.requiredCount() - 1, null);
        assertFalse(ClientMiningState.isMiningChallengeClaimed(mining.id()));
        game.breakBlock(game.player, mining.targetBlock().toString(), 1, null);
        game.breakBlock(game.player, farming.targetBlock().toString(), farming.requiredCount(), 0);
        // Crops broken at age 0 add no progress to the farming challenge.
        assertEquals(0, ClientMiningState.farmingChallengeProgress(farming.id()));
        game.breakBlock(game.player, farming.targetBlock().toString(), farming.requiredCount(), null);

        assertTrue(ClientMiningState.isMiningChallengeClaimed(mining.id()));
        assertTrue(ClientMiningState.isFarmingChallengeClaimed(farming.id()));
        assertEquals(1, Games.linesWith(game.player.chat,
                "Mining challenge completed: " + mining.targetBlock().getName().getString() + "! +" + mining.rewardTier().experiencePointsReward() + " XP"));
        // Other rewards reached during these breaks can add XP, so only a lower bound is checked.
        assertTrue(game.player.totalExperience >= mining.rewardTier().experiencePointsReward() + farming.rewardTier().experiencePointsReward());
    }

    @Test
    void completingTheX2EnhancementMakesEachLaterBlockCountTwo() throws Exception {
        Game game = Games.start(null);
        // The day's first mining enhancement, which the assertions below expect to set the
        // multiplier to 2.
        EnhancementChallenge x2 = DailyEnhancementChallenges.miningEnhancementsForDay(DailyResetClock.currentResetEpochDay()).get(0);

        game.breakBlock(game.player, x2.targetBlock().toString(), x2.requiredCount(), null);
        int before = ClientMiningState.blocksMined();
        game.breakBlock(game.player, "stone", 1, null);

        assertEquals(2, ClientMiningState.cumulativeMultiplier());
        // Once the enhancement is complete, a single stone adds 2 to the count.
        assertEquals(before + 2, ClientMiningState.blocksMined());
    }

    @Test
    void aNewMinecraftDayResetsEveryTrackerAtTheNextLogin() throws Exception {
        Game game = Games.start("{\"settings\": {\"resetType\": \"MINECRAFT_DAY\"}}");
        // The game is on reset day 0 here, so day 0's challenges are the active ones.
        SpecialChallenge special = DailySpecialChallenges.miningChallengesForDay(0).get(0);
        EnhancementChallenge x2 = DailyEnhancementChallenges.miningEnhancementsForDay(0).get(0);
        game.breakBlock(game.player, "stone", 10, null);
        game.breakBlock(game.player, "wheat", 25, null);
        game.breakBlock(game.player, special.targetBlock().toString(), 1, null);
        game.breakBlock(game.player, x2.targetBlock().toString(), 1, null);
        assertEquals(1, ClientMiningState.miningChallengeProgress(special.id()));
        assertEquals(1, ClientMiningState.enhancementProgress(x2.id()));

        game.time(24000);
        // The new day's reset takes effect at this login, after day 1 has begun.
        game.login("Steve");

        assertEquals(0, ClientMiningState.blocksMined());
        assertEquals(0, ClientMiningState.cropsHarvested());
        assertTrue(ClientMiningState.claimedFarmingTiers().isEmpty());
        assertTrue(ClientMiningState.miningChallengeProgress().isEmpty());
        assertTrue(ClientMiningState.enhancementProgress().isEmpty());
        game.breakBlock(game.player, "wheat", 25, null);
        // Farming tier 25 pays again on the new day, which gives a second chat line.
        assertEquals(2, Games.linesWith(game.player.chat, "Farming tier 25 reached!"));
    }

    @Test
    void progressOutlivesARespawn() throws Exception {
        Game game = Games.start(null);
        game.breakBlock(game.player, "stone", 10, null);
        game.breakBlock(game.player, "wheat", 4, null);

        // Counts survive the respawn: 10 plus 1 gives 11 stone, and the 4 wheat stay unchanged.
        game.respawn();
        game.breakBlock(game.player, "stone", 1, null);

        assertEquals(11, ClientMiningState.blocksMined());
        assertEquals(4, ClientMiningState.cropsHarvested());
    }
}
