/*
 * Hosts the drawer-based main screen. afterViews checks the second-day analytics event, fires
 * InitDefault on MainComposer and wires the drawer to the composer's drawer segment. onStart
 * starts the composer and onPause stops it. The positionSelectedItem preference decides whether
 * back presses go to the composer or close the details view. The fragment class and arguments set
 * through setFragmentClass are kept as instance state so they survive activity recreation.
 */
package org.fendarel.libertex.navigation.main;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.internal.events.DetailsEvent;
import org.fendarel.libertex.navigation.internal.events.InvestsIntoEvents;
import org.fendarel.libertex.navigation.internal.events.UiEvent;
import org.fendarel.libertex.navigation.internal.ui.BaseActivity;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;
import org.fendarel.libertex.navigation.main.backend.EventTrigger;
import org.fendarel.libertex.navigation.main.backend.MainComposer;
import org.fendarel.libertex.widgets.DrawerLayoutOneSelect;
import org.fendarel.xpoint.locale.LxLocaleMonitor;
import org.fendarel.xpoint.marketing.AnalyticsMonitor;
import org.fendarel.xpoint.marketing.LxAdjustMetricsProvider;

@EActivity(R.layout.activity_main_drawer)
public class MainActivity extends BaseActivity{

    @Bean
    MainComposer mComposer;

    @ViewById
    DrawerLayoutOneSelect drawerLayout;

    @ViewById
    RecyclerView recyclerView;

    /**
     * Saved and restored with the instance state, so they survive recreate() in
     * onConfigurationChanged.
     */
    @InstanceState
    Bundle fragmentArgs;
    @InstanceState
    Class<? extends BaseModelFragment> fragmentClass;

    /**
     * Set just before recreate() on a configuration change, and cleared again in onPause or
     * onStop.
     */
    private boolean isConfigChanged = false;

    @Override
    public void afterViews() {
        super.afterViews();

        sendSecondDayEvent();

        mComposer.fire(EventTrigger.InitDefault);
        initDrawer();
    }

    // Posts the second-day event once, on the day after the stored install date
    private void sendSecondDayEvent() {
        if (PrefUtils.getLxPref().stillWaitToSend().get()) {
            LxLog.e("secondday", "adjustCalendar.getInstance().get(Calendar.DAY_OF_WEEK) monitor secondday event is turned on");
            // On the first check no install date exists yet, so today's formatted date is stored
            // and nothing is sent.
            if (PrefUtils.getLxPref().getInstallDate().get().isEmpty()) {

                LxLog.e("secondday", "second day event - first start, remember date");
                PrefUtils.getLxPref().getInstallDate().put(FormatterBuilder.getDateFormat().format(Calendar.getInstance().getTime()));
            } else {
                Calendar adjustCalendar = Calendar.getInstance();
                adjustCalendar.setFirstDayOfWeek(Calendar.MONDAY);
                Date today = adjustCalendar.getTime();

                Date myLvlstart = null;
                try {
                    myLvlstart = FormatterBuilder.getDateFormat().parse(PrefUtils.getLxPref().getInstallDate().get());
                    // The result is whole days between the two local midnights. For example,
                    // install day D and today D+1 at 23:00 give 86,400,000 ms, which is 1.
                    // Math.round keeps a 23-hour or 25-hour daylight-saving day at 1, since 23/24
                    // is 0.958.
                    int difference = (int) Math.round((getZeroTimeDate(today).getTime() - getZeroTimeDate(myLvlstart).getTime()) / (1000d * 60 * 60 * 24));
                    if (difference == 1) {
                        LxLog.e("secondday", "prepare to send");
                        InvestsIntoEvents.Gui.Invest.InvestsInfo.TealiumEvent.SecondDay day;
                        // The LxAdjustMetricsProvider aspect call sits in finally, so it runs even
                        // if constructing the event throws.
                        try {
                            day = new InvestsIntoEvents.Gui.Invest.InvestsInfo.TealiumEvent.SecondDay();
                        } finally {
                            LxAdjustMetricsProvider.aspectOf()
                                    .ajc$after$org_fendarel_xpoint_marketing_LxAdjustMetricsProvider$1$e4d8589();
                        }
                        getBus().post(day);
                        // Clearing the flag makes every later start take the turned-off branch, so
                        // the event is posted at most once.
                        PrefUtils.getLxPref().stillWaitToSend().put(false);
                    } else {
                        // A difference of 0 or a negative one leaves the flag on, so the check
                        // repeats on the next start.
                        if (difference > 1) {
                            LxLog.e("secondday", "it's more than 1 day - turn off second day event");
                            PrefUtils.getLxPref().stillWaitToSend().put(false);
                        }
                    }
                } catch (ParseException e) {
                    // An unparsable stored date leaves the flag and date unchanged, so the same
                    // parse is retried on every start.
                    e.printStackTrace();
                }
            }
        } else {
            LxLog.e("secondday", "second day event is turned off ");
        }
    }

