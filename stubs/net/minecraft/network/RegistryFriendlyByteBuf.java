// Stand-in for Minecraft: the packet buffer that play payloads are written to.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    /**
     * Takes no registry access, unlike Minecraft.
     */
    public RegistryFriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
