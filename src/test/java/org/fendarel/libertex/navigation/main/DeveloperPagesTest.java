/*
 * Turns on the developer mode, logs in and visits each developer page through the drawer, waiting
 * on the toolbar title before reading the page. Settings and Save logs are checked by flipping a
 * checkbox and reading the stored value back. The other pages are checked by a piece of text in
 * their tvInfo view; where that text can vary, it is built from the server's data or the stored
 * preferences.
 */
package org.fendarel.libertex.navigation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;

import com.google.gson.JsonElement;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.db.DatabaseManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * With the settings file in the developer mode, Main's drawer has a developer group whose pages
 * show the app's settings, logs, build, analytics, feature and live-quote information, and keep
 * what is changed on them.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "h1200dp")
public class DeveloperPagesTest {

    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void theDeveloperGroupOpensEachPage() throws Exception {
        // developerMode comes before start, so the mode is in place when the app first launches.
        AppHost.developerMode();
        host = AppHost.start();
        host.logIn("demo@lx.example", "demo123");
        MainScreen.closeTour(host);

        open("Settings");
        CheckBox animation = (CheckBox) host.current().findViewById(R.id.checkBoxAnimationPl);
        // The expected value is the opposite of the shown state, so the check holds whichever way
        // the box starts. The first stored user setting must follow the click at once.
        boolean wanted = !animation.isChecked();
        animation.performClick();
        assertEquals(wanted, DatabaseManager.getInstance().getHelper().getUserSettingDao().queryForAll().get(0).isTurnAnimationPl());

        open("Save logs");
        CheckBox toFile = (CheckBox) host.current().findViewById(R.id.radioFile);
        wanted = !toFile.isChecked();
        toFile.performClick();
        assertEquals(wanted, PrefUtils.getLogPref().getSaveLogsFile().get());

        open("Info");
        assertInfo("Config-server Local stand-in " + AppHost.server().port);

        open("Analytics");
        assertInfo("Tealium");

        open("Features");
        // The ids in featuresOff are joined with no separator, so for example 3 and 12 give "312",
        // which the page's text must contain after "FeatureID ".
        StringBuilder off = new StringBuilder();
        for (JsonElement id : AppHost.server().data.getAsJsonArray("featuresOff")) {
            off.append(id.getAsInt());
        }
        assertInfo("BanSetting " + PrefUtils.getAuthPref().banSettings().get());
        assertInfo("FeatureID " + off);

        open("Live quotes");
        assertInfo("Count subcribing in rmng");
    }

    private void open(String page) {
        MainScreen.open(host, "Developer", page);
        // A page counts as open once the toolbar title equals its name. contentEquals compares the
        // title as a CharSequence, so a styled title still matches.
        host.waitFor("the page " + page, 10_000, 
                () -> page.contentEquals(((Toolbar) host.current().findViewById(R.id.toolbar)).getTitle()));
    }

    private void assertInfo(String text) {
        // Runs of whitespace, line breaks included, become one space, so a label and a value on
        // separate lines still match a text such as "FeatureID 312".
        String info = MainScreen.texts(host, R.id.tvInfo).get(0).replaceAll("\\s+", " ");
        assertTrue(info, info.contains(text));
    }
}
