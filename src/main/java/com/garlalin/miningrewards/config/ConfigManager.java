/*
 * Loads a JSON configuration for mining and farming reward tiers, enhancement multipliers and
 * reset settings, and answers typed queries against it. loadConfig chooses a config directory and
 * writes a default file there if none exists, either from an embedded template or from a generated
 * JSON tree. It then parses that file into the shared static CONFIG object; if reading or parsing
 * fails, it keeps a generated default tree in memory instead. Every getter reaches the data
 * through getConfig, which runs the load on first use, so callers need no separate initialization
 * step. readRewards turns the reward sections into RewardTier objects, dropping malformed entries
 * and items that resolve to air.
 */
package com.garlalin.miningrewards.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.garlalin.miningrewards.common.RewardTier;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.fml.loading.FMLPaths;

public class ConfigManager {
    private static final String CONFIG_FILENAME = "miningrewards-config.json";
    private static final String DEFAULT_RESOURCE = "/miningrewards-default-config.json";
    /**
     * Shared root of the parsed configuration; null means nothing has been loaded yet, and each
     * call to loadConfig replaces it.
     */
    private static JsonObject CONFIG = null;

    public static void loadConfig() {
        // Relative path, so it resolves against the process working directory rather than the
        // loader's config directory.
        Path rootConfigDir = new File("config").toPath();
        Path forgeConfigDir = FMLPaths.CONFIGDIR.get();
        Path preferredDir = rootConfigDir;
        // An existing file in the working-directory config folder takes precedence; if it is
        // absent, the loader's config directory is used, and any new default file is written there
        // rather than to the working directory.
        if (!Files.exists(rootConfigDir.resolve(CONFIG_FILENAME))) {
            preferredDir = forgeConfigDir;
        }
        Path configFile = preferredDir.resolve(CONFIG_FILENAME);

        try {
            // Does nothing when the directory already exists, and makes sure the default file can
            // be created inside it.
            Files.createDirectories(preferredDir);

            if (!Files.exists(configFile)) {
                createDefaultConfig(configFile);
            }

            // Parse errors and I/O errors both fall back to the built-in defaults in memory only,
            // so a broken file on disk is left untouched for the user to correct.
            // getAsJsonObject throws IllegalStateException if the top-level JSON is not an object,
            // as for an empty file, and that falls back the same way.
            try (FileReader reader = new FileReader(configFile.toFile())) {
                CONFIG = JsonParser.parseReader(reader).getAsJsonObject();
            }

            System.out.println("[Mining Rewards] Loaded config from: " + configFile.toAbsolutePath());

        } catch (IOException | JsonSyntaxException | IllegalStateException e) {
            System.err.println("Failed to load Mining Rewards config: " + e.getMessage());
            // The fallback lives only in memory and is not written to disk, so the next load reads
            // the same file again.
            createDefaultInMemoryConfig();
        }
    }

    /**
     * When it returns normally, the file exists: either the packaged template has been copied, or
     * the generated tree has been written as pretty-printed JSON. An IOException propagates to
     * loadConfig, which then falls back to the in-memory default.
     */
    private static void createDefaultConfig(Path configFile) throws IOException {
        try (InputStream in = ConfigManager.class.getResourceAsStream(DEFAULT_RESOURCE)) {
            if (in != null) {
                // Only reached when the file was absent, but REPLACE_EXISTING still overwrites a
                // file that appears between the existence check and the copy.
                Files.copy(in, configFile, StandardCopyOption.REPLACE_EXISTING);
                System.out.println("[Mining Rewards] Created default config from embedded template: " + configFile.toAbsolutePath());
                return;
            }
        }

        JsonObject defaultConfig = createDefaultJson();

        try (FileWriter writer = new FileWriter(configFile.toFile())) {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            gson.toJson(defaultConfig, writer);
        }

        System.out.println("[Mining Rewards] Embedded template not found, created fallback config: " + configFile.toAbsolutePath());
    }

    private static void createDefaultInMemoryConfig() {
        CONFIG = createDefaultJson();
    }

