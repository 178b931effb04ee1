// Stand-in for Minecraft: an NBT list, whose elements all have the type of the first one.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListTag implements Tag, Iterable<Tag> {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    /**
     * Refuses an element of another type than the ones already held.
     */
    public boolean add(Tag tag) {
        // Minecraft throws on a mismatched type; this returns false.
        if (!list.isEmpty() && tag.getId() != type) {
            return false;
        }
        type = tag.getId();
        return list.add(tag);
    }

    public byte getElementType() {
        return type;
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    public Iterator<Tag> iterator() {
        return list.iterator();
    }

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    @Override
    public String getAsString() {
        return list.toString();
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag tag : list) {
            copy.add(tag.copy());
        }
        return copy;
    }
}
