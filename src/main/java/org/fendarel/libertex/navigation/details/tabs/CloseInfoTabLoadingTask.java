/*
 * Wraps one call of setLoading on a close-info tab as a Runnable, so the call can be queued and
 * made later with the tab and flag fixed now.
 */
package org.fendarel.libertex.navigation.details.tabs;

final class CloseInfoTabLoadingTask implements Runnable {
    private final CloseInfoTab tab;
    private final boolean flag;

    private CloseInfoTabLoadingTask(CloseInfoTab tab, boolean flag) {
        this.tab = tab;
        this.flag = flag;
    }

    private static Runnable get(CloseInfoTab tab, boolean flag) {
        return new CloseInfoTabLoadingTask(tab, flag);
    }

    /**
     * Each call builds a new task; nothing is cached or shared between calls.
     */
    public static Runnable forTab(CloseInfoTab tab, boolean flag) {
        return new CloseInfoTabLoadingTask(tab, flag);
    }

    @Override
    public void run() {
        tab.setLoading(flag);
    }
}
