// Stand-in for Minecraft: an NBT long.
package net.minecraft.nbt;

public final class LongTag implements Tag {
    private final long value;

    private LongTag(long value) {
        this.value = value;
    }

    public static LongTag valueOf(long value) {
        return new LongTag(value);
    }

    public long getAsLong() {
        return value;
    }

    @Override
    public byte getId() {
        return TAG_LONG;
    }

    /**
     * Gives bare digits; Minecraft appends L, as in 5L.
     */
    @Override
    public String getAsString() {
        return String.valueOf(value);
    }

    @Override
    public Tag copy() {
        return this;
    }
}
