/*
 * Binds a client key, M by default, that asks the server for fresh mining data and opens the
 * rewards screen. It only acts in a loaded world with no screen open. The outer class listens on
 * the mod bus to register the key mapping. The nested class listens on the game bus and polls that
 * mapping after every client tick.
 */
package com.garlalin.miningrewards.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.garlalin.miningrewards.MiningRewardsMod;
import com.garlalin.miningrewards.network.C2SRequestMiningDataPacket;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = MiningRewardsMod.MOD_ID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class ClientEvents {
    private static final KeyMapping OPEN_SCREEN_KEY = new KeyMapping(
            "key.miningrewards.open_screen",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_M,
            "key.categories.miningrewards");

    @SubscribeEvent
    public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
        event.register(OPEN_SCREEN_KEY);
    }

    @EventBusSubscriber(modid = MiningRewardsMod.MOD_ID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.GAME)
    public static class ForgeClientEvents {
        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            Minecraft mc = Minecraft.getInstance();
            // With no player or level, no world is loaded, so there is nothing to request.
            if (mc.player == null || mc.level == null) return;

            // Presses are ignored while any screen is open, so the key cannot stack a second
            // screen on top of another.
            if (mc.screen != null) return;

            if (OPEN_SCREEN_KEY.consumeClick()) {
                // The server is asked again on every opening; the packet is built with no
                // arguments.
                PacketDistributor.sendToServer(new C2SRequestMiningDataPacket());
                mc.setScreen(new MiningRewardsScreen());
            }
        }
    }
}
