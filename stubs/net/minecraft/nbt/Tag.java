// Stand-in for Minecraft: the NBT tag that the mod keeps its daily figures in.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;

    byte getId();

    String getAsString();

    Tag copy();
}
