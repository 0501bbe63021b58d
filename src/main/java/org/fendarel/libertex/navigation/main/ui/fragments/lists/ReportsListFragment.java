/*
 * Shows the report list in a recycler view fed by a report adapter, with a header row of column
 * labels and an empty-state panel. afterViews ties the adapter to the shared view model and the
 * empty panel to its title and retry button. onStart reinitialises the adapter, attaches it with a
 * data observer and shows progress only if data has not arrived within 100 ms. finishLoadData
 * marks the list as loaded and shows the header only when there are rows, while onConsume turns
 * network or error states into a retry button; onStop releases the observer that onStart
 * registered.
 */
package org.fendarel.libertex.navigation.main.ui.fragments.lists;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.internal.events.DetailsEvent;
import org.fendarel.libertex.navigation.internal.ui.BaseActivity;
import org.fendarel.libertex.navigation.main.backend.State;
import org.fendarel.libertex.navigation.main.model.MainModel;
import org.fendarel.libertex.navigation.main.ui.adapters.InvestBaseAdapter;
import org.fendarel.libertex.navigation.main.ui.adapters.ReportAdapter;
import org.fendarel.libertex.navigation.main.ui.fragments.base.BaseListFragment;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.segments.AdapterChangeListener;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.segments.EmptyViewSegment;
import org.fendarel.libertex.navigation.setting.SettingActivity_;
import org.fendarel.libertex.navigation.setting.model.FragmentType;

@EFragment(R.layout.fragment_base_list)
public class ReportsListFragment extends BaseListFragment {

    @Bean
    ReportAdapter mAdapter;

    @ViewById
    LinearLayout linearEmpty;
    @ViewById
    Button btnTryReload;
    @ViewById
    TextView tvChanging;
    @ViewById
    TextView tvDate;
    @ViewById
    TextView tvEmpty;
    @ViewById
    TextView tvResidue;
    @ViewById
    LinearLayout linearInfo;

    @Bean
    EmptyViewSegment mEmptyViewSegment;

    private boolean isFirst = false;
    /**
     * Set when the list's data has come, so that the delayed start below does not put the
     * progress over a list that is already loaded (a quick server answers within 100 ms).
     */
    private boolean loaded;

    @Override
    public void afterViews() {
        super.afterViews();
        activity = getActivity();
        mAdapter.setViewModel(formDataModel);
        // The empty panel uses tvEmpty as its title and btnTryReload as its retry button;
        // onConsume later hides the title and relabels the button.
        mEmptyViewSegment.config().initTitle(tvEmpty).initBtn(btnTryReload).buildView(1);
        isFirst = true;
    }

    @UiThread
    @Override
    protected void finishLoadData() {
        loaded = true;
        super.finishLoadData();
        // If mCommonSegment is still null, it is taken from the application instance so the label
        // lookups below have a source.
        if (mCommonSegment == null)
            mCommonSegment = CommonSegment_.getInstance_(LxApplication_.getInstance());
        try {
            // The header gets its labels and blue background only when the adapter holds at least
            // one row; with zero rows it is set to GONE and takes no layout space.
            if (mAdapter != null && mAdapter.getItemCount() > 0) {
                tvChanging.setText(mCommonSegment.el(R.string.changing_operation));
                tvResidue.setText(mCommonSegment.el(R.string.residue_operation));
                tvDate.setText(mCommonSegment.el(R.string.date_and_time_operation));
                linearInfo.setBackgroundColor(activity.getResources().getColor(R.color.blue));
                linearInfo.setVisibility(View.VISIBLE);
            } else {
                linearInfo.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            // views or activity not available; nothing to update
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reset on each start so the delayed progress check reflects this load and not one from an
        // earlier start.
        loaded = false;
        // initAdapter is also what the retry button calls to reload, so each start begins a fresh
        // adapter state before it is attached to the list.
        mAdapter.initAdapter();
        list.setAdapter(mAdapter);

        // A new observer is built on every start and links adapter changes to the empty panel and
        // the list, with no balance listener. onStop must unregister and destroy it before the
        // next onStart replaces the field.
        observer = new AdapterChangeListener().config().initBalanceListener(null)
                .initLinearInvite(linearEmpty).initList(list).buildObserver();
        mAdapter.registerAdapterDataObserver(observer);

        // Progress appears only if no data has come within 100 ms. For example, a reply at 60 ms
        // sets loaded first, so the runnable does nothing. The activity is read again because the
        // fragment may have lost it in the meantime.
        new Handler().postDelayed(()-> {
            activity = getActivity();
            if (activity != null && !loaded)
                ((BaseActivity) activity).showProgress();
        }, 100);

        new Handler().postDelayed(()-> {
            mAdapter.getItemCount();
        }, 2000);
    }

    @Override
    protected void initToolbar() {
        // The report list shows the setting and balance buttons but hides sort.
        mActionBarSerment.config().show(R.id.settingButton, R.id.balanceButton)
                .hide(R.id.sortButton).buildMenu();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Undoes the registration from onStart. observer is only created there, so this relies on
        // onStart having run first.
        mAdapter.unregisterAdapterDataObserver(observer);
        observer.destroy();
    }

    @Override
    protected InvestBaseAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected int getTitle() {
        return R.string.title_reports_balance;
    }

    @Override
    public void startSort() {
        // After 250 ms, hides any open details through the bus and then opens the settings
        // activity on its sort screen with the report sort tag. Nothing happens if the fragment
        // has no activity by then.
        new Handler().postDelayed(()-> {
            activity = getActivity();
            if (activity == null) return;
            bus.post(new DetailsEvent.HideDetails());
            Intent i = new Intent(activity, SettingActivity_.class);
            i.putExtra("extra.fragment.class", FragmentType.SORT);
            i.putExtra("extra.type.settings", "start_sort_report");
            mCommonSegment.showActivity(i, mCommonSegment.getActivity(null));
        }, 250);
    }

    @Override
    public void startItemSetting() {
        // Same 250 ms path as startSort, but opens the settings screen with the report settings
        // tag.
        new Handler().postDelayed(()-> {
            activity = getActivity();
            if (activity == null) return;
            bus.post(new DetailsEvent.HideDetails());
            Intent i = new Intent(activity, SettingActivity_.class);
            i.putExtra("extra.fragment.class", FragmentType.SETTINGS);
            i.putExtra("extra.type.settings", "start_setting_report");
            mCommonSegment.showActivity(i, mCommonSegment.getActivity(null));
        }, 250);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConsume(State event, MainModel model) {
        super.onConsume(event, model);

        // A network-connection state and an error state share the same handling.
        switch (event) {
            case NetworkConnection:
            case ErrorCome:
                observer.showFragment();

                // Hides the empty text so only the retry button remains in the panel.
                tvEmpty.setVisibility(View.GONE);

                btnTryReload.setText(mCommonSegment.el(R.string.try_load));
                btnTryReload.setVisibility(View.VISIBLE);
                // Each such event sets a new click listener, which replaces the previous one. A
                // click shows progress, hides the button through the empty segment and
                // reinitialises the adapter to reload.
                btnTryReload.setOnClickListener(view -> {
                    showProgress();

                    mEmptyViewSegment.setVisibilityGoneBtn();

                    mAdapter.initAdapter();
                });
            break;

            default:
            break;
        }
    }

}
