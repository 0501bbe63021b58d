/*
 * Query for candle history of one symbol: the interval's name, a candle count and an optional
 * from/to range written as date-time text.
 */
package org.fendarel.libertex.dto;

import android.support.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.fendarel.rmng.model.history.CandleInterval;

public class CurrentHistoryToGet {

    /**
     * The pattern has no zone suffix, so dates are rendered in the JVM default time zone.
     */
    private static final SimpleDateFormat FORMATTER = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

    public String Symbol;
    public String Interval;
    public Integer Count = 200;
    public String From;
    public String To;


    public CurrentHistoryToGet(String symbol, CandleInterval interval, Integer count, @Nullable Date from, @Nullable Date to) {
        Symbol = symbol;
        Interval = interval.getName();
        // Any count of -1 or below keeps the default 200: -1 gives 200, 50 gives 50; a null count
        // throws when unboxed.
        Count = count <= -1 ? Count : count;
        // A null bound stays null instead of being formatted.
        From = from != null ? parseDate(from) : null;
        To = to != null ? parseDate(to) : null;
    }

    private static String parseDate(Date input) {
        return FORMATTER.format(input);
    }
}
