package org.fendarel.libertex.navigation.details.tabs;

/**
 * Runnable that passes a boolean, fixed at creation, back to the tab.
 */
final class CloseInfoTab$$Lambda$1 implements Runnable {
    private final CloseInfoTab tab;
    private final boolean flag;

    private CloseInfoTab$$Lambda$1(CloseInfoTab tab, boolean flag) {
        this.tab = tab;
        this.flag = flag;
    }

    private static Runnable get(CloseInfoTab tab, boolean flag) {
        return new CloseInfoTab$$Lambda$1(tab, flag);
    }

    /**
     * Every call returns a new instance.
     */
    public static Runnable lambdaFactory$(CloseInfoTab tab, boolean flag) {
        return new CloseInfoTab$$Lambda$1(tab, flag);
    }

    @Override
    public void run() {
        tab._lambda$0(flag);
    }
}
