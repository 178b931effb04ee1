// Stand-in for Minecraft: an item that holds a potion, drunk or thrown.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public class PotionItem extends Item {
    public PotionItem(ResourceLocation id) {
        super(id);
    }
}
