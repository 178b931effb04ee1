// Stand-in for Minecraft: an item, known by its id.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class Item {
    private final ResourceLocation id;

    public Item(ResourceLocation id) {
        this.id = id;
    }

    /**
     * A readable name made from the id: deepslate_iron_ore reads "Deepslate Iron Ore".
     */
    public Component getDescription() {
        // Minecraft gives a translatable name instead.
        StringBuilder name = new StringBuilder();
        for (String word : id.path().split("_")) {
            name.append(name.length() == 0 ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return Component.literal(name.toString());
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
