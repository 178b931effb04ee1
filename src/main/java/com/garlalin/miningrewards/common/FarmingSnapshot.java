/*
 * Holds a day's farming totals: the day, crops harvested, farming experience and the claimed
 * threshold numbers.
 */
package com.garlalin.miningrewards.common;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FarmingSnapshot {
    private final long epochDay;
    private final int cropsHarvested;
    private final int farmingXp;
    private final Set<Integer> claimedThresholds;

    public FarmingSnapshot(long epochDay, int cropsHarvested, int farmingXp, Set<Integer> claimedThresholds) {
        this.epochDay = epochDay;
        this.cropsHarvested = cropsHarvested;
        this.farmingXp = farmingXp;
        // The threshold set is copied before it is wrapped, so later changes to the caller's set
        // do not reach the snapshot, and readers cannot modify it.
        this.claimedThresholds = Collections.unmodifiableSet(new HashSet<>(claimedThresholds));
    }

    public long epochDay() {
        return epochDay;
    }

    public int cropsHarvested() {
        return cropsHarvested;
    }

    public int farmingXp() {
        return farmingXp;
    }

    public Set<Integer> claimedThresholds() {
        return claimedThresholds;
    }
}
