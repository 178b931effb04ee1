/*
 * Loads the mod configuration through ConfigManager while the server is starting, then prints a
 * confirmation line.
 */
package com.garlalin.miningrewards.events;

import com.garlalin.miningrewards.MiningRewardsMod;
import com.garlalin.miningrewards.config.ConfigManager;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

@EventBusSubscriber(modid = MiningRewardsMod.MOD_ID, bus = EventBusSubscriber.Bus.GAME)
public class ServerEvents {

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        // Load configuration on server start
        ConfigManager.loadConfig();
        // Goes to standard output rather than a logger, once loadConfig has returned.
        System.out.println("[Mining Rewards] Configuration loaded successfully!");
    }
}
