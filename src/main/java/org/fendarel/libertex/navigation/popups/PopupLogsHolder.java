/*
 * Binds a popup of checkboxes to logging and analytics flags kept in the preference store returned
 * by PrefUtils.getLogPref(). A caller hands in the views through the setters. It then calls
 * initTraslate to fill labels and headings with text from CommonSegment.el, and then
 * setCheckedChangedListener, which sets each box from its stored flag and registers this object as
 * the listener. After that, each toggle reaches onCheckedChanged, which picks the flag by the
 * view's layout id and writes the new state with put. The holder keeps no flag values itself; it
 * reads and writes the store directly each time.
 */
package org.fendarel.libertex.navigation.popups;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;

public class PopupLogsHolder implements CompoundButton.OnCheckedChangeListener {

    /**
     * Application instance from LxApplication_, used only to build commonSegment in the
     * constructor.
     */
    private Context mContext;

    /**
     * Supplies the display text for each string resource through el(int).
     */
    private CommonSegment commonSegment;

    /**
     * All view fields start null and are filled by the setters or by direct assignment, since they
     * are public. initTraslate and setCheckedChangedListener dereference them without checks, so
     * each one those methods touch must be set first or a NullPointerException follows.
     */
    public CheckBox logsFile;

    public CheckBox logsLocal;
    public CheckBox radioSecondDay;
    public CheckBox radioNewRelic;
    public CheckBox radioLoadingData;

    public CheckBox radioAnalyticsAdjust;

    public CheckBox radioAnalyticsAppdynamic;
    public CheckBox radioAnalyticsTealium;
    public CheckBox radioAnalyticsTalmeDex;
    public CheckBox radioAnalyticsDonkey;
    public CheckBox radioAnalyticsSC;
    public CheckBox radioAnalyticsAll;


    public CheckBox radioRetrofitCurrentQuotes;
    public CheckBox radioRetrofitHistoryQuotes;
    public CheckBox radioRetrofitFxBank;
    public CheckBox radioRetrofitOther;

    public CheckBox radioLxMathematica;

    /**
     * Heading text views get text in initTraslate but no listener, so they never change a
     * preference.
     */
    public TextView tvChoseLogs;
    public TextView tvChoseLogsOther;
    public TextView tvChoseLogsAnalytics;
    public TextView tvChoseLogsRetrofit;

    /**
     * Takes the context from the application rather than a caller, so the holder can be built
     * before any activity or view exists.
     */
    public PopupLogsHolder() {
        mContext = LxApplication_.getInstance();
        commonSegment = CommonSegment_.getInstance_(mContext);
    }

    /**
     * Each setter only stores the view; nothing is wired until the two init methods run, so
     * calling a setter after setCheckedChangedListener leaves the new view without its initial
     * state or listener.
     */
    public void setTvChoseLogsOther(TextView tvChoseLogsOther) {
        this.tvChoseLogsOther = tvChoseLogsOther;
    }

    public void setRadioRetrofitCurrentQuotes(CheckBox radioRetrofitCurrentQuotes) {
        this.radioRetrofitCurrentQuotes = radioRetrofitCurrentQuotes;
    }

    public void setRadioAnalyticsAppdynamic(CheckBox radioAnalyticsAppdynamic) {
        this.radioAnalyticsAppdynamic = radioAnalyticsAppdynamic;
    }

    /**
     * Setter name differs from the field it fills, radioSecondDay, as does setNewRelic below for
     * radioNewRelic.
     */
    public void setSecondDay(CheckBox radioSecondDay) {
        this.radioSecondDay = radioSecondDay;
    }

    public void setRadioLxMathematica(CheckBox radioLxMathematica) {
        this.radioLxMathematica = radioLxMathematica;
    }

    public void setRadioLoadingData(CheckBox radioLoadingData) {
        this.radioLoadingData = radioLoadingData;
    }

    public void setRadioAnalyticsAll(CheckBox radioAnalyticsAll) {
        this.radioAnalyticsAll = radioAnalyticsAll;
    }

    public void setRadioRetrofitHistoryQuotes(CheckBox radioRetrofitHistoryQuotes) {
        this.radioRetrofitHistoryQuotes = radioRetrofitHistoryQuotes;
    }

    public void setRadioRetrofitFxBank(CheckBox radioRetrofitFxBank) {
        this.radioRetrofitFxBank = radioRetrofitFxBank;
    }

    public void setRadioRetrofitOther(CheckBox radioRetrofitOther) {
        this.radioRetrofitOther = radioRetrofitOther;
    }

    public void setTvChoseLogsRetrofit(TextView tvChoseLogsRetrofit) {
        this.tvChoseLogsRetrofit = tvChoseLogsRetrofit;
    }

    public void setTvChoseLogs(TextView tvChoseLogs) {
        this.tvChoseLogs = tvChoseLogs;
    }

    public void setTvChoseLogsAnalytics(TextView tvChoseLogsAnalytics) {
        this.tvChoseLogsAnalytics = tvChoseLogsAnalytics;
    }

    public void setLogsFile(CheckBox logsFile) {
        this.logsFile = logsFile;
    }

