/*
 * Hosts the account-filling and registration flow and hands almost every decision to a
 * FillingComposer through EventTrigger values. The register-type extra on the launching intent
 * chooses the first event in onCreate. Lifecycle callbacks start and stop the composer, and the
 * back key is routed to it as well.
 */
package org.fendarel.libertex.navigation.registration;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.domain.model.terminal.feature.FeatureEnum;
import org.fendarel.libertex.navigation.internal.events.RegistrationEvent;
import org.fendarel.libertex.navigation.internal.ui.BaseActivity;
import org.fendarel.libertex.navigation.registration.backend.EventTrigger;
import org.fendarel.libertex.navigation.registration.backend.FillingComposer;
import org.fendarel.xpoint.locale.LxLocaleMonitor;
import org.fendarel.xpoint.marketing.AnalyticsMonitor;
import org.fendarel.xpoint.marketing.LxTealiumMonitor;

@EActivity(R.layout.activity_main_content)
public class FillingActivity extends BaseActivity implements LxTealiumMonitor.OfflineView
{
    @Bean
    FillingComposer mComposer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Every type except FILLING posts the default-country request, including the missing-extra
        // value -1, so type 1 posts it and type 2 does not.
        if (getRegisterType() != RegistrationConstants.FILLING) {
            getBus().post(new RegistrationEvent.To.GetDefaultCountry());
        }

        // Any explicit type (0, 1 or 2) starts registration directly. With no extra, the start
        // depends on the feature flags.
        if (getRegisterType() != -1) {
            mComposer.fire(EventTrigger.RegistrationInit);
        } else {
            fireStartFragment();
        }
    }

    private void fireStartFragment()
    {
        // OpeningAccountInit fires only when demo or real registration is disallowed. If both are
        // allowed, nothing is fired here.
        if (!PrefUtils.getIsAllow(FeatureEnum.RegDemo) || !PrefUtils.getIsAllow(FeatureEnum.RegReal)) {
            mComposer.fire(EventTrigger.OpeningAccountInit);
        }
    }

    @Override
    protected void updateToolbar(Toolbar toolbar)
    {
        super.updateToolbar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // Hide the menu
        try {
            // Any failure while clearing the menu is swallowed, so the toolbar update still
            // completes.
            toolbar.getMenu().clear();
        } catch (Throwable ex) {
        }
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is not called, so the activity finishes on back only if the composer
        // acts on BackPressed.
        mComposer.fire(EventTrigger.BackPressed);
    }

    @Override
    public void onStart()
    {
        LxLocaleMonitor.aspectOf().ajc$before$org_fendarel_xpoint_locale_LxLocaleMonitor$1$b33c9ad4(this);
        // The finally block runs the AnalyticsMonitor hook even if super.onStart or a composer
        // call throws. The composer is initialized before it is started.
        try {
            super.onStart();
            mComposer.initialize();
            mComposer.onStartComposer();
        } finally {
            AnalyticsMonitor.aspectOf().ajc$after$org_fendarel_xpoint_marketing_AnalyticsMonitor$6$2e2c3e1f(this);
        }
    }

    public int getRegisterType()
    {
        // Returns -1 when the extra is absent, a value that matches none of REGISTER_DEMO,
        // REGISTER_REAL or FILLING.
        return getIntent().getIntExtra(RegistrationConstants.TYPE_REGISTER, -1);
    }

    @Override
    protected void onStop()
    {
        // Stops the composer before the activity's own onStop, the reverse of the order in
        // onStart.
        mComposer.onStopComposer();
        super.onStop();
    }

    @Override
    public void onPause()
    {
        try {
            super.onPause();
        } finally {
            AnalyticsMonitor.aspectOf().ajc$after$org_fendarel_xpoint_marketing_AnalyticsMonitor$7$eafd8be8(this);
        }
    }

}
