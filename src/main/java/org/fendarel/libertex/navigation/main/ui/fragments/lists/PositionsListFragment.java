/*
 * Shows the user's open positions in a list, with a bottom bar for total profit or loss and a
 * block of category links. After the views are bound, afterViews hands the shared model to
 * PositionAdapter and attaches one AdapterChangeListener observer to it. That observer lives until
 * destroy, which onDestroy and networkDisconnected call. Backend states arrive through onConsume:
 * PositionFinish ends loading and may show a one-time demo, and HideDetails closes the details
 * panel before bringing the balance bar back. The sort screen opens after a short delay.
 */
package org.fendarel.libertex.navigation.main.ui.fragments.lists;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.navigation.internal.events.DetailsEvent;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;
import org.fendarel.libertex.navigation.main.backend.State;
import org.fendarel.libertex.navigation.main.model.MainModel;
import org.fendarel.libertex.navigation.main.ui.adapters.InvestBaseAdapter;
import org.fendarel.libertex.navigation.main.ui.adapters.PositionAdapter;
import org.fendarel.libertex.navigation.main.ui.demo.DemoListener;
import org.fendarel.libertex.navigation.main.ui.demo.DemoViewType;
import org.fendarel.libertex.navigation.main.ui.fragments.base.BaseListFragment;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.segments.AdapterChangeListener;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.segments.InviteFragmentSegment;
import org.fendarel.libertex.navigation.main.ui.listeners.BottomBalanceListener;
import org.fendarel.libertex.navigation.setting.SettingActivity_;
import org.fendarel.libertex.navigation.setting.model.FragmentType;

@EFragment(R.layout.fragment_base_list)
public class PositionsListFragment extends BaseListFragment implements BottomBalanceListener {

    @ViewById
    LinearLayout bottomBalance;

    @ViewById
    TextView title;

    @ViewById
    TextView fullPLView;

    @ViewById
    TextView fullPLViewLabel;

    @Bean
    PositionAdapter mAdapter;

    @Bean
    InviteFragmentSegment inviteSegment;

    @ViewById
    LinearLayout linearInvite;

    @ViewById
    TextView managers, metals, energy_sources, shares, indicies;



    @Override
    protected int getTitle() {
        return R.string.title_positions;
    }

    @Override
    protected InvestBaseAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Can run again each time the view is rebuilt, so any previous observer is destroyed and
     * unregistered first; otherwise the adapter would notify two observers and an old one could
     * still toggle the invite block of the discarded view.
     */
    @Override
    public void afterViews(){
        super.afterViews();
        mAdapter.setViewModel(formDataModel);
        mAdapter.initBottomListener(this);
        if(observer!=null){
            observer.destroy();
            mAdapter.unregisterAdapterDataObserver(observer);
        }
        observer = new AdapterChangeListener()
                .config()
                .initBalanceListener(this)
                .initLinearInvite(linearInvite)
                .initList(list)
                .buildObserver();
        mAdapter.registerAdapterDataObserver(observer);

        inviteSegment
                .config()
                .initEnergy(energy_sources)
                .initIndicies(indicies)
                .initMangers(managers)
                .initMetals(metals)
                .initShares(shares)
                .initTitle(title)
                .buildView(1);

        fullPLViewLabel.setText(mCommonSegment.el(R.string.totalGain));
    }

    /**
     * The 250 ms delay lets the details panel start hiding before the settings screen opens. The
     * activity is read inside the delayed task because the fragment may have detached in the
     * meantime.
     */
    @Override
    public void startSort() {
        try{
        new Handler().postDelayed(() -> {
            activity = getActivity();
            if(activity == null) return;
            bus.post(new DetailsEvent.HideDetails());
            Intent intent = new Intent(activity, SettingActivity_.class);
            // The settings activity reads these two extras to pick the sort fragment and to tell
            // it that it is sorting positions.
            intent.putExtra("extra.fragment.class", FragmentType.SORT);
            intent.putExtra("extra.type.settings", "start_sort_position");
            mCommonSegment.showActivity(intent, activity);
        },250l);
    }catch (NullPointerException e){}
    }

    @Override
    public void startItemSetting() {
    }

    /**
     * Hiding always wins, but showing also needs the positionSelectedItem preference to equal -1.
     * For example, with isShow true and a stored value of 3, the bar ends up GONE.
     */
    @Override
    public void showBottomBalance(final boolean isShow) {
        try{
            if(isShow){
                bottomBalance.setVisibility(View.VISIBLE);
                bottomBalance.setVisibility(isShow && PrefUtils.getLxPref().positionSelectedItem().get() == -1 ? View.VISIBLE : View.GONE);
            }else{
                bottomBalance.setVisibility(View.GONE);
            }
        }catch (NullPointerException e){}
    }

    @Override
    protected void finishLoadData(){
        super.finishLoadData();
        this.showDemo();
    }

    @Override
    protected void networkDisconnected() {
        super.networkDisconnected();
        observer.destroy();
    }

    /**
     * A one-shot flag: the first call that finds the preference set clears it and returns true, so
     * the positions demo appears at most once until the preference is set again.
     */
    @Override
    protected boolean isShowDemo() {
        if(PrefUtils.getLxPref().showPositionDemo().get()){
            PrefUtils.getLxPref().showPositionDemo().put(false);
            return  true;
        }
        return false;
    }

    @Override
    protected DemoViewType getDemoType() {
        return DemoViewType.positions;
    }

    /**
     * The adapter resumes live updates when the demo ends.
     */
    @Override
    protected DemoListener getDemoListener() {
        return () -> mAdapter.setIgnoreUpdate(false);
    }

    /**
     * With no adapter or no rows, the observer is asked to show its fragment. The total profit or
     * loss from the account model is then formatted as currency and written to the label, if that
     * view exists.
     */
    @Override
    public void updateBalance(){
        super.updateBalance();
        if(mAdapter == null || mAdapter.getItemCount() == 0){
            if(observer!=null){
                observer.showFragment();
            }
        }

        final String fullPl = FormatterBuilder.getCurrency().format(formDataModel.getAccountModel().getFullPL());
        if(fullPLView!=null){
            fullPLView.setText(fullPl);
        }
    }

    /**
     * Needs afterViews to have run, since the observer is dereferenced here; the observer is
     * unregistered before the parent tears down the fragment.
     */
    @Override
    public void onDestroy() {
        observer.destroy();
        mAdapter.unregisterAdapterDataObserver(observer);
        super.onDestroy();
    }

    @Override
    public void onConsume(State response, final MainModel baseViewModel) {
        try{
        super.onConsume(response, baseViewModel);
        switch (response) {
            case PositionFinish:
                finishLoadData();
                break;
            // After the details panel is hidden, the balance bar returns one second later, but
            // only when the list has rows.
            case HideDetails:
                hideDetails();
                hideDetails();
                Handler handler = new Handler(Looper.getMainLooper());
                if(mAdapter.getItemCount()>0){
                    handler.postDelayed(()-> showBottomBalance(true), 1000l);
                }
                break;
        }
    }catch (NullPointerException e){}
    }

    /**
     * A second after start, the adapter refreshes every row; an IllegalStateException from that
     * refresh is dropped, so the refresh is just skipped.
     */
    @Override
    public void onStart() {
        try{
        super.onStart();
        new Handler().postDelayed(() -> {
            try {
                mAdapter.notifyDataSetChanged();
            } catch (IllegalStateException e){}
        }, 1000);
    }catch (NullPointerException e){}
    }
}
