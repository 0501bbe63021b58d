package org.fendarel.libertex.navigation.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.db.DatabaseHelper;
import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.navigation.login.LoginActivity;
import org.fendarel.libertex.navigation.main.MainActivity;
import org.fendarel.libertex.navigation.preview.PreviewActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * Start-up from the launcher: the splash downloads the server's dictionaries into the database,
 * then goes on by what is stored: the intro (Preview) on the first start, Login once the intro was
 * seen, Main with a stored session.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SplashStartTest {

    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void splashLoadsTheDictionariesThenGoesOnByWhatIsStored() throws Exception {
        host = AppHost.start();
        List<String> screens = new ArrayList<>();
        host.printScreens(screens::add);
        host.launch();
        host.waitForActivity(PreviewActivity.class, 120_000);
        // The first start loads the basic batch: ten dictionaries, 9 % each.
        assertTrue(String.join("", screens), splashProgress(screens) >= 90);
        JsonObject data = AppHost.server().data;
        DatabaseHelper db = DatabaseManager.getInstance().getHelper();
        assertEquals(data.getAsJsonObject("ui_elements").entrySet().size(), db.getuiElementsDao().countOf());
        assertEquals(data.getAsJsonObject("messages").entrySet().size(), db.getMessagesDao().countOf());
        assertEquals(data.getAsJsonArray("countries").size(), db.getCountryDao().countOf());
        assertTrue(host.shows("[" + data.getAsJsonObject("ui_elements").get("button_login").getAsString() + "]"));

        // Back leaves the intro; the next start loads the financial batch (five, 16 % each)
        // and shows Login.
        host.pressBack();
        host.waitFor("the app to close", 5_000, () -> host.current() == null);
        screens.clear();
        host.launch();
        host.waitForActivity(LoginActivity.class, 60_000);
        assertTrue(String.join("", screens), splashProgress(screens) >= 80);

        host.submitLogin("demo@lx.example", "demo123");
        host.waitForActivity(MainActivity.class, 60_000).finish();
        host.waitFor("the app to close", 5_000, () -> host.current() == null);
        // With the session stored, a start leads to Main.
        screens.clear();
        host.launch();
        host.waitForActivity(MainActivity.class, 60_000);
        assertTrue(String.join("", screens), splashProgress(screens) >= 80);
    }

    /**
     * The furthest the splash's progress bar went.
     */
    private static int splashProgress(List<String> screens) {
        int furthest = -1;
        Matcher m = Pattern.compile("== SplashActivity_ ==[^=]*\\[progress (\\d+)/100]").matcher(String.join("", screens));
        while (m.find()) {
            furthest = Math.max(furthest, Integer.parseInt(m.group(1)));
        }
        return furthest;
    }
}
