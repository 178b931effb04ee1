/*
 * Read-only view of a player's special-challenge day, built by DailySpecialChallengeData.getState.
 * The compact constructor copies each map and set into unmodifiable collections, so the view does
 * not change if the source does.
 */
package com.garlalin.miningrewards.common;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public record SpecialChallengeState(
        long resetEpochDay,
        Map<String, Integer> miningProgress,
        Set<String> claimedMining,
        Map<String, Integer> farmingProgress,
        Set<String> claimedFarming
) {
    public SpecialChallengeState {
        miningProgress = Collections.unmodifiableMap(new HashMap<>(miningProgress));
        claimedMining = Collections.unmodifiableSet(new HashSet<>(claimedMining));
        farmingProgress = Collections.unmodifiableMap(new HashMap<>(farmingProgress));
        claimedFarming = Collections.unmodifiableSet(new HashSet<>(claimedFarming));
    }
}
