/*
 * Runs the settings screen by forwarding its lifecycle to a SettingComposer. Creation fires Init,
 * Back fires BackPressed, and start and stop call the composer's matching methods. onStart and
 * onPause also call locale and analytics monitor hooks around their super calls.
 */
package org.fendarel.libertex.navigation.setting;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.ui.BaseActivity;
import org.fendarel.libertex.navigation.setting.backend.EventTrigger;
import org.fendarel.libertex.navigation.setting.backend.SettingComposer;
import org.fendarel.xpoint.locale.LxLocaleMonitor;
import org.fendarel.xpoint.marketing.AnalyticsMonitor;

@EActivity(R.layout.activity_setting_content)
public class SettingActivity extends BaseActivity {

    @Bean
    SettingComposer mComposer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fires after super.onCreate, so the composer receives Init once the base activity
        // has set itself up.
        mComposer.fire(EventTrigger.Init);
    }

    @Override
    protected void updateToolbar(Toolbar toolbar) {
        super.updateToolbar(toolbar);
        try {
            // This removes any menu items the base toolbar update added, so this screen shows
            // none. Any Throwable from the menu is ignored.
            toolbar.getMenu().clear();
        } catch (Throwable t) {
            // do nothing
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so whether the screen closes on Back is left entirely to the
        // composer.
        mComposer.fire(EventTrigger.BackPressed);
    }

    @Override
    public void onStart() {
        // The locale hook runs before super.onStart. The analytics hook sits in finally, so it
        // runs even if onStart or the composer throws.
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
        // The composer stops after super.onStop, in the same order onStart uses when it starts the
        // composer after super.
        mComposer.onStopComposer();
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
        } finally {
            // In finally, the analytics hook runs even if super.onPause throws.
            AnalyticsMonitor.aspectOf().ajc$after$org_fendarel_xpoint_marketing_AnalyticsMonitor$7$eafd8be8(this);
        }
    }

}
