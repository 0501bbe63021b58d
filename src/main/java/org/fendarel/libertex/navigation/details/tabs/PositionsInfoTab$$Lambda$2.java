package org.fendarel.libertex.navigation.details.tabs;

import org.fendarel.libertex.domain.model.rest.entity.position.Position;

/**
 * Calls _lambda$1 rather than _lambda$0, unlike the boolean runnable for the same tab.
 */
final class PositionsInfoTab$$Lambda$2 implements Runnable {
    private final PositionsInfoTab tab;
    /**
     * The position is kept by reference, not copied.
     */
    private final Position position;

    private PositionsInfoTab$$Lambda$2(PositionsInfoTab tab, Position position) {
        this.tab = tab;
        this.position = position;
    }

    private static Runnable get(PositionsInfoTab tab, Position position) {
        return new PositionsInfoTab$$Lambda$2(tab, position);
    }

    public static Runnable lambdaFactory$(PositionsInfoTab tab, Position position) {
        return new PositionsInfoTab$$Lambda$2(tab, position);
    }

    @Override
    public void run() {
        tab._lambda$1(position);
    }
}
