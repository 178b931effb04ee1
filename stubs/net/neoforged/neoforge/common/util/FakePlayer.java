// Stand-in for NeoForge: a player that a machine acts as, not a person.
package net.neoforged.neoforge.common.util;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * Takes a Level, unlike NeoForge's FakePlayer, which takes a ServerLevel and a GameProfile.
 */
public class FakePlayer extends ServerPlayer {
    public FakePlayer(Level level) {
        super(level);
    }
}
