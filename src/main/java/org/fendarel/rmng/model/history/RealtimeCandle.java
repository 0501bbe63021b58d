/*
 * Holds one realtime candle update for a symbol and interval: two status flags plus the current
 * CandleGraph snapshot. It can cross process boundaries as a Parcelable and be sorted by the
 * snapshot's date. The flags and the snapshot sit in atomic holders, so a single read or write
 * from any thread sees the latest value; symbol and interval are plain fields. writeToParcel and
 * readFromParcel must keep the same field order.
 */
package org.fendarel.rmng.model.history;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class RealtimeCandle implements Parcelable, Comparable<RealtimeCandle> {

	private final AtomicBoolean isProcessingRealtime = new AtomicBoolean(false);
	private final AtomicBoolean isFixedInHistory     = new AtomicBoolean(false);
	private final AtomicReference<CandleGraph> mCoherenceCandle = new AtomicReference<>();

	private String         symbol;
	private CandleInterval interval;

	public RealtimeCandle() {
	}

	protected RealtimeCandle(Parcel in) {
		readFromParcel(in);
	}

	public void setIsProcessingRealtime(boolean state) {
		isProcessingRealtime.set(state);
	}

	public void setIsFixedInHistory(boolean state) {
		isFixedInHistory.set(state);
	}

	public void setCoherenceCandle(CandleGraph candle) {
		mCoherenceCandle.set(candle);
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public void setInterval(CandleInterval interval) {
		this.interval = interval;
	}

	public boolean getIsProcessingRealtime() {
		return isProcessingRealtime.get();
	}

	public boolean getIsFixedInHistory() {
		return isFixedInHistory.get();
	}

	public CandleGraph getCoherenceCandle() {
		return mCoherenceCandle.get();
	}

	public String getSymbol() {
		return symbol;
	}

	public CandleInterval getInterval() {
		return interval;
	}

	@Override
	public int compareTo(@NonNull RealtimeCandle another) {
		// Both candles need a coherence candle set, and the order is that of the two candles'
		// dates, so an earlier date sorts first.
		return getCoherenceCandle().getDate().compareTo(another.getCoherenceCandle().getDate());
	}

	public static final Parcelable.Creator<RealtimeCandle> CREATOR = new Parcelable.Creator<RealtimeCandle>() {
		@Override
		public RealtimeCandle createFromParcel(Parcel in) {
			return new RealtimeCandle(in);
		}
		@Override
		public RealtimeCandle[] newArray(int size) {
			return new RealtimeCandle[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(symbol);
		// The interval travels as its enum ordinal and comes back by indexing values(), so it must
		// be non-null when written, and reordering CandleInterval constants changes what already
		// parceled data decodes to.
		dest.writeInt(interval.ordinal());
		dest.writeByte((byte) (isProcessingRealtime.get() ? 1 : 0));
		dest.writeByte((byte) (isFixedInHistory.get() ? 1 : 0));
		dest.writeParcelable(mCoherenceCandle.get(), flags);
	}

	public void readFromParcel(Parcel in) {
		symbol = in.readString();
		interval = CandleInterval.values()[in.readInt()];
		isProcessingRealtime.set(in.readByte() > 0);
		isFixedInHistory.set(in.readByte() > 0);
		mCoherenceCandle.set((CandleGraph) in.readParcelable(CandleGraph.class.getClassLoader()));
	}
}
