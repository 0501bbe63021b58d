/*
 * Launches the app to the intro and checks the layout: the pager has a height and each of the four
 * buttons ends within the window. It steps forward until the login form's button appears, logs in,
 * and after a settle time counts the MainActivity instances.
 */
package org.fendarel.libertex.navigation.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.main.MainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The intro shows its pages with the buttons under them; its last page holds the login form: a
 * login there opens Main once.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PreviewLoginTest {

    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void loginOnTheIntrosLastPageOpensMainOnce() {
        host = AppHost.start();
        host.launch();
        // The long wait covers the app's whole start up to the intro.
        PreviewActivity preview = host.waitForActivity(PreviewActivity.class, 120_000);
        // Lets layout finish so heights and window positions are measured.
        host.run(300);
        // The pages and the buttons under them lie within the window.
        assertTrue(preview.findViewById(R.id.viewPager).getHeight() > 0);
        for (int id : new int[] {R.id.backward_btn, R.id.forward_btn, R.id.login_btn, R.id.create_account_btn}) {
            View button = preview.findViewById(id);
            int[] at = new int[2];
            button.getLocationInWindow(at);
            // at[1] is the button's top in the window, so top plus height is its bottom, e.g. a
            // 100 high button at 1150 fails in a 1200 high window.
            assertTrue(at[1] + button.getHeight() <= preview.getWindow().getDecorView().getHeight());
        }
        // The loop has no step limit; it ends only when a page with loginButton is current.
        while (host.current().findViewById(R.id.loginButton) == null) {
            host.click(R.id.forward_btn);
            host.run(300);
        }

        host.submitLogin("trader@lx.example", "trader123");
        host.waitForActivity(MainActivity.class, 60_000);
        // The extra two seconds give a second MainActivity time to appear if one were started
        // twice.
        host.run(2_000);
        assertEquals(1, host.activities().stream().filter(a -> a instanceof MainActivity).count());
    }
}
