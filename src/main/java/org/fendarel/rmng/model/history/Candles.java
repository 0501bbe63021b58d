/*
 * Holds one history response: a creation date string, candle arrays for rate, margin equity and
 * balance, and expiration date strings. Getters wrap the arrays as lists and parse dates with one
 * shared formatter. Parceling writes the fields in declaration order, and the parcel constructor
 * reads them back in that same order.
 */
package org.fendarel.rmng.model.history;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class Candles implements Parcelable {
    /**
     * SimpleDateFormat is not thread-safe, so every use of this shared instance is under its lock.
     */
    private static final SimpleDateFormat FORMATTER =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    public static final Parcelable.Creator<Candles> CREATOR = new Creator<Candles>() {
        @Override public Candles createFromParcel(Parcel source) {
            return new Candles(source);
        }

        @Override public Candles[] newArray(int size) {
            return new Candles[size];
        }
    };

    private String CreatedDate;
    private CandleGraph[] RateHistory;
    private CandleGraph[] MarginEquityHistory;
    private CandleGraph[] BalanceHistory;
    private String[] ExpirationHistory;

    protected Candles(Parcel in) {
        this.CreatedDate = in.readString();
        this.RateHistory = in.createTypedArray(CandleGraph.CREATOR);
        this.MarginEquityHistory = in.createTypedArray(CandleGraph.CREATOR);
        this.BalanceHistory = in.createTypedArray(CandleGraph.CREATOR);
        this.ExpirationHistory = in.createStringArray();
    }

    public Date getCreationDate() throws ParseException{
        synchronized (FORMATTER) {
            return FORMATTER.parse(this.CreatedDate);
        }
    }

    public List<CandleGraph> getRates() {
        // Arrays.asList gives a fixed-size view backed by the field, so setting an element changes
        // this object, and add or remove throws.
        return Arrays.asList(this.RateHistory);
    }

    public List<CandleGraph> getMarginEquities() {
        return Arrays.asList(this.MarginEquityHistory);
    }

    public List<CandleGraph> getBalance() {
        return Arrays.asList(this.BalanceHistory);
    }

    public List<Date> getExpirations() throws ParseException {
        // A null array gives a null list rather than an empty one, and a single unparseable entry
        // aborts the whole call with ParseException.
        List<Date> dts = null;
        if (this.ExpirationHistory != null) {
            dts = new ArrayList<>(this.ExpirationHistory.length);
            synchronized (FORMATTER) {
                for (String d : this.ExpirationHistory)
                    dts.add(FORMATTER.parse(d));
            }
        }
        return dts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.CreatedDate);
        dest.writeTypedArray(this.RateHistory, flags);
        dest.writeTypedArray(this.MarginEquityHistory, flags);
        dest.writeTypedArray(this.BalanceHistory, flags);
        dest.writeStringArray(this.ExpirationHistory);
    }
}
