/*
 * Holds one chart candle: a date string, open, high, low and close prices, and an inHistory flag.
 * The date is parsed from the string on the first getDate call and then cached. For parceling, dt
 * is written first, followed by a five-string array of the four prices and the flag. The parcel
 * constructor reads them back in that order and turns empty entries into 0 or false.
 */
package org.fendarel.rmng.model.history;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.text.ParseException;
import java.util.Date;

import org.fendarel.libertex.utils.LocalDateFormatUtils;

public class CandleGraph implements Parcelable {

    public static final Creator<CandleGraph> CREATOR =  new Creator<CandleGraph>() {
        public CandleGraph createFromParcel(Parcel source) {
            return new CandleGraph(source);
        }

        public CandleGraph[] newArray(int size) {
            return new CandleGraph[size];
        }
    };

    /**
     * Cache of dt once parsed; it is not parceled, so a copy reparses dt on first use.
     */
    private Date d;
    private String dt;
    private double o;
    private double h;
    private double l;
    private double c;
    private Boolean inHistory = false;


    public CandleGraph() {

    }

    protected CandleGraph(Parcel in) {
        this.dt = in.readString();
        String[] data = new String[5];
        // The array length must equal the five entries writeToParcel wrote, or readStringArray
        // fails.
        in.readStringArray(data);
        this.o = TextUtils.isEmpty(data[0]) ? 0 : Double.parseDouble(data[0]);
        this.h = TextUtils.isEmpty(data[1]) ? 0 : Double.parseDouble(data[1]);
        this.l = TextUtils.isEmpty(data[2]) ? 0 : Double.parseDouble(data[2]);
        this.c = TextUtils.isEmpty(data[3]) ? 0 : Double.parseDouble(data[3]);
        this.inHistory = TextUtils.isEmpty(data[4]) ? Boolean.FALSE : Boolean.parseBoolean(data[4]);
    }

    public Date getDate() {
        try {
            if (this.d == null)
                this.d = LocalDateFormatUtils.parseWithDefaults(this.dt);

        } catch (ParseException e) {
            // After a parse failure the cache stays null, so each later call tries to parse again.
            this.d = null;
        }

        return this.d;
    }

    public double getOpen() {
        return this.o;
    }

    public double getClose() {
        return this.c;
    }

    public double getHigh() {
        return this.h;
    }

    public double getLow() {
        return this.l;
    }

    public Boolean getInHistory() {
        return this.inHistory;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public void setO(double o) {
        this.o = o;
    }

    public void setH(double h) {
        this.h = h;
    }

    public void setL(double l) {
        this.l = l;
    }

    public void setC(double c) {
        this.c = c;
    }

    public void setInHistory(Boolean inHistory) {
        this.inHistory = inHistory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dt);
        // Prices travel as String.valueOf text, e.g. 1.2345 becomes "1.2345" and parses back to
        // the same double.
        dest.writeStringArray(new String[]{String.valueOf(this.o), String.valueOf(this.h),
                String.valueOf(this.l), String.valueOf(this.c), this.inHistory.toString()});
    }
}
