/*
 * Runs the settings screen for choosing which logs are saved. After view injection, afterViews
 * hands every checkbox and label to a PopupLogsHolder, which then translates the labels and
 * installs change listeners. Last, it sets the file and local checkboxes from the stored log
 * preferences. The fragment keeps no other state and ignores model updates.
 */
package org.fendarel.libertex.navigation.main.ui.fragments.usersetting;

import android.widget.CheckBox;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.main.backend.State;
import org.fendarel.libertex.navigation.main.model.MainModel;
import org.fendarel.libertex.navigation.popups.PopupLogsHolder;

@EFragment(R.layout.fragment_saving_log)
public class LogFragment extends BaseModelFragment<State, MainModel> {
    /**
     * These are bound by AndroidAnnotations from view ids that match their names, and all
     * seventeen are passed to the holder below.
     */
    @ViewById CheckBox radioFile, radioRetrofitCurrentQuotes, radioRetrofitFxBank, radioRetrofitHistoryQuotes, radioRetrofitOther,
            radioLocal, radioNewRelic, radioSecondDay, radioLxMathematica, radioAnalyticsTalmeDex, radioAnalyticsAll,
            radioAnalyticsTealium, radioAnalyticsDonkey, radioAnalyticsSC, radioLoadinData, radioAnalyticsAppdynamic, radioAnalyticsAdjust;
    /**
     * All four labels are also given to the holder, which handles them in initTraslate and the
     * listener setup.
     */
    @ViewById TextView tvChoseLogs, tvChoseLogsAnalytics, tvChoseLogsOther, tvChoseLogsRetrofit;
    @AfterViews
    public void afterViews() {
        activity = getActivity();
        mCommonSegment.setToolbarTitle(mCommonSegment.el(R.string.save_logs));
        // All setters run before initTraslate and setCheckedChangedListener, so the holder has
        // every view before its two setup calls.
        PopupLogsHolder petLogHolder = new PopupLogsHolder();
        petLogHolder.setLogsFile(radioFile);
        petLogHolder.setLogsLocal(radioLocal);
        petLogHolder.setRadioAnalyticsAdjust(radioAnalyticsAdjust);
        petLogHolder.setRadioAnalyticsTalmeDex(radioAnalyticsTalmeDex);
        petLogHolder.setRadioAnalyticsTealium(radioAnalyticsTealium);
        petLogHolder.setRadioAnalyticsDonkey(radioAnalyticsDonkey);
        petLogHolder.setRadioAnalyticsSC(radioAnalyticsSC);
        petLogHolder.setTvChoseLogs(tvChoseLogs);
        petLogHolder.setTvChoseLogsAnalytics(tvChoseLogsAnalytics);
        petLogHolder.setTvChoseLogsRetrofit(tvChoseLogsRetrofit);
        petLogHolder.setRadioRetrofitCurrentQuotes(radioRetrofitCurrentQuotes);
        petLogHolder.setRadioRetrofitFxBank(radioRetrofitFxBank);
        petLogHolder.setRadioRetrofitHistoryQuotes(radioRetrofitHistoryQuotes);
        petLogHolder.setRadioRetrofitOther(radioRetrofitOther);
        petLogHolder.setNewRelic(radioNewRelic);
        petLogHolder.setRadioAnalyticsAll(radioAnalyticsAll);
        petLogHolder.setTvChoseLogsOther(tvChoseLogsOther);
        petLogHolder.setRadioLxMathematica(radioLxMathematica);
        petLogHolder.setRadioAnalyticsAppdynamic(radioAnalyticsAppdynamic);
        petLogHolder.setSecondDay(radioSecondDay);
        petLogHolder.setRadioLoadingData(radioLoadinData);
        petLogHolder.initTraslate();
        petLogHolder.setCheckedChangedListener();
        // The two stored values are restored after the listeners are installed. If a stored value
        // differs from the box's current state, setChecked notifies any listener the holder
        // attached to that box.
        radioFile.setChecked(PrefUtils.getLogPref().getSaveLogsFile().get());
        radioLocal.setChecked(PrefUtils.getLogPref().getSaveLogsLocal().get());
    }

    /**
     * Model updates are ignored, because the screen's content comes only from preferences and the
     * holder.
     */
    @Override
    public void onConsume(State state, MainModel mm) {

    }
}
