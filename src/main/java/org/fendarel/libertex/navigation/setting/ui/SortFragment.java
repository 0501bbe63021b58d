/*
 * Shows the sort screen: a RecyclerView fed by SortAdapter and, when the model's type is
 * "start_sort_manager", a SlidingTabLayout whose tabs are described by TabSortSegment. The
 * fragment registers itself as the tab layout's UpdateViewListener, so it supplies the tab count
 * and titles. updateView, given a tab index, rebuilds the list for that tab and toggles the
 * preference hint. A back press saves the adapter, closes SettingActivity_ and notifies observers
 * with ObservableType.SORT.
 */
package org.fendarel.libertex.navigation.setting.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.internal.ui.tabs.SlidingTabLayout;
import org.fendarel.libertex.navigation.internal.ui.tabs.UpdateViewListener;
import org.fendarel.libertex.navigation.main.ui.segments.ObservableSegment;
import org.fendarel.libertex.navigation.main.ui.segments.ObservableType;
import org.fendarel.libertex.navigation.setting.SettingActivity_;
import org.fendarel.libertex.navigation.setting.backend.State;
import org.fendarel.libertex.navigation.setting.model.SettingModel;
import org.fendarel.libertex.navigation.setting.ui.adapters.SortAdapter;
import org.fendarel.libertex.navigation.setting.ui.segment.TabSortSegment;
import org.fendarel.libertex.widgets.DividerItemDecoration;

@EFragment(R.layout.fragment_sort)
public class SortFragment extends BaseModelFragment<State, SettingModel> implements UpdateViewListener {

    @ViewById
    TextView tvSetPreference;
    @ViewById
    SlidingTabLayout tabLayout;
    @ViewById
    RecyclerView list;

    @Bean
    SortAdapter mSortAdapter;
    @Bean
    ObservableSegment mObservableSegment;
    @Bean
    TabSortSegment mTabSegment;


    @SuppressLint("NewApi")
    @AfterViews
    public void afterViews() {
        activity = getActivity();
        mCommonSegment.setToolbarTitle(mCommonSegment.el(R.string.sort_activity));

        list.addItemDecoration(new DividerItemDecoration(activity));
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setItemAnimator(new DefaultItemAnimator());
        list.setAdapter(mSortAdapter);
        // Build.VERSION.SDK holds the API level as a string. setElevation exists from level 21,
        // which is why the NewApi lint warning is suppressed on this method.
        if (Integer.valueOf(Build.VERSION.SDK) >= 21)
            list.setElevation(0f);
        tvSetPreference.setText(mCommonSegment.el(R.string.set_preference));
        // getType must be non-null here or equals throws. Any other type passes -1, which never
        // equals 0, so the hint is hidden and the tabs are not set up.
        if (formDataModel.getType().equals("start_sort_manager"))
            initTabLayout();
        else
            showTextPreference(-1);
    }

    private void initTabLayout() {
        // Registers this fragment as the source of tab count, tab titles and tab-change callbacks.
        tabLayout.setContentView(this);
        tabLayout.setVisibility(View.VISIBLE);
        // The tabs open on the adapter's current tab, and the hint is synced to that same tab on
        // the last line of this method.
        tabLayout.setCurrentTab(mSortAdapter.getCurrentTab());
        tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // getResources needs the fragment to be attached. Every tab position gets the same
                // blue indicator.
                return  getResources().getColor(R.color.blue);
            }

            @Override
            public int getDividerColor(int position) {
                return -1;
            }
        });
        showTextPreference(mSortAdapter.getCurrentTab());
    }

    @Override
    public void onConsume(State response, SettingModel model) {
        // Only BackPressed is handled here. Other State values just replace the stored model.
        formDataModel = model;
        switch (response) {
            case BackPressed:
                // Unlike SettingFragment, save is called without the model.
                mSortAdapter.save();
                mCommonSegment.removeActivity(SettingActivity_.class);
                mObservableSegment.notifyChanges(ObservableType.SORT);
                break;
        }
    }

    @Override
    public void updateView(int type) {
        // Old rows are cleared before the adapter switches tab, and then the hint follows the new
        // tab: type 0 shows it, while type 1 hides it.
        list.removeAllViews();
        mSortAdapter.updateTab(type);
        showTextPreference(type);
    }

    @Override
    public int getItemsCount() {
        // Tab count and titles both come from TabSortSegment, so the two stay consistent.
        return mTabSegment.getCount();
    }

    @Override
    public String getTabTitle(int pos) {
        // The tab item gives a string resource id, which is passed through mCommonSegment.el to
        // get the title text.
        return mCommonSegment.el(mTabSegment.getTabItem(pos).getTitleId());
    }

    // The preference hint is shown only for the first tab
    private void showTextPreference(int type) {
        tvSetPreference.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
    }
}
