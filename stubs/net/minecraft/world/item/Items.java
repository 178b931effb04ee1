// Stand-in for Minecraft: the items that the mod names, each under its minecraft: id.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item AMETHYST_SHARD = register("amethyst_shard");
    public static final Item ANCIENT_DEBRIS = register("ancient_debris");
    public static final Item APPLE = register("apple");
    public static final Item ARROW = register("arrow");
    public static final Item BAKED_POTATO = register("baked_potato");
    public static final Item BEACON = register("beacon");
    public static final Item BEETROOT = register("beetroot");
    public static final Item BEETROOT_SEEDS = register("beetroot_seeds");
    public static final Item BLAZE_ROD = register("blaze_rod");
    public static final Item BONE_MEAL = register("bone_meal");
    public static final Item BREAD = register("bread");
    public static final Item CACTUS = register("cactus");
    public static final Item CARROT = register("carrot");
    public static final Item COAL = register("coal");
    public static final Item COBBLESTONE = register("cobblestone");
    public static final Item COCOA_BEANS = register("cocoa_beans");
    public static final Item COMPOSTER = register("composter");
    public static final Item COOKED_BEEF = register("cooked_beef");
    public static final Item COOKED_CHICKEN = register("cooked_chicken");
    public static final Item COPPER_INGOT = register("copper_ingot");
    public static final Item DIAMOND = register("diamond");
    public static final Item EMERALD = register("emerald");
    public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple");
    public static final Item ENDER_CHEST = register("ender_chest");
    public static final Item ENDER_EYE = register("ender_eye");
    public static final Item ENDER_PEARL = register("ender_pearl");
    public static final Item EXPERIENCE_BOTTLE = register("experience_bottle");
    public static final Item GLASS_BOTTLE = register("glass_bottle");
    public static final Item GLISTERING_MELON_SLICE = register("glistering_melon_slice");
    public static final Item GOLDEN_APPLE = register("golden_apple");
    public static final Item GOLDEN_CARROT = register("golden_carrot");
    public static final Item GOLD_INGOT = register("gold_ingot");
    public static final Item GOLD_NUGGET = register("gold_nugget");
    public static final Item HAY_BLOCK = register("hay_block");
    public static final Item HONEY_BOTTLE = register("honey_bottle");
    public static final Item IRON_INGOT = register("iron_ingot");
    public static final Item IRON_NUGGET = register("iron_nugget");
    public static final Item LAPIS_LAZULI = register("lapis_lazuli");
    public static final Item LINGERING_POTION = register("lingering_potion", PotionItem::new);
    public static final Item MELON_SEEDS = register("melon_seeds");
    public static final Item MELON_SLICE = register("melon_slice");
    public static final Item NETHERITE_INGOT = register("netherite_ingot");
    public static final Item NETHERITE_SCRAP = register("netherite_scrap");
    public static final Item NETHERITE_UPGRADE_SMITHING_TEMPLATE = register("netherite_upgrade_smithing_template");
    public static final Item NETHER_QUARTZ_ORE = register("nether_quartz_ore");
    public static final Item NETHER_STAR = register("nether_star");
    public static final Item NETHER_WART = register("nether_wart");
    public static final Item OBSIDIAN = register("obsidian");
    public static final Item PITCHER_PLANT = register("pitcher_plant");
    public static final Item POTATO = register("potato");
    public static final Item POTION = register("potion", PotionItem::new);
    public static final Item PUMPKIN = register("pumpkin");
    public static final Item PUMPKIN_PIE = register("pumpkin_pie");
    public static final Item PUMPKIN_SEEDS = register("pumpkin_seeds");
    public static final Item QUARTZ = register("quartz");
    public static final Item RABBIT_STEW = register("rabbit_stew");
    public static final Item RAW_GOLD = register("raw_gold");
    public static final Item REDSTONE = register("redstone");
    public static final Item SHULKER_BOX = register("shulker_box");
    public static final Item SPLASH_POTION = register("splash_potion", PotionItem::new);
    public static final Item SUGAR_CANE = register("sugar_cane");
    public static final Item SWEET_BERRIES = register("sweet_berries");
    public static final Item TORCH = register("torch");
    public static final Item TOTEM_OF_UNDYING = register("totem_of_undying");
    public static final Item WHEAT = register("wheat");
    public static final Item WHEAT_SEEDS = register("wheat_seeds");

    private Items() {
    }

    private static Item register(String path) {
        return register(path, Item::new);
    }

    /**
     * Every item here is a plain Item except the three potions, which are PotionItems. In
     * Minecraft, many items have their own classes and properties, such as bone meal, ender pearls
     * and the stack size of potions and totems, and block items such as cobblestone or torches are
     * BlockItems.
     */
    private static Item register(String path, Function<ResourceLocation, Item> factory) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("minecraft", path), factory);
    }
}
