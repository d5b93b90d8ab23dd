/*
 * Accessors that let an arrow be flagged as a bubble bow arrow, count its remaining ricochets and
 * hold the UUIDs of targets its ricochets have hit.
 */
package net.ralnolia.mcaugmented.api;

import java.util.Set;
import java.util.UUID;

public interface BubbleBowArrowAccess {
    void mcAugmented$setBubbleBowArrow(boolean bubbleBowArrow);

    boolean mcAugmented$isBubbleBowArrow();

    void mcAugmented$setRemainingRicochets(int remainingRicochets);

    int mcAugmented$getRemainingRicochets();

    Set<UUID> mcAugmented$getRicochetHitTargets();
}
