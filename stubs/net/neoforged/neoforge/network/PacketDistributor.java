// Stand-in for NeoForge: sends payloads between the server and the client in this one process.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    /**
     * Reaches the client only where the player is the one that client plays.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Player clientPlayer = Minecraft.getInstance().player;
        // A player other than the client's gets nothing here; NeoForge sends to that player's
        // connection.
        deliver(PayloadRegistrar.TO_CLIENT, payload, player == clientPlayer ? clientPlayer : null);
    }

    /**
     * The client and the server share this process, so the sender is the client's player.
     */
    public static void sendToServer(CustomPacketPayload payload) {
        deliver(PayloadRegistrar.TO_SERVER, payload, Minecraft.getInstance().player);
    }

    /**
     * Writes the payload with its registered codec and hands what reads back to the handler.
     */
    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(Map<CustomPacketPayload.Type<?>, PayloadRegistrar.Registration<?>> registrations,
            T payload, Player receiver) {
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) registrations.get(payload.type());
        if (registration == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered for this direction");
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buffer, payload);
        T received = registration.codec().decode(buffer);
        if (receiver != null) {
            // Runs the handler at once, before the send returns; NeoForge delivers over the
            // network later.
            registration.handler().handle(received, () -> receiver);
        }
    }
}
