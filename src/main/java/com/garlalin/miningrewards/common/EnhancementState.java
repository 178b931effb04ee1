/*
 * Immutable snapshot of enhancement progress for one reset day. The compact constructor copies
 * progress and claimed into unmodifiable collections, so later changes to the source do not show
 * through.
 */
package com.garlalin.miningrewards.common;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public record EnhancementState(
        long resetEpochDay,
        Map<String, Integer> progress,
        Set<String> claimed,
        long cumulativeMultiplier
) {
    public EnhancementState {
        progress = Collections.unmodifiableMap(new HashMap<>(progress));
        claimed = Collections.unmodifiableSet(new HashSet<>(claimed));
    }
}
