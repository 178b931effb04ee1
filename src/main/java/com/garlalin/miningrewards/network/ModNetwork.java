/*
 * Registers the mod's two payloads with NeoForge when RegisterPayloadHandlersEvent fires, each
 * with its type, codec and handler. S2CMiningDataPacket goes from server to client, and
 * C2SRequestMiningDataPacket goes from client to server. sendToPlayer is the server's way to push
 * one snapshot to one player.
 */
package com.garlalin.miningrewards.network;

import com.garlalin.miningrewards.MiningRewardsMod;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Registers the mod's payloads on the mod bus; no packet can be sent before this has run.
 */
@EventBusSubscriber(modid = MiningRewardsMod.MOD_ID, bus = EventBusSubscriber.Bus.MOD)
public class ModNetwork {
    /**
     * Both payloads are registered under this version, and NeoForge compares it with the other
     * side's during network negotiation.
     */
    private static final String PROTOCOL_VERSION = "1";

    @SubscribeEvent
    public static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(PROTOCOL_VERSION);
        // The server sends S2CMiningDataPacket, and its handle method runs on the receiving
        // client.
        registrar.playToClient(S2CMiningDataPacket.TYPE, S2CMiningDataPacket.STREAM_CODEC, S2CMiningDataPacket::handle);
        // The client's request runs C2SRequestMiningDataPacket.handle on the server, which answers
        // a ServerPlayer with a combined snapshot through CommonEvents.
        registrar.playToServer(C2SRequestMiningDataPacket.TYPE, C2SRequestMiningDataPacket.STREAM_CODEC, C2SRequestMiningDataPacket::handle);
    }

    /**
     * Takes an already built snapshot and hands it to PacketDistributor for delivery to this one
     * player only.
     */
    public static void sendToPlayer(ServerPlayer player, S2CMiningDataPacket packet) {
        PacketDistributor.sendToPlayer(player, packet);
    }
}
