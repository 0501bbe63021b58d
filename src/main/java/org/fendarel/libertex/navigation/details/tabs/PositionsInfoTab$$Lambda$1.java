package org.fendarel.libertex.navigation.details.tabs;

/**
 * Runnable that passes a boolean fixed at creation to the tab; running it again repeats the same
 * call.
 */
final class PositionsInfoTab$$Lambda$1 implements Runnable {
    private final PositionsInfoTab tab;
    private final boolean flag;

    private PositionsInfoTab$$Lambda$1(PositionsInfoTab tab, boolean flag) {
        this.tab = tab;
        this.flag = flag;
    }

    private static Runnable get(PositionsInfoTab tab, boolean flag) {
        return new PositionsInfoTab$$Lambda$1(tab, flag);
    }

    public static Runnable lambdaFactory$(PositionsInfoTab tab, boolean flag) {
        return new PositionsInfoTab$$Lambda$1(tab, flag);
    }

    @Override
    public void run() {
        tab._lambda$0(flag);
    }
}
