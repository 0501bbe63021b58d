/*
 * Shows a swipeable set of detail tabs for one item that arrives in the fragment arguments as Gson
 * JSON plus its class name. Once views are bound, init rebuilds the item, picks a details builder
 * by the item's runtime type, and passes the builder's tab fragments to the pager. For Trading
 * items, the choice also depends on which list fragment CommonSegment reports as current. Each
 * page change stores the tab index in preferences, and the CURRENT_TAB argument sets the starting
 * tab. Manager and trading builders are kept so they can be told to close when the fragment is
 * destroyed.
 */
package org.fendarel.libertex.navigation.details;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.google.gson.Gson;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.domain.model.rest.entity.order.Order;
import org.fendarel.libertex.domain.model.rest.entity.position.CurrencyPosition;
import org.fendarel.libertex.domain.model.rest.entity.position.ManagerPosition;
import org.fendarel.libertex.domain.model.rest.entity.reports.BasicClosedItem;
import org.fendarel.libertex.domain.model.terminal.rating.Managers;
import org.fendarel.libertex.domain.model.terminal.rating.Trading;
import org.fendarel.libertex.navigation.details.entity.ClosedDetails;
import org.fendarel.libertex.navigation.details.entity.ClosedDetails_;
import org.fendarel.libertex.navigation.details.entity.ManagerDetails;
import org.fendarel.libertex.navigation.details.entity.ManagerDetails_;
import org.fendarel.libertex.navigation.details.entity.OrderDetails;
import org.fendarel.libertex.navigation.details.entity.OrderDetails_;
import org.fendarel.libertex.navigation.details.entity.PositionDetails;
import org.fendarel.libertex.navigation.details.entity.PositionDetails_;
import org.fendarel.libertex.navigation.details.entity.TradingDetails;
import org.fendarel.libertex.navigation.details.entity.TradingDetails_;
import org.fendarel.libertex.navigation.details.listener.DetailsClosing;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.ManagerListFragment_;
import org.fendarel.libertex.network.policy.GsonFactory;

@EFragment(R.layout.fragment_details)
@Instrumented
public class DetailsFragment extends Fragment implements TraceFieldInterface {
    @ViewById DetailsViewPager detailsViewPager;
    @ViewById CirclePageIndicator circlePageIndicator;
    @Bean CommonSegment commonSegment;
    private Activity activity;

    /**
     * Holds only a ManagerDetails or TradingDetails builder and stays null for every other item
     * type, so onDestroy calls detailsClose only in those two cases.
     */
    private Object currentDetails;

    /**
     * Runs after view injection, so detailsViewPager and circlePageIndicator are set by the time
     * selectTypeOfData reaches initMainContent.
     */
    @AfterViews
    public void init() {
        this.activity = getActivity();

        selectTypeOfData();
    }

    //Find type of incoming data
    private void selectTypeOfData() {
        Object item = null;
        // DetailsSegment writes JSON and CLASS_NAME together; the class name is needed because the
        // JSON alone does not tell Gson which type to build.
        String json = getArguments().getString(DetailsSegment.JSON);
        String className = getArguments().getString(DetailsSegment.CLASS_NAME);
        Class<?> clazz;
        Gson gson;
        try {
            clazz = Class.forName(className);
            gson = GsonFactory.provideGson();
            if (!(gson instanceof Gson)) {
                item = gson.fromJson(json, clazz);
            } else {
                item = GsonInstrumentation.fromJson((Gson) gson, json, clazz);
            }
        } catch (ClassNotFoundException e) {
            // If the class cannot be loaded, item stays null, none of the branches below match,
            // and the pager gets no adapter.
            e.printStackTrace();
        }
        activity = getActivity();


        // The order of checks matters. A Managers item goes to ManagerDetails, and so does a
        // Trading item while ManagerListFragment_ is the current fragment. Any other Trading item
        // falls through to TradingDetails. An item matching no branch shows nothing.
        if (item instanceof ManagerPosition || item instanceof CurrencyPosition) {
            PositionDetails pd = PositionDetails_.getInstance_(activity).config().setItem(item).setContext(activity).build();
            initMainContent(pd.getTabs());
        } else if (item instanceof BasicClosedItem) {
            ClosedDetails cd = ClosedDetails_.getInstance_(activity).config().setItem(item).setContext(activity).build();
            initMainContent(cd.getTabs());
        } else if (item instanceof Order) {
            OrderDetails od = OrderDetails_.getInstance_(activity).config().setItem(item).setContext(activity).build();
            initMainContent(od.getTabs());
        } else if (item instanceof Managers ||
                (item instanceof Trading &&
                        commonSegment != null &&
                        commonSegment.getCurrentFragmentClass() != null &&
                        commonSegment.getCurrentFragmentClass().equals(ManagerListFragment_.class))) {
            ManagerDetails md = ManagerDetails_.getInstance_(activity).config().setItem(item).setContext(activity).build();
            currentDetails = md;
            initMainContent(md.getTabs());
        } else if (item instanceof Trading) {
            TradingDetails td = TradingDetails_.getInstance_(activity).config().setItem(item).setContext(activity).build();
            currentDetails = td;
            initMainContent(td.getTabs());
        }
    }

    private void initMainContent(List<Fragment> mFragments) {
        int orientation = getResources().getConfiguration().orientation;
        // Paging is enabled only in portrait; any other orientation passes false to
        // setPagingEnabled.
        boolean paging = orientation == Configuration.ORIENTATION_PORTRAIT;

        DetailsFragmentPagerAdapter dfpa = new DetailsFragmentPagerAdapter(getChildFragmentManager(), mFragments);
        detailsViewPager.setAdapter(dfpa);
        detailsViewPager.setPagingEnabled(paging);
        detailsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                // Saves the chosen tab so the next details shown by DetailsSegment open on the
                // same tab through CURRENT_TAB.
                PrefUtils.getLxPref().detailsTab().put(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The indicator is bound after the adapter is set so it can follow the pager's pages.
        circlePageIndicator.setViewPager(detailsViewPager);
        // Both branches select the same index, because a missing CURRENT_TAB reads as 0 from the
        // Bundle. For example, CURRENT_TAB 2 selects the third tab in both the pager and the
        // indicator.
        if (getArguments().getInt(DetailsSegment.CURRENT_TAB) == 0) {
            int currentTab = 0;
            detailsViewPager.setCurrentItem(currentTab);
            circlePageIndicator.setCurrentItem(currentTab);
        } else {
            detailsViewPager.setCurrentItem(getArguments().getInt(DetailsSegment.CURRENT_TAB));
            circlePageIndicator.setCurrentItem(getArguments().getInt(DetailsSegment.CURRENT_TAB));
        }
        // One circle per tab fragment; an empty list gives zero circles.
        circlePageIndicator.setCirclesCount(mFragments.size());
    }

    @Override
    public void onDestroy() {
        if (currentDetails != null) {
            // The cast relies on both ManagerDetails and TradingDetails implementing
            // DetailsClosing, since only those are stored in currentDetails.
            DetailsClosing detailsClosing = (DetailsClosing) currentDetails;
            detailsClosing.detailsClose();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Start and stop are reported in pairs to ApplicationStateMonitor, matching the fragment's
        // own lifecycle calls.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }

}
