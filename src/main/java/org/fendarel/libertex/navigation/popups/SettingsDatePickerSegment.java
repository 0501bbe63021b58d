/*
 * Builds a date picker panel for one end of a from/to range and keeps the chosen day within bounds
 * as the user changes it. getDatePickerPopupContent inflates the layout, starts the picker at the
 * day in cal, records today at midnight, and installs a listener. That listener compares each new
 * day, with its time cut off by getDate, against today and against the from and to dates. A day
 * after today, or a bound later than today, resets the picker to today with a toast. Otherwise, a
 * to day before the from day, or a from day after the to day, snaps the picker to the other bound.
 * getDateOfBirth reads the picker, so getDatePickerPopupContent must run first.
 */
package org.fendarel.libertex.navigation.popups;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.R;
import org.fendarel.libertex.domain.model.registration.DateOfBirth;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;

@EBean
public class SettingsDatePickerSegment {

    /**
     * This offset is used with the Date(int,int,int) constructor, which counts years from 1900;
     * for example, 2024 becomes 124.
     */
    private static final int CONST_START_YEAR = 1900;

    @Bean
    CommonSegment mCommonSegment;

    private DatePicker mDatePicker;
    private Toast toast;
    /**
     * Holds today at midnight, captured once when the content is built and not refreshed by later
     * changes.
     */
    private Date dateCurrent;

    /**
     * These start as the day read from cal; clearDate overwrites them with today's year,
     * zero-based month and day.
     */
    private int yearInit;
    private int monthInit;
    private int dayInit;
    /**
     * Midnight copies of the caller's bounds. getDate returns new Date objects, so the setTime
     * calls below change these copies and not the caller's dates.
     */
    private Date mToDate;
    private Date mFromDate;

    View getDatePickerPopupContent(final Calendar cal, final Date toDate, final Date fromDate, final boolean isTo, final Activity activity) {

        LayoutInflater inflater = LayoutInflater.from(activity);
        View content = inflater.inflate(R.layout.datapicker_dialog_content, null, false);
        mDatePicker = (DatePicker) content.findViewById(R.id.datePicker);
        // Blocks focus on the picker's inner fields, so they cannot be focused for editing.
        mDatePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

        yearInit = cal.get(Calendar.YEAR);
        monthInit = cal.get(Calendar.MONTH);
        dayInit = cal.get(Calendar.DAY_OF_MONTH);

        mToDate = getDate(toDate);
        mFromDate = getDate(fromDate);

        Calendar call = GregorianCalendar.getInstance();
        // Setting the year, month and day to their own values leaves the time unchanged; getDate
        // then cuts it to midnight so that comparisons work on whole days.
        call.set(call.get(Calendar.YEAR), call.get(Calendar.MONTH), call.get(Calendar.DATE));
        dateCurrent = getDate(call.getTime());

        mDatePicker.init(yearInit, monthInit, dayInit, new OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                // The new day is read from the embedded calendar view and cut to midnight, so
                // picking today compares equal to dateCurrent.
                Date dataSet = getDate(new Date(view.getCalendarView().getDate()));
                // The bounds are copied again on every change, so a snap made during an earlier
                // change does not carry into this comparison.
                mToDate = getDate(toDate);
                mFromDate = getDate(fromDate);

                // Date.compareTo returns -1, 0 or 1. Example: with today as 10 May, picking 12 May
                // makes dataSet compare as 1, and clearDate resets the picker to today. A to or
                // from bound after 10 May has the same effect.
                if (dataSet.compareTo(dateCurrent) == 1 ||
                        (mToDate != null && dateCurrent.compareTo(mToDate) == -1) ||
                        (mFromDate != null && dateCurrent.compareTo(mFromDate) == -1)) {
                    clearDate();
                } else if (isTo) {
                    if (mFromDate != null) {
                        if (mToDate != null) {
                            // Example with from as 3 May: picking a to day of 1 May copies 3 May
                            // into mToDate, shows the wrong-date toast and moves the picker to 3
                            // May.
                            if (dataSet.getTime() < mFromDate.getTime()) {
                                mToDate.setTime(mFromDate.getTime());
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(mToDate);
                                Toast.makeText(activity, mCommonSegment.el(R.string.wrong_format_date), Toast.LENGTH_SHORT).show();
                                mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                            }
                        }


                    }
                } else {
                    if (mFromDate != null) {
                        if (mToDate != null) {
                            // Mirrors the to case: a from day after the to day is replaced by the
                            // to day, with the same toast.
                            if (dataSet.getTime() > mToDate.getTime()) {
                                mFromDate.setTime(mToDate.getTime());
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(mFromDate);
                                Toast.makeText(activity, mCommonSegment.el(R.string.wrong_format_date), Toast.LENGTH_SHORT).show();
                                mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                            }
                        }
                    }
                }
            }

            // Resets the start fields and the bound being edited to today, then moves the picker
            // there.
            private void clearDate() {
                Calendar currentTime = Calendar.getInstance();
                yearInit = currentTime.get(Calendar.YEAR);
                monthInit = currentTime.get(Calendar.MONTH);
                dayInit = currentTime.get(Calendar.DAY_OF_MONTH);

                // Only the bound being edited is moved to today. The Date constructor takes the
                // year minus 1900 and a zero-based month, which matches the Calendar values.
                if (mToDate != null && isTo)
                    mToDate.setTime(new Date(yearInit - CONST_START_YEAR, monthInit, dayInit).getTime());
                if (mFromDate != null && !isTo)
                    mFromDate.setTime(new Date(yearInit - CONST_START_YEAR, monthInit, dayInit).getTime());

                // Any previous toast is cancelled first, so repeated invalid picks do not queue
                // several messages.
                if (toast != null) toast.cancel();

                toast = Toast.makeText(activity, mCommonSegment.el(R.string.wrong_format_date), Toast.LENGTH_SHORT);
                toast.show();
                mDatePicker.updateDate(yearInit, monthInit, dayInit);
            }
        });

        return content;
    }

    /**
     * Returns a new Date at 00:00:00.000 of the same day in the default time zone; for example, 10
     * May 15:42 becomes 10 May 00:00. The argument must not be null, because Calendar.setTime
     * reads its time.
     */
    protected Date getDate(Date dataSet) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dataSet);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTime();
    }

    /**
     * The month is zero-based, as DatePicker returns it. This fails if mDatePicker has not yet
     * been set by getDatePickerPopupContent.
     */
    public DateOfBirth getDateOfBirth() {
        return new DateOfBirth(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
    }
}
