// Stand-in for Minecraft: a player's 36 inventory slots of up to 64 each.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final ItemStack[] items = new ItemStack[36];

    /**
     * Tops up stacks of the same item and data first, then fills empty slots. The stack shrinks
     * by what fit; true when any of it did, as in Minecraft, so a part may be left over.
     */
    public boolean add(ItemStack stack) {
        int before = stack.getCount();
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < items.length && !stack.isEmpty(); i++) {
                boolean fits = pass == 0
                        ? items[i] != null && ItemStack.isSameItemSameComponents(items[i], stack)
                        : items[i] == null;
                if (fits) {
                    if (items[i] == null) {
                        items[i] = stack.copyWithCount(0);
                    }
                    // Always 64 here; Minecraft uses each item's own limit, 16 for ender pearls.
                    int moved = Math.min(stack.getCount(), 64 - items[i].getCount());
                    items[i].grow(moved);
                    stack.shrink(moved);
                }
            }
        }
        return stack.getCount() < before;
    }
}
