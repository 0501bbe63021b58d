/*
 * Drives the settings screen: it builds a SettingModel from the activity's intent extras, seeds
 * its custom date range from saved sort preferences, and forwards each SettingEvents to
 * SettingStateSegment as a trigger. On entering a state the machine calls back into showFragment,
 * updateFrom, updateTo or onBackPressedClicked, and all but the last fire Idle so the next trigger
 * can be taken. Date changes keep the stored from and to date patterns in step with the current
 * setting format. The fragment on screen is held in currentFragment and is told of each change
 * through onConsume.
 */
package org.fendarel.libertex.navigation.setting.backend;

import android.os.Bundle;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.domain.model.rest.entity.reports.InvestSettingUtil;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.navigation.internal.core.BaseComposer;
import org.fendarel.libertex.navigation.internal.events.EventModel;
import org.fendarel.libertex.navigation.internal.events.SettingEvents;
import org.fendarel.libertex.navigation.internal.events.UiEvent;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;
import org.fendarel.libertex.navigation.setting.SettingActivity;
import org.fendarel.libertex.navigation.setting.model.FragmentType;
import org.fendarel.libertex.navigation.setting.model.SettingModel;

@EBean
public class SettingComposer extends BaseComposer<SettingEvents, SettingModel, State> {

    @Bean
    SettingStateSegment mStateSegment;

    @RootContext
    SettingActivity mContext;

    @AfterInject
    public void init() {
        // The activity is registered first, then the state machine starts in Idle bound to this
        // composer, then events are subscribed; initViewModel runs last, and showFragment and the
        // date handlers all read mViewModel, so it must exist before a trigger is handled.
        mCommonSegment.setCurrentActivity(mContext);
        mStateSegment.init(this, State.Idle);
        mEventSegment.init(this);
        initViewModel();
    }

    private void initViewModel() {
        Bundle bundle = mContext.getIntent().getExtras();
        // The model is built only once, so when init runs again on rebind the existing model is
        // kept, but initCustomPeriod below still resets its dates from preferences.
        if (mViewModel == null) {
            mViewModel = new SettingModel(bundle.getString("extra.type.settings"),
                    (FragmentType) bundle.getSerializable("extra.fragment.class"));
        }
        initCustomPeriod(mViewModel.getType());
    }

    @Override
    public void subscribeHideCrouton(UiEvent.HideCrouton e) {
        mCommonSegment.hideCrouton();
    }

    /**
     * Saved edit-text dates are used only when both the saved start and end for that screen are
     * non-empty; otherwise both ends fall back to InvestSettingUtil defaults. Any other type
     * leaves the dates untouched.
     */
    private void initCustomPeriod(String type) {
        switch (type) {
            case "start_setting_closed":
                if (!PrefUtils.getSortPref().getCustomStartPeriod().get().equals("") &&
                        !PrefUtils.getSortPref().getCustomEndPeriod().get().equals("")) {
                    mViewModel.setDateFrom(PrefUtils.getSortPref().getCustomStartPeriodEditText().get());
                    mViewModel.setDateTo(PrefUtils.getSortPref().getCustomEndPeriodEditText().get());
                } else {
                    mViewModel.setDateFrom(InvestSettingUtil.formatDateToStringEditText(InvestSettingUtil.getFromIntTime(0, true), true));
                    mViewModel.setDateTo(InvestSettingUtil.formatDateToStringEditText(InvestSettingUtil.getFromIntTime(0, false), false));
                }
                break;
            case "start_setting_report":
                if (!PrefUtils.getSortPref().getCustomReportStartPeriod().get().equals("") &&
                        !PrefUtils.getSortPref().getCustomReportEndPeriod().get().equals("")) {
                    mViewModel.setDateFrom(PrefUtils.getSortPref().getCustomReportStartPeriodEditText().get());
                    mViewModel.setDateTo(PrefUtils.getSortPref().getCustomReportEndPeriodEditText().get());
                } else {
                    mViewModel.setDateFrom(InvestSettingUtil.formatDateToStringEditText(InvestSettingUtil.getFromIntTime(0, true), true));
                    mViewModel.setDateTo(InvestSettingUtil.formatDateToStringEditText(InvestSettingUtil.getFromIntTime(0, false), false));
                }
                break;
        }
    }

    /**
     * method for init fragment
     */
    void showFragment() {
        // ShowFragment permits only Idle, so the machine is returned to Idle before the fragment
        // is built.
        mStateSegment.updateState(EventTrigger.Idle, null);
        initFragment(mViewModel.getFragmentClass(), null);
    }


    /**
     * currentFragment is set here and must exist before any date change or back press, since those
     * all call onConsume on it.
     */
    void initFragment(final Class<? extends BaseModelFragment> setting, Bundle bundle) {
        mFragmentClass = setting;
        currentFragment = (BaseModelFragment) mCommonSegment.initFragment(setting, bundle);
        currentFragment.buildFragment(mViewModel);
    }


