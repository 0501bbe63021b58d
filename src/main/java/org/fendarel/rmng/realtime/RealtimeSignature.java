/*
 * Holds the key of one realtime candle series, a symbol and an interval, plus the start time of
 * the current candle, and carries them across Android parcels.
 */
package org.fendarel.rmng.realtime;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public final class RealtimeSignature implements Parcelable {

    public static final Creator<RealtimeSignature> CREATOR = new Creator<RealtimeSignature>() {
        @Override
        public RealtimeSignature createFromParcel(Parcel in) {
            return new RealtimeSignature(in);
        }

        @Override
        public RealtimeSignature[] newArray(int size) {
            return new RealtimeSignature[size];
        }
    };

    String mSymbol;

    String mInterval;

    Date mCandleBefore;

    public RealtimeSignature(String symbol, String interval, Date before, int depth) {
        mSymbol = symbol;
        mInterval = interval;
        mCandleBefore = before;
    }

    protected RealtimeSignature(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Compares only symbol and interval, so two signatures at different candle times match; this
     * signature's symbol and interval must be non-null.
     */
    public boolean equals(RealtimeSignature another) {
        return mSymbol.equals(another.mSymbol) && mInterval.equals(another.mInterval);
    }

    public final String getSymbol() {
        return mSymbol;
    }

    public final String getInterval() {
        return mInterval;
    }

    public final Date getCandleBefore() {
        return mCandleBefore;
    }

    /**
     * Changes the held Date in place instead of replacing it, so any Date already obtained from
     * getCandleBefore sees the new time too.
     */
    public final void setCandleBefore(long mCandleBefore) {
        this.mCandleBefore.setTime(mCandleBefore);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSymbol);
        dest.writeString(mInterval);
        dest.writeLong(mCandleBefore.getTime());
    }

    /**
     * Fields are read back in the order writeToParcel writes them: symbol, interval, then the time
     * in milliseconds.
     */
    public void readFromParcel(Parcel in) {
        mSymbol = in.readString();
        mInterval = in.readString();
        mCandleBefore = new Date(in.readLong());
    }

}