    /**
     * Builds the same structure the readers expect. Mining and farming each get eight thresholds,
     * from 50 to 400 in steps of 50, with reward keys equal to those thresholds as strings. There
     * is no "settings" object, so the reset getters return their built-in defaults under this
     * tree.
     */
    private static JsonObject createDefaultJson() {
        JsonObject config = new JsonObject();

        // Mining
        JsonObject mining = new JsonObject();
        JsonArray miningTiers = new JsonArray();
        for (int t : new int[]{50, 100, 150, 200, 250, 300, 350, 400})  miningTiers.add(t);
        mining.add("tiers", miningTiers);
        mining.add("rewards", createMiningRewards());
        config.add("mining", mining);

        // Farming
        JsonObject farming = new JsonObject();
        JsonArray farmingTiers = new JsonArray();
        for (int t : new int[]{50, 100, 150, 200, 250, 300, 350, 400}) farmingTiers.add(t);
        farming.add("tiers", farmingTiers);
        farming.add("rewards", createFarmingRewards());
        config.add("farming", farming);

        // Enhancements
        config.add("enhancements", createEnhancements());

        // Daily Challenges
        config.add("dailyChallenges", createDailyChallenges());

        return config;
    }

    private static JsonObject createMiningRewards() {
        JsonObject rewards = new JsonObject();
        // Each pair is {threshold, xp}; for example, {150,120} produces key "150" with xp 120 and
        // a single pool offering 1 to 3 iron ingots.
        int[][] xpByTier = {{50,50},{100,80},{150,120},{200,160},{250,200},{300,240},{350,280},{400,320}};
        for (int[] thresholdAndXp : xpByTier) {
            JsonObject tierReward = new JsonObject();
            tierReward.addProperty("xp", thresholdAndXp[1]);
            JsonArray pools = new JsonArray();
            JsonObject pool = new JsonObject();
            JsonArray options = new JsonArray();
            JsonObject opt1 = new JsonObject();
            opt1.addProperty("item", "minecraft:iron_ingot");
            opt1.addProperty("minCount", 1);
            opt1.addProperty("maxCount", 3);
            options.add(opt1);
            pool.add("options", options);
            pools.add(pool);
            tierReward.add("pools", pools);
            rewards.add(String.valueOf(thresholdAndXp[0]), tierReward);
        }
        return rewards;
    }

    private static JsonObject createFarmingRewards() {
        JsonObject rewards = new JsonObject();
        // Same layout as mining; for example, {200,120} produces key "200" with xp 120 and a
        // single pool offering 2 to 5 bone meal.
        int[][] xpByTier = {{50,40},{100,60},{150,90},{200,120},{250,150},{300,180},{350,210},{400,240}};
        for (int[] thresholdAndXp : xpByTier) {
            JsonObject tierReward = new JsonObject();
            tierReward.addProperty("xp", thresholdAndXp[1]);
            JsonArray pools = new JsonArray();
            JsonObject pool = new JsonObject();
            JsonArray options = new JsonArray();
            JsonObject opt1 = new JsonObject();
            opt1.addProperty("item", "minecraft:bone_meal");
            opt1.addProperty("minCount", 2);
            opt1.addProperty("maxCount", 5);
            options.add(opt1);
            pool.add("options", options);
            pools.add(pool);
            tierReward.add("pools", pools);
            rewards.add(String.valueOf(thresholdAndXp[0]), tierReward);
        }
        return rewards;
    }

    private static JsonObject createEnhancements() {
        JsonObject enhancements = new JsonObject();
        // Entry i is paired with difficulties[i], so both arrays must keep the same length and
        // order; for example, i = 2 gives key "x10" with difficulty IRON and challenge id
        // "enhance_test_2".
        int[][] multipliers = {{2,101},{5,127},{10,211},{15,239},{30,307}};
        String[] difficulties = {"BRONZE","BRONZE","IRON","IRON","GOLD"};
        for (int i = 0; i < multipliers.length; i++) {
            JsonObject mult = new JsonObject();
            mult.addProperty("multiplier", multipliers[i][0]);
            mult.addProperty("difficulty", difficulties[i]);
            JsonArray challenges = new JsonArray();
            JsonObject ch1 = new JsonObject();
            ch1.addProperty("id", "enhance_test_" + i);
            ch1.addProperty("block", "minecraft:stone");
            ch1.addProperty("minRequired", 10);
            ch1.addProperty("maxRequired", 20);
            challenges.add(ch1);
            mult.add("challenges", challenges);
            enhancements.add("x" + multipliers[i][0], mult);
        }
        return enhancements;
    }

