// Stand-in for Minecraft: the potions that the mod names.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;

public final class Potions {
    /**
     * A direct holder, not Minecraft's registered one.
     */
    public static final Holder<Potion> HEALING = new Holder.Direct<>(new Potion("healing"));

    private Potions() {
    }
}
