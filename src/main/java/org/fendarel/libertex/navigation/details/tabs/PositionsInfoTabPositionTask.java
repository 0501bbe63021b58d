/*
 * Packages one position for PositionsInfoTab as a Runnable, holding the tab and the position until
 * run, so the position can be handed over later from wherever the task is queued.
 */
package org.fendarel.libertex.navigation.details.tabs;

import org.fendarel.libertex.domain.model.rest.entity.position.Position;

/**
 * Calls onPosition rather than setOpen, unlike the boolean runnable for the same tab.
 */
final class PositionsInfoTabPositionTask implements Runnable {
    private final PositionsInfoTab tab;
    private final Position position;

    private PositionsInfoTabPositionTask(PositionsInfoTab tab, Position position) {
        this.tab = tab;
        this.position = position;
    }

    private static Runnable get(PositionsInfoTab tab, Position position) {
        return new PositionsInfoTabPositionTask(tab, position);
    }

    /**
     * Each call yields a fresh task; the tab stays referenced until the task runs or is dropped.
     */
    public static Runnable forTab(PositionsInfoTab tab, Position position) {
        return new PositionsInfoTabPositionTask(tab, position);
    }

    @Override
    public void run() {
        tab.onPosition(position);
    }
}
