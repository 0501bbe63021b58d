/*
 * Shows the birth date picker for registration and reads back the chosen date.
 * getDatePickerPopupContent must run first, because getDateOfBirth reads the picker it stores and
 * would fail on a null field otherwise.
 */
package org.fendarel.libertex.navigation.popups;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.R;
import org.fendarel.libertex.domain.model.registration.DateOfBirth;
import org.fendarel.libertex.navigation.registration.models.FillingViewModel;

@EBean
public class RegistrationDatePickerSegment {

    private DatePicker mDatePicker;

    /**
     * The layout's root must be a DatePicker for the cast to work. The start date comes from the
     * model's date of birth, or from DateOfBirth.getDefaultCalendar when the model has none or its
     * calendar is null.
     */
    View getDatePickerPopupContent(FillingViewModel model, Activity activity) {
        mDatePicker =
                (DatePicker) LayoutInflater.from(activity).inflate(R.layout.datapicker_dialog_content, null, false);
        Calendar calendar = null;
        if(model.getDateOfBirth() != null) {
            calendar = model.getDateOfBirth().getCalendar();
        }

        if(calendar == null) {
            calendar = DateOfBirth.getDefaultCalendar();
        }

        // Calendar.MONTH is zero-based, as DatePicker.init expects, so 15 March 1990 becomes
        // init(1990, 2, 15) with no shift.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        mDatePicker.init(year, month, day, null);
        // Caps the picker at the current moment, so a future birth date cannot be picked.
        mDatePicker.setMaxDate(new Date().getTime());
        // Keeps the picker's child fields from taking focus, so selection goes through the
        // picker's own controls.
        mDatePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        return mDatePicker;
    }

    /**
     * Builds a new DateOfBirth from the picker's current values each call, with the month
     * zero-based as the picker reports it, so March comes back as 2.
     */
    public DateOfBirth getDateOfBirth() {
        return new DateOfBirth(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
    }
}
