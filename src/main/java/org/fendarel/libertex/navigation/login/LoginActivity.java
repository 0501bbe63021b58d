/*
 * Hosts the login screen and forwards its lifecycle and back key to the injected LoginComposer:
 * creation fires Init, and start and stop attach and detach the composer. The toolbar is hidden.
 * All login logic lives in the composer; the activity keeps no state of its own.
 */
package org.fendarel.libertex.navigation.login;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.WindowFeature;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.ui.BaseActivity;
import org.fendarel.libertex.navigation.login.backend.EventTrigger;
import org.fendarel.libertex.navigation.login.backend.LoginComposer;
import org.fendarel.xpoint.marketing.AnalyticsMonitor;
import org.fendarel.xpoint.marketing.LxTealiumMonitor;

@EActivity(R.layout.activity_main_content)
@WindowFeature(Window.FEATURE_ACTION_BAR)
public class LoginActivity extends BaseActivity implements LxTealiumMonitor.OfflineView {
    @Bean
    LoginComposer composer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        composer.fire(EventTrigger.Init);
    }

    @Override
    protected void updateToolbar(Toolbar toolbar) {
        super.updateToolbar(toolbar);
        // The login screen shows no toolbar, even though the window requests an action bar.
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back handling is whatever the composer does for BackPressed.
        composer.fire(EventTrigger.BackPressed);
    }

    @Override
    public void onStart() {
        super.onStart();
        // As the other screens' composers: on the bus while shown, so a login screen left behind
        // does not answer the next one's login.
        composer.onStartComposer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStartComposer in onStart.
        composer.onStopComposer();
    }

    @Override
    public void onPause() {
        // The analytics hook sits in finally so it still runs if super.onPause throws.
        try {
            super.onPause();
        } finally {
            AnalyticsMonitor.aspectOf().ajc$after$org_fendarel_xpoint_marketing_AnalyticsMonitor$7$eafd8be8(this);
        }
    }
}
