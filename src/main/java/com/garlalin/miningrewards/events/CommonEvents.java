/*
 * Keeps each server player's daily mining, farming, challenge and enhancement records in step with
 * game events, and pushes a combined snapshot to that player's client. The block-break and login
 * handlers update the four Daily* stores first and only then call sendCombinedSnapshot, so each
 * packet they send is built after the changes just made. On a player clone, mining data is carried
 * from the old entity to the new one.
 */
package com.garlalin.miningrewards.events;

import com.garlalin.miningrewards.MiningRewardsMod;
import com.garlalin.miningrewards.common.DailyEnhancementData;
import com.garlalin.miningrewards.common.DailyFarmingData;
import com.garlalin.miningrewards.common.DailyMiningData;
import com.garlalin.miningrewards.common.DailySpecialChallengeData;
import com.garlalin.miningrewards.network.ModNetwork;
import com.garlalin.miningrewards.network.S2CMiningDataPacket;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

@EventBusSubscriber(modid = MiningRewardsMod.MOD_ID, bus = EventBusSubscriber.Bus.GAME)
public class CommonEvents {

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Only breaks by a ServerPlayer are handled; any other breaker fails the pattern, so
        // nothing is recorded or sent.
        if (event.getPlayer() instanceof ServerPlayer player) {
            // Tracked crop blocks skip enhancement and mining counting. The enhancement call runs
            // first because the multiplier it returns is the one the mining update uses.
            if (!DailyFarmingData.isTrackedCropBlock(event.getState())) {
                int multiplier = DailyEnhancementData.onPlayerMinedBlock(player, event.getState());
                DailyMiningData.onPlayerMinedBlock(player, event.getState(), multiplier);
            }
            // These two run for every broken block, crop or not.
            DailyFarmingData.onPlayerBrokeBlock(player, event.getState());
            DailySpecialChallengeData.onBlockBroken(player, event.getState());

            // One snapshot per break, sent after all four stores have been updated.
            sendCombinedSnapshot(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // The four ensureDailyReset calls precede the snapshot, so the login packet is built
            // after any changes they make.
            DailyMiningData.ensureDailyReset(player);
            DailyFarmingData.ensureDailyReset(player);
            DailySpecialChallengeData.ensureDailyReset(player);
            DailyEnhancementData.ensureDailyReset(player);
            sendCombinedSnapshot(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Both the new and the old entity must be ServerPlayers, and only DailyMiningData is
        // copied here, from original to player.
        if (event.getEntity() instanceof ServerPlayer player && event.getOriginal() instanceof ServerPlayer original) {
            DailyMiningData.copyPersistentData(original, player);
        }
    }

    /**
     * Reads the current state of all four stores and sends it to this one player as a single
     * S2CMiningDataPacket.
     */
    public static void sendCombinedSnapshot(ServerPlayer player) {
        ModNetwork.sendToPlayer(player, S2CMiningDataPacket.fromSnapshots(
            DailyMiningData.getSnapshot(player),
            DailyFarmingData.getSnapshot(player),
            DailySpecialChallengeData.getState(player),
            DailyEnhancementData.getState(player)
        ));
    }
}
