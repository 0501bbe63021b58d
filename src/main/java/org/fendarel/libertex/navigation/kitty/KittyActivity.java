/*
 * Hosts the entry screen, whose view and behaviour live in an injected KittyComposer. onCreate
 * shows the composer's view, start and stop are passed on to the composer, and the back key
 * becomes a state-machine trigger instead of default handling. Locale and analytics monitor hooks
 * wrap onStart and onPause.
 */
package org.fendarel.libertex.navigation.kitty;

import android.os.Bundle;
import android.view.Window;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.WindowFeature;
import org.fendarel.libertex.navigation.internal.ui.BaseActivity;
import org.fendarel.libertex.navigation.kitty.backend.EventTrigger;
import org.fendarel.libertex.navigation.kitty.backend.KittyComposer;
import org.fendarel.xpoint.locale.LxLocaleMonitor;
import org.fendarel.xpoint.marketing.AnalyticsMonitor;
import org.fendarel.xpoint.marketing.LxTealiumMonitor;

@EActivity
@WindowFeature(Window.FEATURE_ACTION_BAR)
public class KittyActivity extends BaseActivity implements LxTealiumMonitor.OfflineView {

    @Bean
    KittyComposer mComposer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mComposer.getContentView());
    }

    @Override
    public void onBackPressed() {

        // super is not called here. From Idle, NoSUID, Initialization or Initialized the machine
        // moves to BackPressed, which cancels the pending start and finishes this activity.
        mComposer.fire(EventTrigger.BackPressed);
    }

    @Override
    public void onStart() {
        // The locale hook runs before anything else. The analytics hook sits in finally, so it
        // runs even if super.onStart or the composer throws.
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
            // Runs after super.onPause even if that call throws.
            AnalyticsMonitor.aspectOf().ajc$after$org_fendarel_xpoint_marketing_AnalyticsMonitor$7$eafd8be8(this);
        }
    }
}
