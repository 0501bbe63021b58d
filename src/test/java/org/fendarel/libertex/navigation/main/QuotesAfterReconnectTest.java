package org.fendarel.libertex.navigation.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.fendarel.libertex.AppHost;
import org.fendarel.libertex.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The app comes back from the background without a connection: the list asks for quotes while
 * the rate service cannot be bound. Once the connection returns, the service is bound and the
 * list's quotes move again.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "h1000dp")
public class QuotesAfterReconnectTest {

    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void theListsQuotesMoveAgainWhenTheConnectionReturns() {
        host = AppHost.start();
        host.logIn("demo@lx.example", "demo123");
        MainScreen.openDrawer(host);
        MainScreen.tapText(host, "Markets");
        MainScreen.tapText(host, "Popular");
        MainScreen.waitForRow(host, R.id.symbolTv, "XAUUSD");
        host.waitFor("Gold's quote", 20_000, () -> !goldQuote().isEmpty());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        connect(connectivity, null);
        host.background(3_000);
        // The list starts its quotes a second after it is shown again.
        host.run(2_000);
        String quote = goldQuote();

        connect(connectivity, network);
        host.waitFor("Gold's quote to move from " + quote, 20_000, () -> !quote.equals(goldQuote()));
    }

    private String goldQuote() {
        return MainScreen.text(MainScreen.row(host, R.id.symbolTv, "XAUUSD"), R.id.quoteView);
    }

    /**
     * Sets the device's network (null: none) and sends the system's broadcast of the change.
     */
    private void connect(ConnectivityManager connectivity, NetworkInfo network) {
        shadowOf(connectivity).setActiveNetworkInfo(network);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.run(300);
    }
}
