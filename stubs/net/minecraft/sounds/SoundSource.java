// Stand-in for Minecraft: the volume group that a sound plays in.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
