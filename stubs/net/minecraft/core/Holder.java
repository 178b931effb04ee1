// Stand-in for Minecraft: a reference to a registered value.
package net.minecraft.core;

public interface Holder<T> {
    T value();

    record Direct<T>(T value) implements Holder<T> {
        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }
}
