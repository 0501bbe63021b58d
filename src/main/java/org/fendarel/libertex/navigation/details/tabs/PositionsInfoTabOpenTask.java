/*
 * Queues a call of setOpen on a positions-info tab. The tab and flag are fixed when forTab builds
 * the task and applied only when run is invoked.
 */
package org.fendarel.libertex.navigation.details.tabs;

final class PositionsInfoTabOpenTask implements Runnable {
    private final PositionsInfoTab tab;
    private final boolean flag;

    private PositionsInfoTabOpenTask(PositionsInfoTab tab, boolean flag) {
        this.tab = tab;
        this.flag = flag;
    }

    private static Runnable get(PositionsInfoTab tab, boolean flag) {
        return new PositionsInfoTabOpenTask(tab, flag);
    }

    public static Runnable forTab(PositionsInfoTab tab, boolean flag) {
        return new PositionsInfoTabOpenTask(tab, flag);
    }

    @Override
    public void run() {
        tab.setOpen(flag);
    }
}
