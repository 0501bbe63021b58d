package org.fendarel.libertex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * Starts the app as a user would and prints each screen as it changes. Not one of the tests (its
 * name is outside surefire's default includes); run it by name:
 * {@code mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 * The time it runs for, in seconds, may be given with {@code -Dstart.seconds=N} (60 by default).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StartApp {

    @Test
    public void start() {
        long end = System.nanoTime() + Long.getLong("start.seconds", 60) * 1_000_000_000L;
        AppHost host = AppHost.start();
        host.printScreens(System.out::print);
        host.launch();
        while (System.nanoTime() < end && host.current() != null) {
            host.run(100);
        }
        host.stop();
    }
}
