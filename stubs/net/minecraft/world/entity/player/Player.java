// Stand-in for Minecraft and NeoForge: a player, with NeoForge's persistent data.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player {
    /**
     * The part of the persistent data that NeoForge keeps across death.
     */
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";

    public int totalExperience;
    public final List<ItemStack> dropped = new ArrayList<>();
    public final List<String> chat = new ArrayList<>();

    private final CompoundTag persistentData = new CompoundTag();
    private final Inventory inventory = new Inventory();
    private final RandomSource random = RandomSource.create();
    private final Level level;

    protected Player(Level level) {
        this.level = level;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public Level level() {
        return level;
    }

    public RandomSource getRandom() {
        return random;
    }

    public void giveExperiencePoints(int amount) {
        totalExperience += amount;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void drop(ItemStack stack, boolean includeThrowerName) {
        // Only listed here; Minecraft throws the stack into the world as an item entity.
        dropped.add(stack);
    }

    public void sendSystemMessage(Component message) {
        chat.add(message.getString());
        System.out.println("[chat] " + message.getString());
    }

    public BlockPos blockPosition() {
        // A fixed position here; Minecraft gives the block the player stands in.
        return new BlockPos(0, 64, 0);
    }
}
