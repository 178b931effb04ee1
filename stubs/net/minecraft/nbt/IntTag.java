// Stand-in for Minecraft: an NBT int.
package net.minecraft.nbt;

public final class IntTag implements Tag {
    private final int value;

    private IntTag(int value) {
        this.value = value;
    }

    /**
     * Always new here; Minecraft caches -128 to 1024.
     */
    public static IntTag valueOf(int value) {
        return new IntTag(value);
    }

    public int getAsInt() {
        return value;
    }

    @Override
    public byte getId() {
        return TAG_INT;
    }

    @Override
    public String getAsString() {
        return String.valueOf(value);
    }

    @Override
    public Tag copy() {
        return this;
    }
}