    public void setNewRelic(CheckBox radioNewRelic) {
        this.radioNewRelic = radioNewRelic;
    }

    public void setLogsLocal(CheckBox logsLocal) {
        this.logsLocal = logsLocal;
    }

    public void setRadioAnalyticsAdjust(CheckBox radioAnalyticsAdjust) {
        this.radioAnalyticsAdjust = radioAnalyticsAdjust;
    }

    public void setRadioAnalyticsTealium(CheckBox radioAnalyticsTealium) {
        this.radioAnalyticsTealium = radioAnalyticsTealium;
    }

    public void setRadioAnalyticsTalmeDex(CheckBox radioAnalyticsTalmeDex) {
        this.radioAnalyticsTalmeDex = radioAnalyticsTalmeDex;
    }

    public void setRadioAnalyticsDonkey(CheckBox radioAnalyticsDonkey) {
        this.radioAnalyticsDonkey = radioAnalyticsDonkey;
    }

    public void setRadioAnalyticsSC(CheckBox radioAnalyticsSC) {
        this.radioAnalyticsSC = radioAnalyticsSC;
    }

    /**
     * Sets label text on most boxes and on all four headings. radioNewRelic,
     * radioAnalyticsAppdynamic, radioSecondDay and radioLoadingData get no text here and keep
     * whatever their layout gives them.
     */
    public void initTraslate() {

        logsFile.setText(commonSegment.el(R.string.logs_file));
        logsLocal.setText(commonSegment.el(R.string.logs_local));

        radioAnalyticsAdjust.setText(commonSegment.el(R.string.logs_analytics_adjust));
        radioAnalyticsTealium.setText(commonSegment.el(R.string.logs_analytics_tealium));
        radioAnalyticsTalmeDex.setText(commonSegment
                .el(R.string.logs_analytics_tracker));
        radioAnalyticsDonkey.setText(commonSegment.el(R.string.logs_analytics_donkey));
        radioAnalyticsSC.setText(commonSegment.el(R.string.logs_analytics_sc));
        tvChoseLogs.setText(commonSegment.el(R.string.choose_logs));
        tvChoseLogsAnalytics.setText(commonSegment.el(R.string.logs_analytics));
        tvChoseLogsRetrofit.setText(commonSegment.el(R.string.logs_retrofit));
        radioRetrofitCurrentQuotes.setText(commonSegment
                .el(R.string.logs_retrofit_current_quotes));
        radioRetrofitHistoryQuotes.setText(commonSegment.el(R.string.logs_retrofit_history_quotes));
        radioRetrofitFxBank.setText(commonSegment.el(R.string.logs_retrofit_fxbank));
        radioRetrofitOther.setText(commonSegment
                .el(R.string.logs_retrofit_all));
        radioAnalyticsAll.setText(commonSegment.el(R.string.logs_analytics_all));
        tvChoseLogsOther.setText(commonSegment.el(R.string.logs_other));
        radioLxMathematica.setText(commonSegment.el(R.string.logs_laxmathematica));

    }

    /**
     * Restores state and then attaches listeners. It must run after every box it touches has been
     * set, and it can be called again to refresh the boxes from the store.
     */
    public void setCheckedChangedListener() {

        // Boxes are set from stored flags before any listener is attached, so these setChecked
        // calls do not fire onCheckedChanged and do not write the same values back to the store.
        logsFile.setChecked(PrefUtils.getLogPref().getSaveLogsFile().get());
        logsLocal.setChecked(PrefUtils.getLogPref().getSaveLogsLocal().get());
        radioNewRelic.setChecked(PrefUtils.getLogPref().getIsNewRelicEnabled().get());
        radioAnalyticsAdjust.setChecked(PrefUtils.getLogPref().getShowLogsAdjust().get());
        radioAnalyticsAppdynamic.setChecked(PrefUtils.getLogPref().getSaveLogsAppDynamic().get());
        radioSecondDay.setChecked(PrefUtils.getLogPref().getIsSecondDay().get());
        radioAnalyticsTealium.setChecked(PrefUtils.getLogPref().getShowLogsTealium().get());
        radioAnalyticsTalmeDex.setChecked(PrefUtils.getLogPref().getShowLogsTracker().get());
        radioAnalyticsDonkey.setChecked(PrefUtils.getLogPref().getShowLogsDonky().get());
        radioAnalyticsSC.setChecked(PrefUtils.getLogPref().getShowLogsSC().get());
        radioRetrofitHistoryQuotes.setChecked(PrefUtils.getLogPref()
                                                       .getShowLogsHistoryQuotes()
                                                       .get());
        radioRetrofitCurrentQuotes.setChecked(PrefUtils.getLogPref()
                                                       .getShowLogsCurrentQuotes()
                                                       .get());
        radioRetrofitFxBank.setChecked(PrefUtils.getLogPref().getShowLogsFxBank().get());
        radioRetrofitOther.setChecked(PrefUtils.getLogPref().getShowLogsOther().get());
        radioAnalyticsAll.setChecked(PrefUtils.getLogPref().getShowLogsAllAnalytics().get());
        radioLxMathematica.setChecked(PrefUtils.getLogPref().getShowLogsLaMathematica().get());
        radioLoadingData.setChecked(PrefUtils.getLogPref().getIsTimeLoadingEnabled().get());

        // Registered only now, so from here on each user toggle, or any later setChecked that
        // changes state, goes to onCheckedChanged.
        logsFile.setOnCheckedChangeListener(this);
        logsLocal.setOnCheckedChangeListener(this);
        radioNewRelic.setOnCheckedChangeListener(this);
        radioAnalyticsAdjust.setOnCheckedChangeListener(this);
        radioAnalyticsAppdynamic.setOnCheckedChangeListener(this);
        radioSecondDay.setOnCheckedChangeListener(this);
        radioAnalyticsTealium.setOnCheckedChangeListener(this);
        radioAnalyticsTalmeDex.setOnCheckedChangeListener(this);
        radioAnalyticsDonkey.setOnCheckedChangeListener(this);
        radioAnalyticsSC.setOnCheckedChangeListener(this);
        radioAnalyticsAll.setOnCheckedChangeListener(this);
        radioRetrofitCurrentQuotes.setOnCheckedChangeListener(this);
        radioRetrofitHistoryQuotes.setOnCheckedChangeListener(this);
        radioRetrofitFxBank.setOnCheckedChangeListener(this);
        radioRetrofitOther.setOnCheckedChangeListener(this);
        radioLxMathematica.setOnCheckedChangeListener(this);
        radioLoadingData.setOnCheckedChangeListener(this);
    }

