/*
 * Shows the list of closed investments, with a bottom bar that holds the total profit or loss of
 * the listed items. afterViews creates the adapter and wires the segments. Each onStart attaches
 * the adapter and a new data observer, then posts a 100 ms task that settles the progress
 * indicator and starts the quotes segment. onStop undoes these steps. The flag loaded is cleared
 * in onStart, set in finishLoadData and read by that delayed task. onConsume handles two backend
 * states: hiding details and load errors.
 */
package org.fendarel.libertex.navigation.main.ui.fragments.lists;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxMathematica;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.navigation.internal.events.DetailsEvent;
import org.fendarel.libertex.navigation.internal.ui.BaseActivity;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;
import org.fendarel.libertex.navigation.main.backend.State;
import org.fendarel.libertex.navigation.main.model.MainModel;
import org.fendarel.libertex.navigation.main.ui.adapters.ClosedAdapter;
import org.fendarel.libertex.navigation.main.ui.adapters.ClosedAdapter_;
import org.fendarel.libertex.navigation.main.ui.adapters.InvestBaseAdapter;
import org.fendarel.libertex.navigation.main.ui.fragments.base.BaseListFragment;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.segments.AdapterChangeListener;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.segments.EmptyViewSegment;
import org.fendarel.libertex.navigation.main.ui.listeners.BottomBalanceListener;
import org.fendarel.libertex.navigation.main.ui.segments.QuotesSegment;
import org.fendarel.libertex.navigation.setting.SettingActivity_;
import org.fendarel.libertex.navigation.setting.model.FragmentType;

@EFragment(R.layout.fragment_base_list)
public class ClosedListFragment extends BaseListFragment implements BottomBalanceListener {
    @ViewById
    LinearLayout linearEmpty;
    @ViewById
    TextView tvEmpty;
    @ViewById
    Button btnTryReload;
    @ViewById
    TextView fullPLView;
    @ViewById
    TextView fullPLViewLabel;
    @ViewById
    LinearLayout bottomBalance;
    /**
     * Set to true as the last step of afterViews.
     */
    private boolean isFirst = false;
    /**
     * Set when the list's data has come, so that the delayed start below does not put the
     * progress back over a list that is already loaded (a quick server answers within 100 ms).
     */
    private boolean loaded;
    /**
     * Holds the delayed start task posted in onStart. onStop clears it with
     * removeCallbacksAndMessages(null).
     */
    private final Handler mStartHandler = new Handler();
    @Bean
    QuotesSegment mQuotesSegment;
    @Bean
    EmptyViewSegment mEmptyViewSegment;
    ClosedAdapter mAdapter;

    @Override
    public void afterViews() {

        // The adapter must exist before super.afterViews, so that getAdapter(), which returns
        // mAdapter, is non-null during that call.
        mAdapter = ClosedAdapter_.getInstance_(getActivity());
        // initAdapter is used only when the last start was in portrait and the screen is still
        // portrait; otherwise initWithDefault is used. For example, turning from portrait to
        // landscape gives getPrevPortrain() true and isLandscape() true, so initWithDefault runs.
        if (mCommonSegment.getPrevPortrain() && !mCommonSegment.isLandscape()) {
            mAdapter.initAdapter();
        } else {
            mAdapter.initWithDefault();
            activity = getActivity();
        }
        super.afterViews();
        activity = getActivity();
        // formDataModel comes from the base class; the adapter keeps it as its view model.
        mAdapter.setViewModel(formDataModel);
        mAdapter.initBottomListener(this);
        mEmptyViewSegment.config().initTitle(tvEmpty).initBtn(btnTryReload).buildView(0);
        fullPLViewLabel.setText(mCommonSegment.el(R.string.totalResult));
        // The quotes segment gets the adapter's item list itself, together with this fragment and
        // the recycler view.
        mQuotesSegment.initRecyclerView(list, mAdapter.getItems(), this);
        isFirst = true;
    }

    @Override
    protected void initToolbar() {
        mActionBarSerment
                .config()
                .show(R.id.settingButton, R.id.balanceButton)
                .hide(R.id.sortButton)
                .buildMenu();
    }

    @Override
    protected void networkDisconnected() {
        super.networkDisconnected();
        // The observer built in onStart is destroyed here when the network drops.
        observer.destroy();
    }

    @Override
    protected InvestBaseAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected void goToInvest() {
        // Quote updates stop before the base class leaves for the invest screen.
        mQuotesSegment.stop();
        super.goToInvest();

    }