    /**
     * Both sub-sections are left empty objects, so the keys exist but hold no challenges.
     */
    private static JsonObject createDailyChallenges() {
        JsonObject daily = new JsonObject();
        JsonObject mining = new JsonObject();
        JsonObject farming = new JsonObject();
        daily.add("mining", mining);
        daily.add("farming", farming);
        return daily;
    }

    /**
     * Lazily loads on first access; after that, the cached tree is returned even if the file
     * changes on disk.
     */
    public static JsonObject getConfig() {
        if (CONFIG == null) loadConfig();
        return CONFIG;
    }

    // ==================== GETTERS ====================

    public static int[] getMiningTiers() {
        return readTierArray("mining");
    }

    public static int[] getFarmingTiers() {
        return readTierArray("farming");
    }

    /**
     * Returns an empty array when the section is missing or "tiers" is not an array, and keeps the
     * file's element order. getAsInt throws for elements that are not numeric.
     */
    private static int[] readTierArray(String sectionName) {
        JsonObject section = getConfig().getAsJsonObject(sectionName);
        if (section == null || !section.has("tiers") || !section.get("tiers").isJsonArray()) {
            return new int[0];
        }
        JsonArray tiers = section.getAsJsonArray("tiers");
        int[] result = new int[tiers.size()];
        for (int i = 0; i < tiers.size(); i++) {
            result[i] = tiers.get(i).getAsInt();
        }
        return result;
    }

    /**
     * Rewards are keyed by the threshold as a decimal string; under the defaults, threshold 150
     * gives "150" and returns 120. A threshold with no entry returns 50.
     */
    public static int getMiningXpForTier(int threshold) {
        JsonObject rewards = getConfig().getAsJsonObject("mining").getAsJsonObject("rewards");
        if (rewards.has(String.valueOf(threshold))) {
            return rewards.getAsJsonObject(String.valueOf(threshold)).get("xp").getAsInt();
        }
        return 50;
    }

    /**
     * Same lookup as the mining version; under the defaults, threshold 200 returns 120, and an
     * unlisted threshold returns 40.
     */
    public static int getFarmingXpForTier(int threshold) {
        JsonObject rewards = getConfig().getAsJsonObject("farming").getAsJsonObject("rewards");
        if (rewards.has(String.valueOf(threshold))) {
            return rewards.getAsJsonObject(String.valueOf(threshold)).get("xp").getAsInt();
        }
        return 40;
    }

    // Ottiene la config completa per un moltiplicatore
    public static JsonObject getEnhancementConfig(long multiplier) {
        JsonObject enhancements = getConfig().getAsJsonObject("enhancements");
        // A multiplier of 5 becomes key "x5", matching the keys written by createEnhancements. A
        // missing key yields a fresh empty object rather than null.
        String key = "x" + multiplier;
        return enhancements.has(key) ? enhancements.getAsJsonObject(key) : new JsonObject();
    }

    public static Map<Integer, RewardTier> getMiningRewards() {
        return readRewards("mining");
    }

    public static Map<Integer, RewardTier> getFarmingRewards() {
        return readRewards("farming");
    }