    /**
     * Selects the preference by layout id rather than by field, so a box only has an effect if its
     * id in the layout matches one of these cases. Any other id falls to default and writes
     * nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            // Ids do not always match field names: logsFile carries R.id.radioFile and logsLocal
            // carries R.id.radioLocal.
            case R.id.radioFile:
                PrefUtils.getLogPref().getSaveLogsFile().put(isChecked);
                break;
            case R.id.radioLocal:
                PrefUtils.getLogPref().getSaveLogsLocal().put(isChecked);
                break;
            // Checking "all" also turns on the Adjust, AppDynamic, Donky, Tracker and SC flags,
            // but not Tealium. Only the stored flags change; the individual boxes on screen keep
            // their current checked state until setCheckedChangedListener runs again. Unchecking
            // "all" clears only the all-analytics flag, so for example Adjust stays true if it was
            // true.
            case R.id.radioAnalyticsAll:
                if (isChecked) {
                    PrefUtils.getLogPref().getShowLogsAdjust().put(isChecked);
                    PrefUtils.getLogPref().getSaveLogsAppDynamic().put(isChecked);
                    PrefUtils.getLogPref().getShowLogsDonky().put(isChecked);
                    PrefUtils.getLogPref().getShowLogsTracker().put(isChecked);
                    PrefUtils.getLogPref().getShowLogsSC().put(isChecked);
                }
                PrefUtils.getLogPref().getShowLogsAllAnalytics().put(isChecked);
                break;
            case R.id.radioAnalyticsAdjust:
                PrefUtils.getLogPref().getShowLogsAdjust().put(isChecked);
                break;
            case R.id.radioAnalyticsAppdynamic:
                PrefUtils.getLogPref().getSaveLogsAppDynamic().put(isChecked);
                break;
            case R.id.radioAnalyticsTealium:
                PrefUtils.getLogPref().getShowLogsTealium().put(isChecked);
                break;
            case R.id.radioAnalyticsTalmeDex:
                PrefUtils.getLogPref().getShowLogsTracker().put(isChecked);
                break;
            case R.id.radioAnalyticsDonkey:
                PrefUtils.getLogPref().getShowLogsDonky().put(isChecked);
                break;
            case R.id.radioAnalyticsSC:
                PrefUtils.getLogPref().getShowLogsSC().put(isChecked);
                break;
            case R.id.radioSecondDay:
                PrefUtils.getLogPref().getIsSecondDay().put(isChecked);
                break;
            // This id is the one the radioLoadingData box must carry for its toggle to reach the
            // time-loading flag.
            case R.id.radioLoadinData:
                PrefUtils.getLogPref().getIsTimeLoadingEnabled().put(isChecked);
                break;
            case R.id.radioNewRelic:
                PrefUtils.getLogPref().getIsNewRelicEnabled().put(isChecked);
                break;
            case R.id.radioRetrofitCurrentQuotes:
                PrefUtils.getLogPref().getShowLogsCurrentQuotes().put(isChecked);
                break;
            case R.id.radioRetrofitHistoryQuotes:
                PrefUtils.getLogPref().getShowLogsHistoryQuotes().put(isChecked);
                break;
            case R.id.radioRetrofitFxBank:
                PrefUtils.getLogPref().getShowLogsFxBank().put(isChecked);
                break;
            case R.id.radioRetrofitOther:
                PrefUtils.getLogPref().getShowLogsOther().put(isChecked);
                break;
            case R.id.radioLxMathematica:
                PrefUtils.getLogPref().getShowLogsLaMathematica().put(isChecked);
                break;
            default:
                break;
        }
    }


}