    @Override
    public void subscribeEvent(SettingEvents e) {
        // For the custom-period triggers the event's model is the trigger parameter that reaches
        // updateFrom or updateTo.
        mStateSegment.updateState(e.getEventTrigger(), e.getEventModel());
    }

    @Override
    public void subscribeGetAccount(AccountEvent.From.GetAccountData e) {

    }

    @Override
    public void subscribeEventError(ErrorMessage e) {

    }

    /**
     * updating state period from custom date period setting
     *
     * @param info for saving
     */
    void updateFrom(EventModel info) {
        String from = info.getBundle().getString("extra.date");
        // The from date is now written in the current setting pattern P; if the to date's stored
        // pattern Q differs, or is empty, the stored to date is parsed with Q, or with the current
        // format when Q is empty, and rewritten in P so both ends share one format.
        PrefUtils.getSortPref().getDateFormatFrom().put(((SimpleDateFormat) FormatterBuilder.getDateSettingFormat()).toPattern());
        if (!PrefUtils.getSortPref().getDateFormatFrom().get().equals(PrefUtils.getSortPref().getDateFormatTo().get())) {
            updateDateWithNewFormat(false);
        }
        mViewModel.setDateFrom(from);
        currentFragment.onConsume(State.CustomPeriodChangeFrom, mViewModel);
        // CustomPeriodChangeFrom permits only Idle, so without this reset a later change or back
        // press would not be accepted.
        mStateSegment.updateState(EventTrigger.Idle, null);
    }

    /**
     * Passing true reformats the from date, false the to date. The pattern stored for that end, or
     * the current setting format when none is stored, parses the date; on success the stored
     * pattern becomes the current one and the date is re-formatted with it. A ParseException is
     * printed and leaves both the date and the stored pattern unchanged.
     */
    private void updateDateWithNewFormat(boolean from) {
        if (from) {
            DateFormat formatFrom;
            if (PrefUtils.getSortPref().getDateFormatFrom().get().isEmpty()) {
                formatFrom = FormatterBuilder.getDateSettingFormat();
            } else {
                formatFrom = new SimpleDateFormat(PrefUtils.getSortPref().getDateFormatFrom().get(), Locale.getDefault());
            }
            try {
                Date cdate = formatFrom.parse(mViewModel.getDateFrom());
                PrefUtils.getSortPref().getDateFormatFrom().put(((SimpleDateFormat) FormatterBuilder.getDateSettingFormat()).toPattern());
                formatFrom = new SimpleDateFormat(PrefUtils.getSortPref().getDateFormatFrom().get(), Locale.getDefault());
                mViewModel.setDateFrom(formatFrom.format(cdate));
            } catch (ParseException p) {
                p.printStackTrace();
            }
        } else {

            DateFormat formatFrom;
            if (PrefUtils.getSortPref().getDateFormatTo().get().isEmpty()) {
                formatFrom = FormatterBuilder.getDateSettingFormat();
            } else {
                formatFrom = new SimpleDateFormat(PrefUtils.getSortPref().getDateFormatTo().get(), Locale.getDefault());
            }
            try {
                Date cdate = formatFrom.parse(mViewModel.getDateTo());
                PrefUtils.getSortPref().getDateFormatTo().put(((SimpleDateFormat) FormatterBuilder.getDateSettingFormat()).toPattern());
                formatFrom = new SimpleDateFormat(PrefUtils.getSortPref().getDateFormatTo().get(), Locale.getDefault());
                mViewModel.setDateTo(formatFrom.format(cdate));
            } catch (ParseException p) {
                p.printStackTrace();
            }
        }
    }

    /**
     * updating state period to custom date period setting
     *
     * @param info for saving
     */
    void updateTo(EventModel info) {
        String to = info.getBundle().getString("extra.date");
        // Same as updateFrom with the ends swapped: the to pattern is updated and the from date is
        // rewritten when the two stored patterns differ.
        PrefUtils.getSortPref().getDateFormatTo().put(((SimpleDateFormat) FormatterBuilder.getDateSettingFormat()).toPattern());
        if (!PrefUtils.getSortPref().getDateFormatFrom().get().equals(PrefUtils.getSortPref().getDateFormatTo().get())) {
            updateDateWithNewFormat(true);
        }
        mViewModel.setDateTo(to);
        currentFragment.onConsume(State.CustomPeriodChangeTo, mViewModel);
        mStateSegment.updateState(EventTrigger.Idle, null);
    }

    /**
     * Unregisters events, lets the fragment handle back pressing and closes the activity
     */
    void onBackPressedClicked() {
        // Events are unregistered before the fragment and activity are told, so subscribeEvent
        // stops receiving SettingEvents while the screen closes.
        mEventSegment.unregisterEvent();
        currentFragment.onConsume(State.BackPressed, mViewModel);
        mContext.finish();
    }

    /**
     * Fires a trigger with no EventModel; whether it has any effect depends on the current state,
     * and Idle is ignored while idle.
     */
    public void fire(EventTrigger eventState) {
        mStateSegment.updateState(eventState, null);
    }
}
