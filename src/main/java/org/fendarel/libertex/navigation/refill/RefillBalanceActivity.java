/*
 * Hosts the refill-balance screen and hands its behaviour to the injected RefillComposer. On
 * create it fires the trigger for the first refill fragment. Back presses become a
 * BackPressedTrigger instead of the default finish, and start and stop are forwarded so the
 * composer follows the lifecycle. The locale monitor's advice runs before onStart, and the
 * analytics monitor's advice runs after onStart and after onPause.
 */
package org.fendarel.libertex.navigation.refill;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Window;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.WindowFeature;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.ui.BaseActivity;
import org.fendarel.libertex.navigation.refill.backend.EventTrigger;
import org.fendarel.libertex.navigation.refill.backend.RefillComposer;
import org.fendarel.xpoint.locale.LxLocaleMonitor;
import org.fendarel.xpoint.marketing.AnalyticsMonitor;

@EActivity(R.layout.activity_main_content)
@WindowFeature(Window.FEATURE_ACTION_BAR)
public class RefillBalanceActivity extends BaseActivity {

    @Bean
    RefillComposer mComposer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fired after super.onCreate so the activity is set up before the composer shows its first
        // fragment.
        mComposer.fire(EventTrigger.ShowRefillBalanceFgmTrigger);
    }

    @Override
    protected void updateToolbar(Toolbar toolbar) {
        super.updateToolbar(toolbar);
        try {
            // Any failure while clearing the menu is swallowed so the toolbar update still
            // completes.
            toolbar.getMenu().clear();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called; the composer decides whether to finish this activity or open the
        // main screen.
        mComposer.fire(EventTrigger.BackPressedTrigger);
    }

    @Override
    public void onStart() {
        LxLocaleMonitor.aspectOf().ajc$before$org_fendarel_xpoint_locale_LxLocaleMonitor$1$b33c9ad4(this);
        try {
            super.onStart();
            mComposer.onStartComposer();
        } finally {
            // Placed in finally so the analytics advice runs even if onStart or the composer
            // throws.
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
            AnalyticsMonitor.aspectOf().ajc$after$org_fendarel_xpoint_marketing_AnalyticsMonitor$7$eafd8be8(this);
        }
    }
}
