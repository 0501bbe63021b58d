/*
 * Enum whose three constants, any, positive and negative, sit beside static helpers that convert
 * report dates between the server's date-time text and display or filter formats, compute preset
 * start dates and map list indexes to instrument types. Filter helpers pick their pattern from the
 * sort preferences: the saved From or To pattern when it is not empty, else FormatterBuilder's
 * date-setting format. Dates sent out end with a literal time suffix, T00:00:00 for starts and
 * T23:59:59 for ends. On a parse failure formatDateToString returns its input and the other
 * parsing helpers return null.
 */
package org.fendarel.libertex.domain.model.rest.entity.reports;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.domain.model.rest.entity.invest.InstrumentType;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;

public enum InvestSettingUtil{
    any,
    positive,
    negative;

    public static String formatDateToString(String str_date) {
        String result = str_date;

        try {
            // Parses the yyyy-MM-dd'T'hh:mm:ss form with the device locale. A ParseException
            // prints its stack trace and the raw input is returned unchanged; a null input throws
            // NullPointerException, which is not caught.
            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss", Locale.getDefault());
            Date date = originalFormat.parse(str_date);
            result = FormatterBuilder.getDateFormat().format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }


    public static String formatDateToStringEditText(String str_date, boolean isFrom){
        String result = null;
        try {
            DateFormat originalFormat ;
            if (isFrom){
                if (PrefUtils.getSortPref().getDateFormatFrom().get().isEmpty()){
                    originalFormat = FormatterBuilder.getDateSettingFormat();
                }else {
                    // Builds a new SimpleDateFormat per call from the saved pattern with the
                    // device locale; the To branch below mirrors this with the To preference.
                    originalFormat = new SimpleDateFormat(PrefUtils.getSortPref().getDateFormatFrom().get(), Locale.getDefault());
                }
            }else {
                if (PrefUtils.getSortPref().getDateFormatTo().get().isEmpty()){
                    originalFormat = FormatterBuilder.getDateSettingFormat();
                }else {
                    originalFormat = new SimpleDateFormat(PrefUtils.getSortPref().getDateFormatTo().get(), Locale.getDefault());
                }
            }

            // Drop the trailing "Thh:mm:ss" part before parsing
            Date date =originalFormat.parse(str_date.substring(0,str_date.length()-9));
            // Parses and formats with the same pattern, so the output is the input's date part
            // normalized to that pattern. The cut removes exactly nine characters, as in a
            // T23:59:59 suffix; an input shorter than nine characters throws
            // StringIndexOutOfBoundsException, which is not caught, and a ParseException leaves
            // null.
            result = originalFormat.format(date);
        } catch (ParseException e) {

        }
        return result;
    }

    public static String formatDateStart(String str_date){
        String result = null;
        try {
            DateFormat originalFormat = FormatterBuilder.getDateSettingFormat();
            Date date =originalFormat.parse(str_date);
            // Reformats the picked date as yyyy-MM-dd with Locale.US so the digits do not depend
            // on the device locale, then appends midnight; a date that fails to parse gives null.
            SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            result = newFormat.format(date);
            result += "T00:00:00";
        } catch (ParseException e) {

        }
        return result;
    }
    public static String formatDateEnd(String str_date){
        String result = null;
        try {
            DateFormat originalFormat = FormatterBuilder.getDateSettingFormat();
            Date date =originalFormat.parse(str_date);
            SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            result = newFormat.format(date);
            // Appends the last second of the day so an end bound covers the whole chosen day;
            // otherwise this matches formatDateStart.
            result += "T23:59:59";

        } catch (ParseException e) {

        }
        return result;
    }


    public static String getFromIntTime(int i, boolean isFrom) {
        // Starts from today's midnight in GMT: HOUR_OF_DAY is set to 0 and the smaller fields
        // cleared, so the base day is the current GMT day, which can differ from the device's
        // local day.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.clear(Calendar.MINUTE);
        c.clear(Calendar.SECOND);
        c.clear(Calendar.MILLISECOND);

        DateFormat originalFormat ;
        if (isFrom){
            if (PrefUtils.getSortPref().getDateFormatFrom().get().isEmpty()){
                originalFormat = FormatterBuilder.getDateSettingFormat();
            }else {
                originalFormat = new SimpleDateFormat(PrefUtils.getSortPref().getDateFormatFrom().get(), Locale.getDefault());
            }
        }else {
            if (PrefUtils.getSortPref().getDateFormatTo().get().isEmpty()){
                originalFormat = FormatterBuilder.getDateSettingFormat();
            }else {
                originalFormat = new SimpleDateFormat(PrefUtils.getSortPref().getDateFormatTo().get(), Locale.getDefault());
            }
        }
        // Clones before changing the time zone so the format returned by FormatterBuilder is not
        // switched to GMT for its other users; the clone then prints the GMT midnight as that same
        // calendar day.
        originalFormat = (DateFormat) originalFormat.clone();
        originalFormat.setTimeZone(c.getTimeZone());
        String result = null;
        // Index 0 gives today, 1 yesterday, 2 seven days back, 3 thirty days back and any other
        // value today, each followed by T00:00:00.
        switch(i){
            case 0:
                result = originalFormat.format(c.getTime());
                result +="T00:00:00";
                break;
            case 1:
                // 86400000 ms is one day; subtracting it from GMT midnight is exact because GMT
                // has no daylight-saving shift.
                Date d = new Date(c.getTime().getTime()-86400000);
                result = originalFormat.format(d);
                result +="T00:00:00";
                break;
            case 2:
                // 604800000 ms is seven days.
                Date d1 = new Date(c.getTime().getTime()-604800000);
                result = originalFormat.format(d1);
                result +="T00:00:00";
                break;
            case 3:
                int day = c.get(Calendar.DAY_OF_MONTH);
                // Calendar is lenient by default, so a non-positive day rolls back into earlier
                // months: on day 5, 5-30 is -25, which lands exactly 30 days before.
                c.set(Calendar.DAY_OF_MONTH,day-30);
                result = originalFormat.format(c.getTime());
                result +="T00:00:00";
                LxLog.e(" data set", String.valueOf(result));
                break;
            default:
                result = originalFormat.format(c.getTime());
                result +="T00:00:00";
                break;
        }
        return result;
    }

    public static String getFromIntTimeForReportFlow(int i) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.clear(Calendar.MINUTE);
        c.clear(Calendar.SECOND);
        c.clear(Calendar.MILLISECOND);

        // Always uses yyyy-MM-dd with Locale.US, ignoring the saved patterns, and GMT to match the
        // calendar's midnight.
        DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        originalFormat.setTimeZone(c.getTimeZone());
        String result;
        // Index 0 gives 30 days back, 1 gives 90, 2 one year back, 3 a fixed start set below and
        // any other value today, each followed by T00:00:00.
        switch(i){
            case 0:
                int day = c.get(Calendar.DAY_OF_MONTH);
                c.set(Calendar.DAY_OF_MONTH,day-30);
                result = originalFormat.format(c.getTime());
                result +="T00:00:00";
                LxLog.e(" data set", String.valueOf(result));
                break;
            case 1:
                int day90 = c.get(Calendar.DAY_OF_MONTH);
                // Same lenient rollback as above: on day 10, 10-90 is -80, which lands 90 days
                // earlier across several months.
                c.set(Calendar.DAY_OF_MONTH,day90-90);
                result = originalFormat.format(c.getTime());
                result +="T00:00:00";
                break;
            case 2:
                int year = c.get(Calendar.YEAR);
                // Moves back one year keeping month and day; a leap-day start rolls forward one
                // day because the Calendar is lenient.
                c.set(Calendar.YEAR,year-1);
                result = originalFormat.format(c.getTime());
                result +="T00:00:00";
                break;
            case 3:
                // Calendar months start at 0, so this is January; with the year and day below the
                // result does not depend on today.
                c.set(Calendar.MONTH,0);
                c.set(Calendar.YEAR,2000);
                c.set(Calendar.DAY_OF_MONTH,1);
                result = originalFormat.format(c.getTime());
                result +="T00:00:00";
                break;
            default:
                result = originalFormat.format(c.getTime());
                result +="T00:00:00";
                break;
        }
        return result;
    }

    public static InstrumentType getFromIntInstrument(int i){
        // Indexes 2 to 6 map to currency, metals, indices, stock and energetics; 0, 1 and any
        // other value fall back to currency, so the result is never null.
        InstrumentType result;
        switch(i){
            case 2:
                result = InstrumentType.currency;
                break;
            case 3:
                result = InstrumentType.metals;
                break;
            case 4:
                result = InstrumentType.indices;
                break;
            case 5:
                result = InstrumentType.stock;
                break;
            case 6:
                result = InstrumentType.energetics;
                break;
            default:
                result = InstrumentType.currency;
                break;
        }
        return result;
    }
}
