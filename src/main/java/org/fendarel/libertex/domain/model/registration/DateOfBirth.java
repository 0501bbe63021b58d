/*
 * Date of birth kept as a Calendar that may be absent. It is built from year, month and day,
 * parsed from a "yyyy-MM-dd" string, or left empty. It is shown in the device's date format or in
 * the server format. An empty instance returns null from getDate and "" from both formatters.
 */
package org.fendarel.libertex.domain.model.registration;

import android.content.Context;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.fendarel.libertex.common.LxApplication_;

public class DateOfBirth implements Serializable {

    public static final int DEFAULT_YEAR = 2010;
    public static final int DEFAULT_DAY = 31;
    /**
     * Calendar months are zero-based, so 2010, 11, 31 means 31 December 2010.
     */
    public static final int DEFAULT_MONTH = 11;
    private static final SimpleDateFormat DATE_FORMATTER_FOR_SERVER = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private Calendar calendar = null;

    public DateOfBirth() {
        this.calendar = null;
    }

    /**
     * The month is zero-based, so (1990, 4, 7) is 7 May 1990. The time of day stays the current
     * one from Calendar.getInstance().
     */
    public DateOfBirth(int year, int month, int day) {
        calendar = Calendar.getInstance();
        calendar.set(year, month, day);

    }

    /**
     * SimpleDateFormat is lenient by default, so "1990-13-01" rolls over to 1 January 1991 instead
     * of failing.
     */
    public DateOfBirth(String formattedDate) {
        calendar = Calendar.getInstance();
        try {
            Date date = DATE_FORMATTER_FOR_SERVER.parse(formattedDate);
            calendar.setTime(date);
        } catch (ParseException e) {

            e.printStackTrace();
            // When parsing fails, the stack trace is printed and the default date is used, keeping
            // the current time of day.
            calendar.set(DEFAULT_YEAR, DEFAULT_MONTH, DEFAULT_DAY);
        }
    }

    public Date getDate() {
        return this.calendar != null ? this.calendar.getTime() : null;
    }

    public String getFormattedDate() {

        String formattedDate;

        if (this.calendar == null) {
            formattedDate = "";
        } else {
            Context context = LxApplication_.getInstance().getApplicationContext(); //context is of application context
            DateFormat currentDateFormat = android.text.format.DateFormat.getDateFormat(context);
            formattedDate = currentDateFormat.format(calendar.getTime());
        }

        return formattedDate;
    }

    /**
     * Always formats "yyyy-MM-dd" in the US locale, whatever the device settings, so an instance
     * built from "1990-05-07" returns "1990-05-07".
     */
    public String getFormattedDateForServer() {
        return this.calendar == null ? ""
                : DATE_FORMATTER_FOR_SERVER.format(Long.valueOf(calendar.getTimeInMillis()));
    }

    /**
     * Returns the internal Calendar itself, so changing it changes this object.
     */
    public Calendar getCalendar() {
        return this.calendar;
    }

    public static Calendar getDefaultCalendar(){
        Calendar calendar = Calendar.getInstance();
        calendar.set(DateOfBirth.DEFAULT_YEAR, DateOfBirth.DEFAULT_MONTH, DateOfBirth.DEFAULT_DAY);
        return calendar;
    }

}