    /**
     * Builds a fresh map on every call, keyed by threshold. Any entry, pool or option that does
     * not fit the expected shape is skipped instead of failing the whole section.
     */
    private static Map<Integer, RewardTier> readRewards(String sectionName) {
        Map<Integer, RewardTier> parsed = new HashMap<>();
        JsonObject section = getConfig().getAsJsonObject(sectionName);
        if (section == null || !section.has("rewards") || !section.get("rewards").isJsonObject()) {
            return parsed;
        }

        JsonObject rewards = section.getAsJsonObject("rewards");
        for (Map.Entry<String, JsonElement> entry : rewards.entrySet()) {
            int threshold;
            try {
                // Keys that are not integers, such as "x5", are ignored instead of aborting the
                // parse.
                threshold = Integer.parseInt(entry.getKey());
            } catch (NumberFormatException ex) {
                continue;
            }

            if (!entry.getValue().isJsonObject()) {
                continue;
            }

            JsonObject rewardObj = entry.getValue().getAsJsonObject();
            // A tier without "xp" grants 0 experience but can still be kept if it has usable
            // pools.
            int xp = rewardObj.has("xp") ? rewardObj.get("xp").getAsInt() : 0;

            List<RewardTier.RewardPool> pools = new ArrayList<>();
            if (rewardObj.has("pools") && rewardObj.get("pools").isJsonArray()) {
                JsonArray poolsJson = rewardObj.getAsJsonArray("pools");
                for (JsonElement poolElement : poolsJson) {
                    if (!poolElement.isJsonObject()) {
                        continue;
                    }
                    JsonObject poolObj = poolElement.getAsJsonObject();
                    if (!poolObj.has("options") || !poolObj.get("options").isJsonArray()) {
                        continue;
                    }

                    List<RewardTier.ItemRewardOption> options = new ArrayList<>();
                    JsonArray optionsJson = poolObj.getAsJsonArray("options");
                    for (JsonElement optionElement : optionsJson) {
                        if (!optionElement.isJsonObject()) {
                            continue;
                        }
                        JsonObject optionObj = optionElement.getAsJsonObject();
                        if (!optionObj.has("item")) {
                            continue;
                        }
                        String itemId = optionObj.get("item").getAsString();
                        // tryParse returns null for malformed identifiers instead of throwing, so
                        // a bad id only drops this option.
                        ResourceLocation itemKey = ResourceLocation.tryParse(itemId);
                        if (itemKey == null) {
                            continue;
                        }
                        Item item = BuiltInRegistries.ITEM.get(itemKey);
                        // Options whose id resolves to air are skipped, so a pool never offers an
                        // empty item.
                        if (item == null || item == Items.AIR) {
                            continue;
                        }

                        // Missing counts default to min 1 and max equal to min. The clamps below
                        // ensure 1 <= minCount <= maxCount; for example, min 0 with no max becomes
                        // 1..1, and min 3 with max 2 becomes 3..3.
                        int minCount = optionObj.has("minCount") ? optionObj.get("minCount").getAsInt() : 1;
                        int maxCount = optionObj.has("maxCount") ? optionObj.get("maxCount").getAsInt() : minCount;
                        if (minCount < 1) {
                            minCount = 1;
                        }
                        if (maxCount < minCount) {
                            maxCount = minCount;
                        }

                        options.add(new RewardTier.ItemRewardOption(item, minCount, maxCount));
                    }

                    // A pool is kept only if at least one of its options survived validation.
                    if (!options.isEmpty()) {
                        pools.add(new RewardTier.RewardPool(options));
                    }
                }
            }

            // A tier with no valid pools is left out of the map entirely, even when it has xp, so
            // lookups by that threshold find nothing here.
            if (!pools.isEmpty()) {
                parsed.put(threshold, new RewardTier(threshold, xp, pools));
            }
        }

        return parsed;
    }

    public static String getResetType() {
        // The default tree has no "settings" object, so without a file that adds one, both reset
        // getters return their fallbacks.
        JsonObject settings = getConfig().getAsJsonObject("settings");
        if (settings != null && settings.has("resetType")) {
            return settings.get("resetType").getAsString();
        }
        // Fallback used when the file has no settings or no resetType key.
        return "REAL_TIME";
    }

    public static int getRealTimeResetHour() {
        JsonObject settings = getConfig().getAsJsonObject("settings");
        if (settings != null && settings.has("realTimeResetHour")) {
            return settings.get("realTimeResetHour").getAsInt();
        }
        // Fallback hour used when realTimeResetHour is absent; the stored value is returned
        // without any range check.
        return 6;
    }
}
