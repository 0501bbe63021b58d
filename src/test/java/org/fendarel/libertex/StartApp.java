package org.fendarel.libertex;

import android.app.Activity;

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
        long seconds = Long.getLong("start.seconds", 60);
        AppHost host = AppHost.start();
        String shown = AppHost.describe(host.launch());
        System.out.print(shown);
        for (long step = 0; step < seconds * 10 && host.current() != null; step++) {
            host.run(100);
            Activity activity = host.current();
            String screen = activity == null ? "(no activity left)\n" : AppHost.describe(activity);
            if (!screen.equals(shown)) {
                System.out.print(screen);
                shown = screen;
            }
        }
        host.stop();
    }
}
