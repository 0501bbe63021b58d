/*
 * Shows the settings screen: a period label and a RecyclerView that lists settings through
 * SettingAdapter, wired up once views are injected. Back-press and custom-period events arrive
 * through onConsume together with the latest SettingModel, and each of them saves that model
 * through the adapter. A back press then closes SettingActivity_ and notifies observers with
 * ObservableType.SETTINGS, while a changed from or to date only redraws the list.
 */
package org.fendarel.libertex.navigation.setting.ui;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.main.ui.segments.ObservableSegment;
import org.fendarel.libertex.navigation.main.ui.segments.ObservableType;
import org.fendarel.libertex.navigation.setting.SettingActivity_;
import org.fendarel.libertex.navigation.setting.backend.State;
import org.fendarel.libertex.navigation.setting.model.SettingModel;
import org.fendarel.libertex.navigation.setting.ui.adapters.SettingAdapter;
import org.fendarel.libertex.widgets.DividerItemDecoration;

@EFragment(R.layout.fragment_settings)
public class SettingFragment extends BaseModelFragment<State, SettingModel> {

    @Bean
    ObservableSegment mObservableSegment;
    @Bean
    SettingAdapter mSettingAdapter;
    @ViewById
    TextView tvPeriod;
    @ViewById
    RecyclerView list;

    @AfterViews
    public void afterViews() {
        activity = getActivity();
        mCommonSegment.setToolbarTitle(mCommonSegment.el(R.string.title_setting));
        tvPeriod.setText(mCommonSegment.el(R.string.period));
        // The adapter receives the model before it is attached to the list at the end of this
        // method.
        mSettingAdapter.initDataModel(formDataModel);
        list.addItemDecoration(new DividerItemDecoration(activity));
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setItemAnimator(new DefaultItemAnimator());
        list.setAdapter(mSettingAdapter);
    }

    @Override
    public void onConsume(State response, SettingModel model) {
        // The incoming model replaces the stored one before the switch, so every branch saves the
        // model just received.
        formDataModel = model;
        switch (response) {
            // The model is saved before SettingActivity_ is removed and before SETTINGS observers
            // are told of the change.
            case BackPressed:
                mSettingAdapter.save(formDataModel);
                mCommonSegment.removeActivity(SettingActivity_.class);
                mObservableSegment.notifyChanges(ObservableType.SETTINGS);
                break;

            // Both date-change cases save and refresh the list in place, and the activity stays
            // open. Any other State value leaves only the stored model replaced.
            case CustomPeriodChangeFrom:
                mSettingAdapter.save(formDataModel);
                mSettingAdapter.notifyDataSetChanged();
                break;
            case CustomPeriodChangeTo:
                mSettingAdapter.save(formDataModel);
                mSettingAdapter.notifyDataSetChanged();
                break;
        }
    }
}
