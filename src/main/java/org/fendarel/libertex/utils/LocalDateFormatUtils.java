/*
 * Shares a single SimpleDateFormat with a date-and-time pattern that has no zone or fraction part.
 * Its static methods are synchronized on the class because SimpleDateFormat is not thread-safe.
 */
package org.fendarel.libertex.utils;

import android.support.annotation.NonNull;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jetbrains.annotations.Contract;

public final class LocalDateFormatUtils {

    private static final transient SimpleDateFormat sFormatter;

    static {
        sFormatter = (SimpleDateFormat) SimpleDateFormat.getInstance();
        // The formatter comes from getInstance, so it keeps the default locale and time zone; only
        // the pattern is replaced.
        sFormatter.applyPattern("yyyy-MM-dd'T'HH:mm:ss");
    }

    @Contract(pure = true)
    public static synchronized DateFormat formatter() {
        return sFormatter;
    }

    public static synchronized Date parseWithDefaults(String date) throws ParseException {
        return sFormatter.parse(date);
    }

    @NonNull
    public static synchronized String format(Date date) {
        return sFormatter.format(date);
    }

}
