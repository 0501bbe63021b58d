/*
 * Builds the two views of a dialog for choosing which logs get saved: a header with a blue divider
 * and a localized title, and a content panel of checkboxes and section labels. Both methods use
 * the application context from LxApplication_ and the CommonSegment built from it at construction,
 * never a context passed in by a caller. getPopupContent hands every view it finds to a fresh
 * PopupLogsHolder and lets the holder apply translations and listeners. Only after that does it
 * restore the file and local checkboxes from the stored log preferences. Each call inflates new
 * views, so the header and content can be requested separately and in either order.
 */
package org.fendarel.libertex.navigation.popups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;

@EBean
public class SaveLogsPopupSegment {

    /**
     * The application instance is the context for inflation, resources and CommonSegment, so no
     * activity is needed to build these views.
     */
    private Context mContext = LxApplication_.getInstance();
    private CommonSegment commonSegment = CommonSegment_.getInstance_(mContext);

    View getPopupHeader() {

        // The view is inflated with a null parent and attachToRoot false, so it comes back
        // detached and the caller must place it in its dialog.
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.message_dialog_header,
                null, false);

        TextView title = (TextView) view.findViewById(R.id.titleView);
        View divider = view.findViewById(R.id.divider);
        divider.setBackgroundColor(mContext.getResources().getColor(R.color.blue));
        title.setText(commonSegment.el(R.string.save_logs));

        return view;
    }

    View getPopupContent() {

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content = inflater.inflate(R.layout.logs_dialog_content,
                null, false);

        // The root was inflated without a parent, so its XML layout parameters are dropped. These
        // replace them: the width wraps its content and the height is taken from the dialogWidth
        // dimension.
        content.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                mContext.getResources().getDimensionPixelSize(R.dimen.dialogWidth)
        ));

        // A new holder is made on each call to collect the views below. A view id that is missing
        // from the layout gives null here, and that null is passed on to the holder.
        PopupLogsHolder logsHolder = new PopupLogsHolder();

        TextView tvChoseLogs = (TextView) content.findViewById(R.id.tvChoseLogs);
        TextView tvChoseLogsRetrofit = (TextView) content.findViewById(R.id.tvChoseLogsRetrofit);
        TextView tvChoseLogsAnalytics = (TextView) content.findViewById(R.id.tvChoseLogsAnalytics);
        TextView tvChoseLogsOther = (TextView) content.findViewById(R.id.tvChoseLogsOther);

        CheckBox logsFile = (CheckBox) content.findViewById(R.id.radioFile);
        CheckBox logsLocal = (CheckBox) content.findViewById(R.id.radioLocal);
        CheckBox radioAnalyticsAdjust = (CheckBox) content.findViewById(R.id.radioAnalyticsAdjust);
        CheckBox radioAnalyticsTealium = (CheckBox) content.findViewById(R.id.radioAnalyticsTealium);
        CheckBox radioAnalyticsTalmeDex = (CheckBox) content.findViewById(R.id.radioAnalyticsTalmeDex);
        CheckBox radioAnalyticsDonkey = (CheckBox) content.findViewById(R.id.radioAnalyticsDonkey);
        CheckBox radioAnalyticsSC = (CheckBox) content.findViewById(R.id.radioAnalyticsSC);
        CheckBox radioRetrofitCurrentQuotes = (CheckBox) content.findViewById(R.id.radioRetrofitCurrentQuotes);
        CheckBox radioRetrofitFxBank = (CheckBox) content.findViewById(R.id.radioRetrofitFxBank);
        CheckBox radioRetrofitHistoryQuotes = (CheckBox) content.findViewById(R.id.radioRetrofitHistoryQuotes);
        CheckBox radioRetrofitOther = (CheckBox) content.findViewById(R.id.radioRetrofitOther);
        CheckBox radioAnalyticsAll = (CheckBox) content.findViewById(R.id.radioAnalyticsAll);
        CheckBox radioLxMathematica = (CheckBox) content.findViewById(R.id.radioLxMathematica);
        CheckBox radioAnalyticsAppdynamic = (CheckBox) content.findViewById(R.id.radioAnalyticsAppdynamic);
        CheckBox radioSecondDay = (CheckBox) content.findViewById(R.id.radioSecondDay);
        CheckBox radioNewRelic = (CheckBox) content.findViewById(R.id.radioNewRelic);
        CheckBox radioLoadinData = (CheckBox) content.findViewById(R.id.radioLoadinData);

        logsHolder.setLogsFile(logsFile);
        logsHolder.setNewRelic(radioNewRelic);
        logsHolder.setLogsLocal(logsLocal);
        logsHolder.setRadioAnalyticsAdjust(radioAnalyticsAdjust);
        logsHolder.setRadioAnalyticsTalmeDex(radioAnalyticsTalmeDex);
        logsHolder.setRadioAnalyticsTealium(radioAnalyticsTealium);
        logsHolder.setRadioAnalyticsDonkey(radioAnalyticsDonkey);
        logsHolder.setRadioAnalyticsSC(radioAnalyticsSC);
        logsHolder.setTvChoseLogs(tvChoseLogs);
        logsHolder.setTvChoseLogsAnalytics(tvChoseLogsAnalytics);
        logsHolder.setTvChoseLogsRetrofit(tvChoseLogsRetrofit);
        logsHolder.setRadioRetrofitCurrentQuotes(radioRetrofitCurrentQuotes);
        logsHolder.setRadioRetrofitFxBank(radioRetrofitFxBank);
        logsHolder.setRadioRetrofitHistoryQuotes(radioRetrofitHistoryQuotes);
        logsHolder.setRadioRetrofitOther(radioRetrofitOther);
        logsHolder.setRadioAnalyticsAll(radioAnalyticsAll);
        logsHolder.setTvChoseLogsOther(tvChoseLogsOther);
        logsHolder.setRadioLxMathematica(radioLxMathematica);
        logsHolder.setRadioLoadingData(radioLoadinData);
        logsHolder.setRadioAnalyticsAppdynamic(radioAnalyticsAppdynamic);
        logsHolder.setSecondDay(radioSecondDay);

        // Translations and listeners are set up only after every setter above has run, so the
        // holder works with the full set of views.
        logsHolder.initTraslate();
        logsHolder.setCheckedChangedListener();

        // The saved values are applied last, after the holder has been wired, so the two boxes
        // open showing the stored file and local choices.
        logsFile.setChecked(PrefUtils.getLogPref().getSaveLogsFile().get());
        logsLocal.setChecked(PrefUtils.getLogPref().getSaveLogsLocal().get());

        return content;
    }
}
