/*
 * Lists candle intervals from one minute to one year, each keyed by a short name. It moves a date
 * one interval forward or back with a Calendar in the default time zone. getByName maps a name
 * back to its constant.
 */
package org.fendarel.rmng.model.history;

import android.support.annotation.NonNull;

import com.annimon.stream.Stream;

import java.util.Calendar;
import java.util.Date;

public enum CandleInterval {
    MIN1("m1"),
    MIN5("m5"),
    MIN15("m15"),
    MIN30("m30"),
    HOUR1("h1"),
    HOUR4("h4"),
    DAY1("D1"),
    WEEK1("W1"),
    MONTH1("M1"),
    YEAR1("Y1");

    private CharSequence mName;

    CandleInterval(CharSequence name) {
        this.mName = name;
    }

    @NonNull
    public static CandleInterval getByName(@NonNull String name) {
        // The match is exact and case-sensitive: "m1" gives MIN1 and "M1" gives MONTH1. An unknown
        // name such as "x" falls back to MIN1.
        return Stream.of(CandleInterval.values())
                .filter(value -> value.getName().equals(name))
                .findFirst()
                .orElse(MIN1);
    }

    @NonNull
    public String getName() {
        return this.mName.toString();
    }

    public Date getIncrementDate(Date dt) {
        // A fresh Calendar is used on each call, so the Date passed in is left unchanged and a new
        // Date is returned.
        Calendar c = Calendar.getInstance();
        c.setTime(dt);
        // Each case adds one interval; e.g. MIN15 turns 10:50 into 11:05, and HOUR4 turns 22:00
        // into 02:00 of the next day. Every constant has a case, so default is never reached.
        switch (this) {
            case MIN1:
                c.add(Calendar.MINUTE, 1);
                break;
            case MIN5:
                c.add(Calendar.MINUTE, 5);
                break;
            case MIN15:
                c.add(Calendar.MINUTE, 15);
                break;
            case MIN30:
                c.add(Calendar.MINUTE, 30);
                break;
            case HOUR1:
                c.add(Calendar.HOUR, 1);
                break;
            case HOUR4:
                c.add(Calendar.HOUR, 4);
                break;
            case DAY1:
                c.add(Calendar.DATE, 1);
                break;
            case WEEK1:
                // Adding one WEEK_OF_MONTH moves the date seven days ahead and rolls into the next
                // month when needed.
                c.add(Calendar.WEEK_OF_MONTH, 1);
                break;
            case MONTH1:
                c.add(Calendar.MONTH, 1);
                break;
            case YEAR1:
                c.add(Calendar.YEAR, 1);
                break;
            default:
        }
        return c.getTime();
    }

    public Date getDecrementDate(Date dt) {
        Calendar c = Calendar.getInstance();
        c.setTime(dt);
        // Mirrors getIncrementDate with negated amounts. For MONTH1 the day is clamped, so the two
        // are not always inverses: the 31st plus one month lands on the 30th of a 30-day month,
        // and minus one month then gives the 30th.
        switch (this) {
            case MIN1:
                c.add(Calendar.MINUTE, -1);
                break;
            case MIN5:
                c.add(Calendar.MINUTE, -5);
                break;
            case MIN15:
                c.add(Calendar.MINUTE, -15);
                break;
            case MIN30:
                c.add(Calendar.MINUTE, -30);
                break;
            case HOUR1:
                c.add(Calendar.HOUR, -1);
                break;
            case HOUR4:
                c.add(Calendar.HOUR, -4);
                break;
            case DAY1:
                c.add(Calendar.DATE, -1);
                break;
            case WEEK1:
                c.add(Calendar.WEEK_OF_MONTH, -1);
                break;
            case MONTH1:
                c.add(Calendar.MONTH, -1);
                break;
            case YEAR1:
                c.add(Calendar.YEAR, -1);
                break;
            default:
        }
        return c.getTime();
    }
}
