/*
 * Hosts the invest screen by putting the composer's content view into a frame and linking a
 * sliding tab strip to it. The toolbar title joins a localized prefix with an alias taken from the
 * RatingBase carried in the launching intent. The activity start and stop are forwarded to the
 * composer and its rate service, and back presses become a composer event instead of closing the
 * screen directly.
 */
package org.fendarel.libertex.navigation.invest;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.widget.FrameLayout;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;
import org.fendarel.libertex.R;
import org.fendarel.libertex.domain.model.terminal.rating.Managers;
import org.fendarel.libertex.domain.model.terminal.rating.RatingBase;
import org.fendarel.libertex.domain.model.terminal.rating.Trading;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.internal.ui.BaseActivity;
import org.fendarel.libertex.navigation.internal.ui.tabs.SlidingTabLayout;
import org.fendarel.libertex.navigation.invest.backend.EventTrigger;
import org.fendarel.libertex.navigation.invest.backend.InvestComposer;
import org.fendarel.xpoint.locale.LxLocaleMonitor;
import org.fendarel.xpoint.marketing.AnalyticsMonitor;

@EActivity(R.layout.activity_invest)
@WindowFeature(Window.FEATURE_ACTION_BAR)
public class InvestActivity extends BaseActivity {

    @Bean
    InvestComposer mComposer;

    @Bean
    CommonSegment mCommonSegment;

    @ViewById
    FrameLayout content_view;

    @ViewById
    SlidingTabLayout tabLayout;

    @Override
    public void afterViews() {
        // Runs after view injection; the content view must be attached before the tab strip is
        // linked to it and coloured.
        super.afterViews();
        initContentView();
        setUpTabColor();
    }

    @Override
    protected void updateToolbar(Toolbar toolbar) {
        super.updateToolbar(toolbar);

        // Any failure from clearing the menu, including a Throwable, is swallowed so the title is
        // still set.
        try {
            toolbar.getMenu().clear();
        } catch (Throwable ignore) {
        }

        toolbar.setTitle(mCommonSegment.el(R.string.invest_in)+" "+getAliasItem());
    }

    private String getAliasItem(){
        // Needs intent extras; a value that is neither Managers nor Trading, or a null one
        // (instanceof is false for null), falls through to the empty alias.
        RatingBase ratingBase = (RatingBase) getIntent().getExtras().getSerializable(InvestsCostants.FIELD_RATING_BASE);
        if (ratingBase instanceof Managers){
            return ((Managers)ratingBase).getManagerData().getAlias();
        } else if (ratingBase instanceof Trading){
            return ((Trading)ratingBase).getTradingData().getAlias();
        }

        return "";
    }

    void initContentView() {
        // Removing first keeps a repeated call from adding a view that content_view already holds,
        // which addView would reject.
        content_view.removeView(mComposer.getContentView());
        content_view.addView(mComposer.getContentView());

        tabLayout.setContentView(mComposer.getContentView());
    }

    void setUpTabColor(){
        // The indicator colour is blue and the divider is white at every tab position.
        tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.blue);
            }

            @Override
            public int getDividerColor(int position) {
                return Color.WHITE;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the composer's handling of BackPressed decides whether the
        // screen closes.
        mComposer.fire(EventTrigger.BackPressed);
    }

    @Override
    public void onStart() {
        // The locale hook runs before super.onStart, and the analytics hook runs in finally, so it
        // still fires if the composer start calls throw.
        LxLocaleMonitor.aspectOf().ajc$before$org_fendarel_xpoint_locale_LxLocaleMonitor$1$b33c9ad4(this);
        try {
            super.onStart();
            mComposer.onStartComposer();
            mComposer.starRateService();
        } finally {
            AnalyticsMonitor.aspectOf().ajc$after$org_fendarel_xpoint_marketing_AnalyticsMonitor$6$2e2c3e1f(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors onStart: the composer and the rate service are stopped after the activity stop.
        mComposer.onStopComposer();
        mComposer.stopRateService();
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
        } finally {
            // The analytics pause hook runs in finally, so it fires even if super.onPause throws.
            AnalyticsMonitor.aspectOf().ajc$after$org_fendarel_xpoint_marketing_AnalyticsMonitor$7$eafd8be8(this);
        }
    }

}
