package org.fendarel.libertex.navigation.login;

import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.main.MainActivity;
import org.fendarel.libertex.navigation.preview.PreviewActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The login screen: an empty field gets the message the code names for it, a wrong password the
 * server's error, and the right one opens Main with that account's positions.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LoginTest {

    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void loginChecksTheFieldsShowsTheServersErrorAndOpensMainWithTheAccount() {
        host = AppHost.start();
        host.launch();
        host.waitForActivity(PreviewActivity.class, 120_000);
        host.click(R.id.login_btn);
        host.waitForActivity(LoginActivity.class, 10_000);
        JsonObject data = AppHost.server().data;
        JsonObject messages = data.getAsJsonObject("messages");

        host.click(R.id.loginButton);
        host.waitForText(messages.get("6064").getAsString(), 5_000);
        host.click(R.id.negativeBtn);
        ((EditText) host.current().findViewById(R.id.login)).setText("demo@lx.example");
        host.click(R.id.loginButton);
        host.waitForText(messages.get("6065").getAsString(), 5_000);
        host.click(R.id.negativeBtn);

        host.submitLogin("demo@lx.example", "wrong");
        host.waitForText(data.getAsJsonObject("bank").get("wrongLogin").getAsString(), 30_000);
        host.click(R.id.negativeBtn);

        host.submitLogin("demo@lx.example", "demo123");
        host.waitForActivity(MainActivity.class, 60_000);
        JsonObject account = data.getAsJsonArray("clients").get(0).getAsJsonObject()
                .getAsJsonArray("accounts").get(0).getAsJsonObject();
        for (JsonElement position : account.getAsJsonArray("positions")) {
            JsonObject p = position.getAsJsonObject();
            host.waitForText("$" + p.get("sum").getAsInt() + " with multiplier " + p.get("mult").getAsInt(), 30_000);
        }
    }
}