        /**
         * Truncates a date to midnight in the default time zone, so only calendar days count in
         * the difference.
         */
        private static Date getZeroTimeDate (Date fecha){
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(fecha);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTime();
        }


        private void initDrawer () {
            mComposer.getDrawerSegment().initDrawerLayout(drawerLayout);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(mComposer.getDrawerSegment().getAdapter());

            // Opening the drawer refreshes the menu adapter and closes any details, crouton and
            // demo overlay, so these never stay on screen under the drawer.
            final ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    mComposer.getDrawerSegment().getAdapter().notifyDataSetChanged();
                    mComposer.fire(EventTrigger.HideDetails);
                    getBus().post(new UiEvent.HideCrouton());
                    mComposer.fire(EventTrigger.HideDemo);
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                }
            };

            drawerLayout.setDrawerListener(mDrawerToggle);
            // Aligns the toolbar drawer indicator with the drawer's current open or closed state.
            mDrawerToggle.syncState();
        }

        @Override
        public void onBackPressed () {
            // A value of -1 means no position is selected, so the composer handles back
            // navigation. Otherwise back only closes the details view and locks portrait
            // orientation. super.onBackPressed is never called, so the activity is not finished
            // here.
            if (PrefUtils.getLxPref().positionSelectedItem().get() == -1) {
                mComposer.fire(EventTrigger.BackPressed);
            } else {
                EventBus.getDefault().post(new DetailsEvent.HideDetails());
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }



        @Override
        public void onConfigurationChanged (Configuration newConfig){
            super.onConfigurationChanged(newConfig);
            isConfigChanged = true;
            // The activity is recreated on every handled configuration change. Fragment class and
            // arguments come back through @InstanceState.
            recreate();
        }

        @Override
        public void onCreate (Bundle savedInstanceState){
            super.onCreate(savedInstanceState);
            // commonSegment is obtained with the application instance rather than this activity.
            commonSegment = CommonSegment_.getInstance_(LxApplication_.getInstance());
        }


        @Override
        public void onPause () {
            try {
                // isPause comes from BaseActivity. The composer stops and progress is hidden only
                // when it is false.
                if (!isPause) {
                    mComposer.onStopComposer();
                    hideProgress();
                    if (isConfigChanged) {
                        isConfigChanged = false;
                    }
                }
                super.onPause();
            } finally {
                // The AnalyticsMonitor call is in finally, so it runs even if the pause work
                // throws.
                AnalyticsMonitor.aspectOf().ajc$after$org_fendarel_xpoint_marketing_AnalyticsMonitor$7$eafd8be8(this);
            }
        }

        @Override
        public void onStop () {
            if (isConfigChanged) {
                isConfigChanged = false;
            }
            super.onStop();
        }

        @Override
        public void onStart () {
            // The LxLocaleMonitor call runs before super.onStart. The composer starts only after
            // the base start completes.
            LxLocaleMonitor.aspectOf().ajc$before$org_fendarel_xpoint_locale_LxLocaleMonitor$1$b33c9ad4(this);
            try {
                super.onStart();
                mComposer.onStartComposer();
                // Details are hidden only when both the selected item and the selected id are -1.
                if (PrefUtils.getLxPref().positionSelectedItem().get() == -1 && PrefUtils.getLxPref().positionSelectedId().get() == -1) {
                    mComposer.fire(EventTrigger.HideDetails);
                }
            } finally {
                AnalyticsMonitor.aspectOf().ajc$after$org_fendarel_xpoint_marketing_AnalyticsMonitor$6$2e2c3e1f(this);
            }
        }


        public void setFragmentClass (Class < ? extends BaseModelFragment > fragmentClass, Bundle
        fragmentArgs){
            this.fragmentClass = fragmentClass;
            this.fragmentArgs = fragmentArgs;
        }

        public Class < ? extends BaseModelFragment > getFragmentClass () {
            return fragmentClass;
        }

        public Bundle getFragmentArgs () {
            return fragmentArgs;
        }

    }
