package com.garlalin.miningrewards;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import standin.Game;

/**
 * Starts the game as the start command does, with a config file of the test's own.
 */
final class Games {
    static final Path CONFIG = Path.of("config", "miningrewards-config.json");

    private Games() {
    }

    /**
     * A fresh game whose config file holds the given text (none at all for null), with Steve
     * logged in.
     */
    static Game start(String config) throws Exception {
        // Creates the config folder first; a folder that already exists is kept.
        Files.createDirectories(CONFIG.getParent());
        // null removes any file an earlier test left, so the game writes its defaults.
        if (config == null) {
            Files.deleteIfExists(CONFIG);
        } else {
            Files.writeString(CONFIG, config);
        }
        Game game = new Game();
        game.login("Steve");
        return game;
    }

    static long linesWith(List<String> lines, String part) {
        return lines.stream().filter(line -> line.contains(part)).count();
    }

    static int count(Player player, Item item) {
        int total = 0;
        for (ItemStack stack : player.getInventory().items) {
            // Empty slots may be null and are skipped.
            total += stack != null && stack.getItem() == item ? stack.getCount() : 0;
        }
        return total;
    }
}
