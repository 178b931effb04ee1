package com.garlalin.miningrewards.network;

import com.garlalin.miningrewards.MiningRewardsMod;
import com.garlalin.miningrewards.events.CommonEvents;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Sent by the client when the screen opens, asking for the full snapshot. It carries no fields;
 * being a record, every instance equals the one that the unit codec holds.
 */
public record C2SRequestMiningDataPacket() implements CustomPacketPayload {
    /**
     * The id under which ModNetwork registers this payload; client and server must agree on it.
     */
    public static final Type<C2SRequestMiningDataPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath(MiningRewardsMod.MOD_ID, "request_data")
    );

    /**
     * A unit codec writes no bytes and decodes every packet to this one instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, C2SRequestMiningDataPacket> STREAM_CODEC =
            StreamCodec.unit(new C2SRequestMiningDataPacket());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Answers the sending player with the same combined snapshot that logins and breaks send.
     */
    public static void handle(C2SRequestMiningDataPacket packet, IPayloadContext context) {
        // Only a server player gets an answer; instanceof is also false when there is no player.
        if (context.player() instanceof ServerPlayer player) {
            CommonEvents.sendCombinedSnapshot(player);
        }
    }
}
