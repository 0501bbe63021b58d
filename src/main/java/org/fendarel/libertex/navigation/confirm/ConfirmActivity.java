/*
 * Hosts the confirmation flow and hands its lifecycle to an injected ConfirmComposer. onCreate
 * fires the Engagement event when the launching intent carries the engagement-validation flag, and
 * Init otherwise. onStart and onStop forward to the composer, and locale and analytics monitor
 * hooks bracket start and pause.
 */
package org.fendarel.libertex.navigation.confirm;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.confirm.backend.ConfirmComposer;
import org.fendarel.libertex.navigation.confirm.backend.EventTrigger;
import org.fendarel.libertex.navigation.internal.ui.BaseActivity;
import org.fendarel.xpoint.locale.LxLocaleMonitor;
import org.fendarel.xpoint.marketing.AnalyticsMonitor;

@EActivity(R.layout.activity_main_content)
public class ConfirmActivity extends BaseActivity {
    @Bean
    ConfirmComposer mComposer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra defaults to false, so a plain launch starts with Init.
        boolean inValidation = getIntent().getBooleanExtra(ConfirmConstants.FIELD_ENGAGEMENT_VALIDATION, false);
        if (inValidation) {
            mComposer.fire(EventTrigger.Engagement);
        } else {
            mComposer.fire(EventTrigger.Init);
        }

    }

    @Override
    protected void updateToolbar(Toolbar toolbar) {
        super.updateToolbar(toolbar);

        // Any failure while clearing is swallowed, leaving the toolbar as the base class set it
        // up.
        try {
            toolbar.getMenu().clear();
        } catch (Throwable ignored) {

        }
    }

    @Override
    public void onBackPressed() {
        // Calling finish directly bypasses super.onBackPressed.
        finish();
    }

    @Override
    public void onStart() {
        LxLocaleMonitor.aspectOf().ajc$before$org_fendarel_xpoint_locale_LxLocaleMonitor$1$b33c9ad4(this);
        // The analytics hook sits in finally, so it runs even if starting the activity or the
        // composer throws.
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
            AnalyticsMonitor.aspectOf().ajc$after$org_fendarel_xpoint_marketing_AnalyticsMonitor$7$eafd8be8(this);
        }
    }
}
