// Stand-in for Minecraft: the sounds that the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent PLAYER_LEVELUP = new SoundEvent(ResourceLocation.fromNamespaceAndPath("minecraft", "entity.player.levelup"));
    public static final SoundEvent UI_TOAST_CHALLENGE_COMPLETE = new SoundEvent(ResourceLocation.fromNamespaceAndPath("minecraft", "ui.toast.challenge_complete"));

    private SoundEvents() {
    }
}
