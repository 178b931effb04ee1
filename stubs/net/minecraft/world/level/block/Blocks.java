// Stand-in for Minecraft: the blocks that the mod names, and a few ordinary ones to mine, with the game's destroy times.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

public final class Blocks {
    public static final Block STONE = register(new Block("stone", 1.5F));
    public static final Block DIRT = register(new Block("dirt", 0.5F));
    public static final Block OBSIDIAN = register(new Block("obsidian", 50.0F));
    public static final Block COAL_ORE = register(new Block("coal_ore", 3.0F));
    public static final Block COPPER_ORE = register(new Block("copper_ore", 3.0F));
    public static final Block IRON_ORE = register(new Block("iron_ore", 3.0F));
    public static final Block GOLD_ORE = register(new Block("gold_ore", 3.0F));
    public static final Block REDSTONE_ORE = register(new Block("redstone_ore", 3.0F));
    public static final Block LAPIS_ORE = register(new Block("lapis_ore", 3.0F));
    public static final Block DIAMOND_ORE = register(new Block("diamond_ore", 3.0F));
    public static final Block EMERALD_ORE = register(new Block("emerald_ore", 3.0F));
    public static final Block NETHER_GOLD_ORE = register(new Block("nether_gold_ore", 3.0F));
    public static final Block DEEPSLATE_COAL_ORE = register(new Block("deepslate_coal_ore", 4.5F));
    public static final Block DEEPSLATE_COPPER_ORE = register(new Block("deepslate_copper_ore", 4.5F));
    public static final Block DEEPSLATE_IRON_ORE = register(new Block("deepslate_iron_ore", 4.5F));
    public static final Block DEEPSLATE_GOLD_ORE = register(new Block("deepslate_gold_ore", 4.5F));
    public static final Block DEEPSLATE_REDSTONE_ORE = register(new Block("deepslate_redstone_ore", 4.5F));
    public static final Block DEEPSLATE_LAPIS_ORE = register(new Block("deepslate_lapis_ore", 4.5F));
    public static final Block DEEPSLATE_DIAMOND_ORE = register(new Block("deepslate_diamond_ore", 4.5F));
    public static final Block DEEPSLATE_EMERALD_ORE = register(new Block("deepslate_emerald_ore", 4.5F));
    public static final Block ANCIENT_DEBRIS = register(new Block("ancient_debris", 30.0F));
    public static final Block MELON = register(new Block("melon", 1.0F));
    public static final Block PUMPKIN = register(new Block("pumpkin", 1.0F));
    public static final Block CACTUS = register(new Block("cactus", 0.4F));
    public static final Block SUGAR_CANE = register(new Block("sugar_cane", 0.0F));
    public static final Block WHEAT = register(new CropBlock("wheat", 7));
    public static final Block CARROTS = register(new CropBlock("carrots", 7));
    public static final Block POTATOES = register(new CropBlock("potatoes", 7));
    public static final Block BEETROOTS = register(new CropBlock("beetroots", 3));
    public static final Block NETHER_WART = register(new NetherWartBlock("nether_wart"));
    public static final Block COCOA = register(new CocoaBlock("cocoa"));
    public static final Block SWEET_BERRY_BUSH = register(new SweetBerryBushBlock("sweet_berry_bush"));
    public static final Block PITCHER_CROP = register(new PitcherCropBlock("pitcher_crop"));

    private Blocks() {
    }

    /**
     * Registers the block and, unless there is one, the item of the same id.
     */
    private static Block register(Block block) {
        // Gives each block an item of its own id, so Blocks.CARROTS.asItem() is minecraft:carrots
        // here. Minecraft gives the crop's planting item instead, such as minecraft:carrot, and
        // does the same for wheat, potatoes, beetroots, cocoa, the berry bush and the pitcher
        // crop.
        BuiltInRegistries.ITEM.register(block.id, Item::new);
        return BuiltInRegistries.BLOCK.register(block.id, id -> block);
    }
}
