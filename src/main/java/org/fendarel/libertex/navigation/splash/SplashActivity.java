/*
 * Hosts the splash screen by taking its whole view from a SplashComposer bean and handing
 * lifecycle and back-button events to it, so loading and navigation decisions stay in the
 * composer. onStart and onPause also run locale and analytics monitor hooks around the normal
 * lifecycle work.
 */
package org.fendarel.libertex.navigation.splash;

import android.os.Bundle;
import android.view.Window;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.WindowFeature;
import org.fendarel.libertex.navigation.internal.ui.BaseActivity;
import org.fendarel.libertex.navigation.splash.backend.EventTrigger;
import org.fendarel.libertex.navigation.splash.backend.SplashComposer;
import org.fendarel.xpoint.locale.LxLocaleMonitor;
import org.fendarel.xpoint.marketing.AnalyticsMonitor;
import org.fendarel.xpoint.marketing.LxTealiumMonitor;

@EActivity
@Fullscreen
@WindowFeature(Window.FEATURE_NO_TITLE)
public class SplashActivity extends BaseActivity implements LxTealiumMonitor.OfflineView {

    /**
     * Owns the splash state machine; every callback in this activity only delegates to it.
     */
    @Bean
    SplashComposer mComposer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The composer builds its view in its own initialize, so this only attaches the already
        // built SplashView.
        setContentView(mComposer.getContentView());

    }

    @Override
    public void onBackPressed() {
        // super is not called, so a back press never closes the activity by itself; the activity
        // closes only when the composer's back handling calls finish.
        mComposer.fire(EventTrigger.BackPressed);
    }

    @Override
    public void onStart() {
        // The locale hook runs before anything else, and the analytics hook sits in finally so it
        // still runs if super.onStart or the composer throws.
        LxLocaleMonitor.aspectOf().ajc$before$org_fendarel_xpoint_locale_LxLocaleMonitor$1$b33c9ad4(this);
        try {
            super.onStart();
            mComposer.onStartComposer();
        } finally {
            AnalyticsMonitor.aspectOf().ajc$after$org_fendarel_xpoint_marketing_AnalyticsMonitor$6$2e2c3e1f(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mComposer.onStopComposer();
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
        } finally {
            // As in onStart, finally makes the analytics hook run even when super.onPause throws.
            AnalyticsMonitor.aspectOf().ajc$after$org_fendarel_xpoint_marketing_AnalyticsMonitor$7$eafd8be8(this);
        }
    }

}