    @Override
    public void onStart() {
        super.onStart();

        // Cleared on every start, so the delayed task below judges only data loaded since this
        // start.
        loaded = false;
        // Makes the same choice as afterViews: default initialization when the previous start was
        // not portrait or the screen is landscape, and initAdapter otherwise.
        if (mCommonSegment != null && !mCommonSegment.getPrevPortrain() || mCommonSegment.isLandscape()) {
            mAdapter.initWithDefault();
        } else {
            mAdapter.initAdapter();
        }

        list.setAdapter(mAdapter);
        // A new observer is made on each start. It gets this fragment as its balance listener, the
        // empty-view layout and the list. onStop unregisters it.
        observer = new AdapterChangeListener().config().initBalanceListener(this).initLinearInvite(linearEmpty).initList(list).buildObserver();
        mAdapter.registerAdapterDataObserver(observer);

        // After 100 ms, any progress indicator is hidden, then shown again only if finishLoadData
        // has not yet set loaded. The quotes feed then starts. In landscape the load is finished
        // at once. The activity null check covers a fragment that was detached during the delay.
        mStartHandler.postDelayed(() -> {

            activity = getActivity();
            if (activity != null) {
                ((BaseActivity) activity).hideProgress();
                if (!loaded) {
                    ((BaseActivity) activity).showProgress();
                }
                mQuotesSegment.start(getAdapter());
                if (mCommonSegment.isLandscape())
                    finishLoadData();
            }
        }, 100);

        // Records the current orientation for the next onStart. It must stay after the adapter
        // choice above, which reads the previous value.
        mCommonSegment.setPrevPortrain(!mCommonSegment.isLandscape());
    }

    @Override
    public void onStop() {
        // The pending start task is cancelled first, so it cannot start quotes after the segment
        // is stopped just below.
        mStartHandler.removeCallbacksAndMessages(null);
        mQuotesSegment.stop();
        mAdapter.unregisterAdapterDataObserver(observer);
        observer.destroy();
        super.onStop();
    }

    @Override
    protected int getTitle() {
        return R.string.title_closed_investments;
    }

    @Override
    protected void finishLoadData() {
        // Set before the base call, so the delayed start task does not show progress again over
        // data that is already loaded.
        loaded = true;
        super.finishLoadData();
    }


    @Override
    public void startSort() {
        // Waits 250 ms and checks the fragment is still attached. It then hides details and opens
        // the settings screen on its sort page, with the "start_sort_closed" key.
        new Handler().postDelayed(() -> {
            activity = getActivity();
            if (activity == null) return;
            bus.post(new DetailsEvent.HideDetails());
            Intent i = new Intent(activity, SettingActivity_.class);
            i.putExtra("extra.fragment.class", FragmentType.SORT);
            i.putExtra("extra.type.settings", "start_sort_closed");
            startActivity(i);
        }, 250);
    }

    @Override
    public void startItemSetting() {
        // Opens at once, with no delay, and uses the activity field stored earlier rather than
        // calling getActivity().
        bus.post(new DetailsEvent.HideDetails());
        Intent i = new Intent(activity, SettingActivity_.class);
        i.putExtra("extra.fragment.class", FragmentType.SETTINGS);
        i.putExtra("extra.type.settings", "start_setting_closed");
        startActivity(i);
    }

    @Override
    public void showBottomBalance(boolean isShow) {

        // When bottomBalance is null nothing changes; the else belongs to the inner if (isShow).
        // For example, with a stored selected position of 3 the bar ends up GONE; with -1 it is
        // VISIBLE.
        if (bottomBalance != null)
            if (isShow) {
                bottomBalance.setVisibility(View.VISIBLE);
                // keep the balance hidden while an item is selected
                bottomBalance.setVisibility(isShow && PrefUtils.getLxPref().positionSelectedItem().get().intValue() == -1 ? View.VISIBLE : View.GONE);
            } else
                bottomBalance.setVisibility(View.GONE);
    }

    @Override
    public void updateBalance() {
        super.updateBalance();
        if (mAdapter != null && mAdapter.getItems() != null) {
            // Sums the closed profit or loss over all adapter items and formats it as currency.
            String fullPl = FormatterBuilder.getCurrency().format(LxMathematica.fullClosedPL(mAdapter.getItems()));
            fullPLView.setText(fullPl);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onConsume(State response, MainModel baseViewModel) {
        try {
            // The base class handles every state first; the cases below add the behaviour that is
            // particular to this list.
            super.onConsume(response, baseViewModel);
            switch (response) {
                case HideDetails:
                    hideDetails();
                    // The bar returns one second after details are hidden, and only when the list
                    // has at least one item.
                    Handler handler = new Handler(Looper.getMainLooper());
                    if (mAdapter.getItemCount() > 0) {

                        handler.postDelayed(() -> {
                            showBottomBalance(true);
                        }, 1000);
                    }
                    break;
                case ErrorCome:
                    // On error, the empty text is replaced by a retry button. A click shows
                    // progress, hides the button and starts the adapter's load again.
                    tvEmpty.setVisibility(View.GONE);
                    btnTryReload.setText(mCommonSegment.el(R.string.try_load));
                    btnTryReload.setVisibility(View.VISIBLE);
                    btnTryReload.setOnClickListener(view -> {
                        showProgress();
                        mEmptyViewSegment.setVisibilityGoneBtn();
                        mAdapter.initAdapter();
                    });
                    break;
            }
        } catch (NullPointerException e) {

        }
    }
}
