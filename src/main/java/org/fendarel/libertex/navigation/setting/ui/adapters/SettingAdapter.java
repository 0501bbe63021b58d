/*
 * Drives the period list of the settings screen. initDataModel picks the period titles for the
 * model's type and loads the stored period into the model; the rows then read and change the
 * model's period and dates, and save writes the model back to the sort preferences. Period rows
 * come first, one per title, followed by the from and to rows only while the custom period is
 * chosen; every click redraws the whole list.
 */
package org.fendarel.libertex.navigation.setting.ui.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.domain.model.rest.entity.reports.InvestSettingUtil;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;
import org.fendarel.libertex.navigation.internal.ui.utils.SortPreferences_;
import org.fendarel.libertex.navigation.popups.PopupSegment;
import org.fendarel.libertex.navigation.setting.SettingConstants;
import org.fendarel.libertex.navigation.setting.model.SettingModel;

/**
 * Period choices of the Closed or Reports list (by the model's type); the row position is the
 * period code the list finder reads, 4 (checkedCustom) being the custom range. While the custom
 * range is chosen, two more rows show its from and to dates and open the date picker; the picked
 * date comes back through the composer into the model.
 */
@EBean
public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.SettingHolder> {

    /**
     * A period row is a CheckedTextView and a date row a TextView, inflated from different
     * layouts.
     */
    private static final int TYPE_PERIOD = 0;
    private static final int TYPE_DATE = 1;

    /**
     * Both arrays hold five titles, so the date rows always start at position 5.
     */
    private static final int[] CLOSED_PERIODS = {R.string.period_today, R.string.period_today_yesterday,
            R.string.period_week, R.string.period_month, R.string.period_custom};
    private static final int[] REPORT_PERIODS = {R.string.period_month, R.string.period_kvartal,
            R.string.period_year, R.string.period_all_time, R.string.period_custom};

    @RootContext
    Activity mActivity;

    @Bean
    CommonSegment mCommonSegment;

    @Bean
    PopupSegment mPopupSegment;

    /**
     * Null until initDataModel; while null the list has no rows, so no row is bound without a
     * model.
     */
    private SettingModel mModel;

    /**
     * Starts as the Closed titles so getItemViewType has an array before initDataModel.
     */
    private int[] mPeriods = CLOSED_PERIODS;

    /**
     * Shows the model's period, read from the list's stored period.
     */
    public void initDataModel(SettingModel model) {
        mModel = model;
        // Comparing on the constant means any other type, null included, takes the Closed branch.
        if (SettingConstants.SETTING_REPORT.equals(model.getType())) {
            mPeriods = REPORT_PERIODS;
            model.setPeriod(PrefUtils.getSortPref().getPeriodReportFlow().get());
        } else {
            mPeriods = CLOSED_PERIODS;
            model.setPeriod(PrefUtils.getSortPref().getPeriod().get());
        }
    }

    /**
     * Stores the period and the custom range: the dates as shown, and the range's start and end
     * in the forms the Closed and Reports finders read (the end at 23:59:59 of its day).
     */
    public void save(SettingModel model) {
        // The type picks which group of preference keys is written; the period and both date
        // strings come straight from the model.
        SortPreferences_ pref = PrefUtils.getSortPref();
        String from = model.getDateFrom();
        String to = model.getDateTo();
        if (SettingConstants.SETTING_REPORT.equals(model.getType())) {
            pref.getPeriodReportFlow().put(model.getPeriod());
            pref.getCustomReportStartPeriodEditText().put(from);
            pref.getCustomReportEndPeriodEditText().put(to);
            pref.getCustomReportStartPeriod().put(InvestSettingUtil.formatDateStart(from));
            pref.getCustomReportEndPeriod().put(InvestSettingUtil.formatDateEnd(to));
        } else {
            // The Closed start goes through parseDate, so from text that does not parse is stored
            // as the current date and time in the finder's format.
            pref.getPeriod().put(model.getPeriod());
            pref.getCustomStartPeriodEditText().put(from);
            pref.getCustomEndPeriodEditText().put(to);
            // ClosedListObjectsFinder reads the start in FormatterBuilder.getDateFormat().
            pref.getCustomStartPeriod().put(FormatterBuilder.getDateFormat().format(parseDate(from)));
            pref.getCustomEndPeriod().put(InvestSettingUtil.formatDateEnd(to));
        }
    }

    private boolean isCustom() {
        // Null-safe so getItemCount can call it before a model exists.
        return mModel != null && mModel.getPeriod() == SettingConstants.checkedCustom;
    }

    @Override
    public int getItemCount() {
        // Example: with the custom period chosen there are 5 + 2 = 7 rows; with any other period,
        // 5.
        return mModel == null ? 0 : mPeriods.length + (isCustom() ? 2 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 4 are period rows, 5 and 6 the from and to rows.
        return position < mPeriods.length ? TYPE_PERIOD : TYPE_DATE;
    }

    @Override
    public SettingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_PERIOD ? R.layout.setting_item : R.layout.setting_date_item;
        return new SettingHolder(LayoutInflater.from(mActivity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final SettingHolder holder, int position) {
        if (position < mPeriods.length) {
            CheckedTextView view = (CheckedTextView) holder.itemView;
            view.setText(mCommonSegment.el(mPeriods[position]));
            // Checked when the row's position equals the model's period, so a period outside 0 to
            // 4 checks no row.
            view.setChecked(mModel.getPeriod() == position);
            view.setOnClickListener(v -> {
                // The position is read at click time, not captured at bind time. Choosing or
                // leaving the custom period adds or removes the date rows, so the whole list is
                // redrawn.
                mModel.setPeriod(holder.getAdapterPosition());
                notifyDataSetChanged();
            });
        } else {
            // Position 5 is the from row, 6 the to row.
            final boolean isTo = position == mPeriods.length + 1;
            TextView view = (TextView) holder.itemView;
            view.setText(mCommonSegment.el(isTo ? R.string.period_to : R.string.period_from) + " "
                    + (isTo ? mModel.getDateTo() : mModel.getDateFrom()));
            view.setOnClickListener(v -> showDatePicker(isTo));
        }
    }

    private void showDatePicker(boolean isTo) {
        // Both dates are parsed because the picker gets the current range as its bounds as well as
        // the date it opens on.
        Date fromDate = parseDate(mModel.getDateFrom());
        Date toDate = parseDate(mModel.getDateTo());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(isTo ? toDate : fromDate);
        // The field constant tells the popup which date is being edited; the bounds are passed to
        // date first, then from date.
        mPopupSegment.showSettingsDatePickerPopup(isTo ? SettingConstants.FIELD_DATE_TO : SettingConstants.FIELD_DATE_FROM,
                calendar, toDate, fromDate, isTo, mActivity);
    }

    /**
     * A date as shown (FormatterBuilder.getDateSettingFormat()); today when it does not parse.
     */
    private Date parseDate(String date) {
        DateFormat format = FormatterBuilder.getDateSettingFormat();
        try {
            // Only ParseException is caught, and the fallback keeps the current time of day rather
            // than midnight.
            return format.parse(date);
        } catch (ParseException e) {
            return new Date();
        }
    }

    /**
     * The bound row is itemView itself, cast by onBindViewHolder according to the view type.
     */
    static class SettingHolder extends RecyclerView.ViewHolder {

        SettingHolder(View itemView) {
            super(itemView);
        }
    }
}
