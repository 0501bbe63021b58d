/*
 * An abstract fragment that shows a vertical RecyclerView of items, with a balance view above it
 * and an action bar. It runs a fixed sequence once its views are injected. It reads the saved
 * selected position from preferences to decide whether rotation is allowed, then installs the
 * adapter and wires the action bar to this fragment and the balance segment. State events arrive
 * through onConsume and go to overridable hooks. The saved position drives scrolling and stepping
 * to the next or previous item in the details pane. An optional demo overlay is posted with a
 * delay on a main-thread handler; it is re-posted on resume and cancelled on pause.
 */
package org.fendarel.libertex.navigation.main.ui.fragments.base;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.navigation.details.DetailsSegment;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.main.MainActivity_;
import org.fendarel.libertex.navigation.main.backend.State;
import org.fendarel.libertex.navigation.main.model.MainModel;
import org.fendarel.libertex.navigation.main.ui.adapters.InvestBaseAdapter;
import org.fendarel.libertex.navigation.main.ui.balance.BalanceSegment;
import org.fendarel.libertex.navigation.main.ui.demo.DemoListener;
import org.fendarel.libertex.navigation.main.ui.demo.DemoViewType;
import org.fendarel.libertex.navigation.main.ui.demo.DemoView_;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.segments.AdapterChangeListener;
import org.fendarel.libertex.navigation.main.ui.listeners.ActionBarListener;
import org.fendarel.libertex.navigation.main.ui.segments.ActionBarSerment;
import org.fendarel.libertex.navigation.main.ui.segments.DemoSegment;

/**
 * Subclasses share this layout and must supply the title resource and the adapter.
 */
@EFragment(R.layout.fragment_base_list)
public abstract class BaseListFragment extends BaseModelFragment<State, MainModel> implements ActionBarListener {
    @ViewById
    protected RecyclerView list;
    @ViewById
    protected LinearLayout container;

    @Bean
    protected BalanceSegment mBalanceSegment;
    @Bean
    protected DemoSegment mDemoSegment;
    @Bean
    public DetailsSegment detailsSegment;
    protected ActionBarSerment mActionBarSerment;

    protected AdapterChangeListener observer;
    /**
     * Starts true and is cleared by hideDemo; nothing in this class sets it back, so after a
     * HideDemo event this instance never schedules the demo again.
     */
    private boolean canShowDemo = true;
    /**
     * Tied to the main looper so the demo runnable runs on the UI thread; kept as a field so the
     * same runnable can be removed and posted again.
     */
    private final Handler demoHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only while a demo is scheduled and has not yet run; the runnable clears it itself
     * when it fires.
     */
    private Runnable pendingDemo;

