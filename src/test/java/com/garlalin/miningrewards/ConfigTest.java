/*
 * Starts games with different config file contents and checks which tiers and item rewards the
 * server then pays: the default file it writes, a custom file, unreadable files and partial ones.
 * Passing null to Games.start deletes the file so the server writes its own, while passing text
 * writes that text, which one test reads back after play. The last test inspects ConfigManager's
 * parsed reward map directly instead of checking payouts.
 */
package com.garlalin.miningrewards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.garlalin.miningrewards.common.RewardTier;
import com.garlalin.miningrewards.config.ConfigManager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;
import org.junit.jupiter.api.Test;
import standin.Game;

class ConfigTest {
    @Test
    void serverStartWritesTheConfigWhoseFirstTierPays() throws Exception {
        Game game = Games.start(null);
        // With no file present, starting the server writes the default config.
        assertTrue(Files.exists(Games.CONFIG));

        game.breakBlock(game.player, "stone", 50, null);

        // In the default first tier, 50 blocks pays 50 XP and between one and three iron ingots;
        // only that range is checked for the ingot count.
        assertEquals(1, Games.linesWith(game.player.chat, "Mining tier 50 reached! +50 XP"));
        assertEquals(50, game.player.totalExperience);
        int ingots = Games.count(game.player, Items.IRON_INGOT);
        assertTrue(ingots >= 1 && ingots <= 3, ingots + " iron ingots");
    }

    @Test
    void theGamePaysTheTiersAndItemsOfItsOwnConfigAndDropsWhatDoesNotFit() throws Exception {
        // Tier 3 has two pools, one giving exactly two diamonds and one giving a potion with no
        // counts set; tier 6 gives two diamonds and no XP.
        Game game = Games.start("""
                {"mining": {"tiers": [3, 6], "rewards": {"3": {"xp": 7, "pools": [{"options": [
                    {"item": "minecraft:diamond", "minCount": 2, "maxCount": 2}]},
                    {"options": [{"item": "minecraft:potion"}]}]},
                    "6": {"xp": 0, "pools": [{"options": [
                    {"item": "minecraft:diamond", "minCount": 2, "maxCount": 2}]}]}}}}""");

        game.breakBlock(game.player, "stone", 3, null);

        assertEquals(7, game.player.totalExperience);
        assertEquals(2, Games.count(game.player, Items.DIAMOND));
        // The bare potion item arrives carrying healing potion contents.
        assertTrue(Arrays.toString(game.player.getInventory().items).contains("potion=healing"));

        // Every slot is filled with full coal stacks except 63 diamonds in slot 0, so when the
        // next 3 blocks reach tier 6 its two diamonds split: one tops slot 0 up to 64 and the
        // other is dropped.
        ItemStack[] slots = game.player.getInventory().items;
        Arrays.fill(slots, new ItemStack(Items.COAL, 64));
        slots[0] = new ItemStack(Items.DIAMOND, 63);
        game.breakBlock(game.player, "stone", 3, null);

        assertEquals(64, Games.count(game.player, Items.DIAMOND));
        assertEquals("[1 minecraft:diamond]", game.player.dropped.toString());
    }

    @Test
    void aFileThatIsNotAJsonObjectStaysUntouchedAndTheDefaultsApply() throws Exception {
        // Malformed JSON, an empty file and a JSON array are each left exactly as written, and the
        // built-in 50 XP tier still pays.
        for (String text : List.of("{not json", "", "[1, 2]")) {
            Game game = Games.start(text);

            game.breakBlock(game.player, "stone", 50, null);

            assertEquals(text, Files.readString(Games.CONFIG));
            assertEquals(50, game.player.totalExperience, text);
        }
    }

    @Test
    void aConfigWithNoTiersFallsBackToTheBuiltInTiers() throws Exception {
        // Mining and farming sections with no tiers key still yield the built-in tiers of 100 and
        // 25.
        Game game = Games.start("{\"mining\": {}, \"farming\": {}}");

        game.breakBlock(game.player, "stone", 100, null);
        game.breakBlock(game.player, "wheat", 25, null);

        assertEquals(1, Games.linesWith(game.player.chat, "Mining tier 100 reached!"));
        assertEquals(1, Games.linesWith(game.player.chat, "Farming tier 25 reached!"));

        // From the tier at 3000 on, one pool of each farming reward is all potions.
        game.breakBlock(game.player, "wheat", 2975, null);
        // 25 plus 2975 gives 3000 harvested; potions may land in the inventory or among the
        // dropped stacks once it is full, so both are gathered.
        List<ItemStack> potions = new ArrayList<>(game.player.dropped);
        potions.addAll(Arrays.asList(game.player.getInventory().items));
        potions.removeIf(stack -> stack == null || !(stack.getItem() instanceof PotionItem));
        assertFalse(potions.isEmpty());
        potions.forEach(stack -> assertTrue(stack.toString().contains("potion=healing"), stack.toString()));
    }

    @Test
    void rewardParsingDropsOrMendsWhatItCannotUse() throws Exception {
        // In tier 1 the unknown item is removed, minCount 0 becomes 1, and min 5 over max 2
        // becomes 5 to 5. Tier 2 is left with no usable option, the key "not a number" is not an
        // integer tier, and tier 3 has no reward entry.
        Games.start("""
                {"mining": {"tiers": [1, 2, 3], "rewards": {
                    "1": {"xp": 5, "pools": [{"options": [
                        {"item": "minecraft:no_such_item"},
                        {"item": "minecraft:coal", "minCount": 0},
                        {"item": "minecraft:diamond", "minCount": 5, "maxCount": 2}]}]},
                    "2": {"xp": 5, "pools": [{"options": [{"item": "minecraft:no_such_item"}]}]},
                    "not a number": {"xp": 5, "pools": [{"options": [{"item": "minecraft:coal"}]}]}}}}""");

        Map<Integer, RewardTier> rewards = ConfigManager.getMiningRewards();

        // Only tier 1 survives in the parsed map.
        assertEquals(List.of(1), List.copyOf(rewards.keySet()));
        List<RewardTier.ItemRewardOption> options = rewards.get(1).rewardPools().get(0).options();
        assertEquals(List.of(new RewardTier.ItemRewardOption(Items.COAL, 1, 1),
                new RewardTier.ItemRewardOption(Items.DIAMOND, 5, 5)), options);
    }
}
