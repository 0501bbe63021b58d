/*
 * Hosts the preview screen with no title bar and a hidden toolbar, and hands navigation to two
 * composers. PreviewComposer runs the preview flow, while LoginComposer gets matching start, stop
 * and back calls. Creation fires ShowPreview, which moves the preview state machine from Idle to
 * ShowPreview and builds the main fragment. Back presses go to both composers as BackPressed
 * triggers in place of the default behavior, and start and stop reach each composer after the
 * superclass call.
 */
package org.fendarel.libertex.navigation.preview;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.WindowFeature;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.ui.BaseActivity;
import org.fendarel.libertex.navigation.login.backend.LoginComposer;
import org.fendarel.libertex.navigation.preview.backend.EventTrigger;
import org.fendarel.libertex.navigation.preview.backend.PreviewComposer;
import org.fendarel.xpoint.locale.LxLocaleMonitor;
import org.fendarel.xpoint.marketing.AnalyticsMonitor;
import org.fendarel.xpoint.marketing.LxTealiumMonitor;

@EActivity(R.layout.activity_main_content)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class PreviewActivity extends BaseActivity implements LxTealiumMonitor.OfflineView {

    @Bean
    public LoginComposer composer;

    @Bean
    PreviewComposer mComposer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Moves the preview machine from Idle to ShowPreview, whose entry action builds
        // PreviewMainFragment.
        mComposer.fire(EventTrigger.ShowPreview);
    }

    @Override
    protected void updateToolbar(Toolbar toolbar) {
        super.updateToolbar(toolbar);
        // The superclass sets up the toolbar first, and then this screen hides it entirely.
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so the activity closes only when the preview machine enters
        // BackPressed and its entry action calls finish; this can happen from ShowPreview,
        // ShowLoginState or CreateAccountState.
        mComposer.fire(EventTrigger.BackPressed);
        composer.fire(org.fendarel.libertex.navigation.login.backend.EventTrigger.BackPressed);
    }

    @Override
    public void onStart() {
        // woven locale and analytics hooks
        LxLocaleMonitor.aspectOf().ajc$before$org_fendarel_xpoint_locale_LxLocaleMonitor$1$b33c9ad4(this);
        // The locale monitor runs before start, and the analytics monitor runs in finally, so the
        // analytics call still happens if super.onStart or either composer throws.
        try {
            super.onStart();
            mComposer.onStartComposer();
            composer.onStartComposer();
        } finally {
            AnalyticsMonitor.aspectOf().ajc$after$org_fendarel_xpoint_marketing_AnalyticsMonitor$6$2e2c3e1f(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mComposer.onStopComposer();
        composer.onStopComposer();
    }

    @Override
    public void onPause() {
        // The analytics monitor call sits in finally, so it runs even when super.onPause throws.
        try {
            super.onPause();
        } finally {
            AnalyticsMonitor.aspectOf().ajc$after$org_fendarel_xpoint_marketing_AnalyticsMonitor$7$eafd8be8(this);
        }
    }
}