    @TargetApi(16)
    @AfterViews
    public void afterViews() {
        activity = getActivity();
        // A saved position of -1 means no item is selected, so rotation is disabled; otherwise
        // rotation is allowed, and in landscape the load is treated as finished so the list
        // scrolls to the saved item.
        if (PrefUtils.getLxPref().positionSelectedItem().get() == -1) {
            mCommonSegment.disableRotate();
        } else {
            mCommonSegment.enableRotate();
            if (mCommonSegment.isLandscape()) {
                finishLoadData();
            }
        }

        // finishLoadData hides this progress indicator.
        showProgress();
        mCommonSegment.setToolbarTitle(mCommonSegment.el(getTitle()));
        mActionBarSerment = mCommonSegment.getActivity(MainActivity_.class).getActionBarSegment();
        // Must follow the assignment above, because initToolbar at the end of this method
        // configures the same action bar segment.
        mActionBarSerment.initBarListener(this, mBalanceSegment);

        // The container is cleared before the balance view is added, so running this method again
        // still leaves a single balance view.
        if (container != null) {
            container.removeAllViews();
            container.addView(mBalanceSegment.getBalanceView());
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(linearLayoutManager);
        // The other methods call getAdapter again wherever they need it, so notifications and item
        // lookups go to whatever adapter it returns at that moment.
        list.setAdapter(getAdapter());
        list.setHasFixedSize(true);
        list.setVerticalScrollBarEnabled(true);
        list.setScrollbarFadingEnabled(true);
        initToolbar();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Repeats the rotation check from afterViews on every start; the null check skips it while
        // the segment field is unset.
        if (mCommonSegment != null) {
            if (PrefUtils.getLxPref().positionSelectedItem().get() == -1) {
                mCommonSegment.disableRotate();
            } else {
                mCommonSegment.enableRotate();
                if (mCommonSegment.isLandscape()) {
                    finishLoadData();
                }
            }
        }
    }

    protected abstract int getTitle();

    protected void initToolbar() {
        mActionBarSerment.config()
                .show(R.id.sortButton, R.id.balanceButton)
                .hide(R.id.settingButton)
                .buildMenu();
    }

    protected abstract InvestBaseAdapter getAdapter();

    @Override
    public void onConsume(final State response, final MainModel baseViewModel) {
        // A null model keeps the previous formDataModel, so UpdateUi still shows the last known
        // account data.
        if (baseViewModel != null) {
            formDataModel = baseViewModel;
        }
        // An IndexOutOfBoundsException from any branch, such as an item lookup in the step
        // methods, ends handling of this event without propagating.
        try {
            switch (response) {
                case UpdateUi:
                    updateBalance();
                    break;

                case LoadDataFinish:
                    finishLoadData();
                    break;

                case GoToInvest:
                    goToInvest();
                    break;

                case NetworkConnection:
                    networkConnection();
                    break;

                case NetworkDisconnected:
                    networkDisconnected();
                    break;

                case HideDetails:
                    hideDetails();
                    break;

                case HideDemo:
                    hideDemo();
                    break;

                case ShowDetails:
                    smoothToPosition(PrefUtils.getLxPref().positionSelectedItem().get());
                    break;

                case DownDetails:
                    changeItemDetailsDown();
                    break;

                case UpDetails:
                    changeItemDetailsUp();
                    break;

                default:
                    break;
            }
        } catch (IndexOutOfBoundsException indEx) {
        }
    }

    @Override
    public void onStop() {
        // Closes details, and forces portrait, before the fragment stops.
        hideDetails();
        super.onStop();
    }

    @UiThread
    protected void finishLoadData() {
        // The position is boxed and may be null. For example, a saved 5 scrolls to item 5, while
        // -1 or null skips scrolling; the observer is still notified and progress is hidden in
        // every case.
        if (PrefUtils.getLxPref().positionSelectedItem().get() != null
                && PrefUtils.getLxPref().positionSelectedItem().get() != -1) {
            smoothToPosition(PrefUtils.getLxPref().positionSelectedItem().get());
        }
        if (observer != null) {
            observer.showFragment();
        }
        hideProgress();
    }

    @UiThread
    protected void networkConnection() {

    }

    protected void networkDisconnected() {

    }

    @UiThread
    protected void updateBalance() {
        if (mBalanceSegment != null && formDataModel != null) {
            mBalanceSegment.updateBalance(formDataModel.getAccountModel());
        }
    }

    protected void showDemo() {
        // The demo is scheduled only when a subclass opts in, no HideDemo has arrived, and the
        // screen is in portrait.
        if (isShowDemo() && canShowDemo && !mCommonSegment.isLandscape()) {
            // The adapter is set to ignore updates before the demo appears; nothing in this class
            // turns that off again.
            getAdapter().setIgnoreUpdate(true);
            // Any earlier schedule is cancelled, so at most one demo is pending.
            if (pendingDemo != null) {
                demoHandler.removeCallbacks(pendingDemo);
            }
            pendingDemo = () -> {
                pendingDemo = null;
                // The runnable fires a second later, so the activity is checked at run time rather
                // than when it is scheduled.
                if (activity != null) {
                    mDemoSegment.showDemo(DemoView_.build(activity)
                            .config()
                            .initList(list)
                            .initDemoType(getDemoType())
                            .build(), getDemoListener());
                }
            };
            demoHandler.postDelayed(pendingDemo, 1000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A demo still pending when the fragment resumes restarts its full 1000 ms delay.
        if (pendingDemo != null) {
            demoHandler.removeCallbacks(pendingDemo);
            demoHandler.postDelayed(pendingDemo, 1000);
        }
    }

    @Override
    public void onPause() {
        hideDetails();
        super.onPause();
        // The runnable is unscheduled but kept in pendingDemo, so onResume can post it again; a
        // demo already on screen is hidden.
        if (pendingDemo != null) {
            demoHandler.removeCallbacks(pendingDemo);
        }
        if (mDemoSegment != null) {
            mDemoSegment.hideDemo();
        }
    }

    /**
     * By default the demo stays off; a subclass that enables it should also supply a type and a
     * listener, which the delayed runnable passes on to DemoView_ and mDemoSegment.
     */
    protected boolean isShowDemo() {
        return false;
    }

    protected DemoViewType getDemoType() {
        return DemoViewType.nothing;
    }

    protected DemoListener getDemoListener() {
        return null;
    }

    protected void goToInvest() {
    }

    protected EventBus getBus() {
        return EventBus.getDefault();
    }

    private void smoothToPosition(final int position) {
        if (position != -1) {
            try {
                final LinearLayoutManager llm = (LinearLayoutManager) list.getLayoutManager();
                // The check runs 200 ms later on the main thread and scrolls only when the target
                // lies below the last fully visible item. For example, if items 0–4 are fully
                // visible, position 7 is placed at the top with offset 0, while position 3 causes
                // no scroll.
                new Handler(Looper.getMainLooper()).postDelayed(
                        () -> {
                            if (llm != null && llm.findLastCompletelyVisibleItemPosition() < position) {
                                llm.scrollToPositionWithOffset(position, 0);
                                getAdapter().notifyDataSetChanged();
                            }
                        }, 200
                );
            } catch (IllegalStateException e) {
            }
        }
    }

    @UiThread
    public void hideDetails() {
        try {
            if (detailsSegment != null) {
                if (activity != null) {
                    // Closing details always returns the activity to portrait, which is why
                    // onPause and onStop call this method.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                detailsSegment.hideDetails((FragmentActivity) activity);
                getAdapter().notifyDataSetChanged();
            }
        } catch (IllegalStateException ex) {

        }
    }

    @UiThread
    public void hideDemo() {
        canShowDemo = false;
        if (mDemoSegment != null) {
            mDemoSegment.hideDemo();
        }
    }

    public void changeItemDetailsDown() {
        // The step wraps around. With 5 items and saved position 4, the next position is 5, which
        // equals the count, so it wraps to 0. A single-item list leaves object null and shows
        // nothing. An empty list with saved position -1 gives 0 == 0, which also shows nothing.
        int nextPosition = PrefUtils.getLxPref().positionSelectedItem().get() + 1;
        Object object = null;
        if (nextPosition == getAdapter().getItemCount()) {
            nextPosition = 0;
            if (getAdapter().getItemCount() > 1) {
                object = getAdapter().getItems().get(nextPosition);
            }
        } else {
            object = getAdapter().getItems().get(nextPosition);
        }
        // When no item was found, showDetails is skipped and the details pane stays as it was.
        if (object != null) {
            detailsSegment.showDetails(nextPosition, object);
        }
    }


    public void changeItemDetailsUp() {
        // The step wraps backward. With 5 items, saved position 0 gives -1, which wraps to 4. With
        // one item, or with none, object stays null and showDetails is skipped.
        int nextPosition = PrefUtils.getLxPref().positionSelectedItem().get() - 1;
        Object object = null;
        if (nextPosition <= -1) {
            nextPosition = getAdapter().getItemCount() - 1;
            if (getAdapter().getItemCount() > 1) {
                object = getAdapter().getItems().get(nextPosition);
            }
        } else {
            object = getAdapter().getItems().get(nextPosition);
        }
        if (object != null) {
            detailsSegment.showDetails(nextPosition, object);
        }
    }
}
