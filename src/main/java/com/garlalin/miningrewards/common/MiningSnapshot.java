/*
 * Holds a day's mining totals: the day, blocks mined, mining experience and the claimed threshold
 * numbers.
 */
package com.garlalin.miningrewards.common;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MiningSnapshot {
    private final long epochDay;
    private final int blocksMined;
    private final int miningXp;
    private final Set<Integer> claimedThresholds;

    public MiningSnapshot(long epochDay, int blocksMined, int miningXp, Set<Integer> claimedThresholds) {
        this.epochDay = epochDay;
        this.blocksMined = blocksMined;
        this.miningXp = miningXp;
        // The set is copied before it is wrapped, so the snapshot stays fixed whatever the caller
        // later does with its own set.
        this.claimedThresholds = Collections.unmodifiableSet(new HashSet<>(claimedThresholds));
    }

    public long epochDay() {
        return epochDay;
    }

    public int blocksMined() {
        return blocksMined;
    }

    public int miningXp() {
        return miningXp;
    }

    public Set<Integer> claimedThresholds() {
        return claimedThresholds;
    }
}
