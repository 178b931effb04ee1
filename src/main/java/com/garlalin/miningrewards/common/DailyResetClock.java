package com.garlalin.miningrewards.common;

import com.garlalin.miningrewards.config.ConfigManager;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Locale;

import net.minecraft.world.level.Level;

/**
 * Centralizes "what reward day are we in?" logic.
 * The user-facing rule is: rewards reset every real day at a configurable hour.
 * Alternatively, can use Minecraft-time days.
 */
public final class DailyResetClock {
    /**
     * Reset mechanism type.
     */
    public enum ResetType {
        REAL_TIME,
        MINECRAFT_DAY
    }

    private DailyResetClock() {
    }

    /**
     * Returns the current day index used for reward resets without a level context.
     * For real-time resets, returns epoch day at configured hour.
     * For Minecraft-day resets, falls back to the real-time day (use {@link #currentResetEpochDay(Level)} instead).
     */
    public static long currentResetEpochDay() {
        return currentResetEpochDay(null);
    }

    /**
     * Returns the current day index used for reward resets with an optional level context.
     * For Minecraft-day resets, uses the level's game time; for real-time, ignores the level.
     */
    public static long currentResetEpochDay(Level level) {
        String resetTypeStr = ConfigManager.getResetType();
        ResetType resetType = parseResetType(resetTypeStr);

        return switch (resetType) {
            case MINECRAFT_DAY -> getMinecraftDayIndex(level);
            case REAL_TIME -> getRealTimeEpochDay();
        };
    }

    /**
     * Computes the epoch day for a real-time reset, aligned at the configured hour.
     */
    private static long getRealTimeEpochDay() {
        int resetHour = ConfigManager.getRealTimeResetHour();
        // Subtracting the reset hour before taking the date keeps times before that hour on the
        // previous day; with hour 6, 05:59 still counts as yesterday.
        return LocalDateTime.now(ZoneId.systemDefault())
                .minusHours(resetHour)
                .toLocalDate()
                .toEpochDay();
    }

    /**
     * Computes the Minecraft day index from the level's game time.
     * If level is null, falls back to real-time reset.
     */
    private static long getMinecraftDayIndex(Level level) {
        if (level == null) {
            return getRealTimeEpochDay();
        }
        long gameTime = level.getGameTime();
        // One Minecraft day is 24,000 ticks; game time keeps rising through sleep, so this counts
        // elapsed ticks, not the visible day clock.
        return gameTime / 24000L;
    }

    /**
     * Parse reset type from config string; defaults to REAL_TIME on error.
     */
    private static ResetType parseResetType(String typeStr) {
        try {
            // Matching ignores case; a null or unknown value resets on real time instead of
            // failing.
            return ResetType.valueOf(typeStr.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException | NullPointerException e) {
            return ResetType.REAL_TIME;
        }
    }
}
