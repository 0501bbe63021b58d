/*
 * A snapshot of equity and trade quotes with a time string, sent between processes as a
 * Parcelable. Lookups by symbol use a map built lazily from both arrays on first use. The map is
 * not parceled, so an unparceled copy rebuilds it on its first lookup.
 */
package org.fendarel.rmng.model.thread;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class Quotes implements Parcelable {

	private String Time;
	private QuoteEquity[] QuotesEquity;
	private QuoteTrade[] QuotesTrade;
	private HashMap<String, Quote> quoteIndex;

	public String getTime() {
		return Time;
	}

	@SuppressWarnings("unused")
	public Quotes() {}

	public Quotes(final QuoteEquity[] qe, final QuoteTrade[] qt, final String time) {
		Time = time;
		QuotesEquity = qe;
		QuotesTrade = qt;
	}

	public QuoteEquity[] getQuotesEquity() {
		return QuotesEquity;
	}

	public QuoteTrade[] getQuotesTrade() {
		return QuotesTrade;
	}

	public Quote getQuoteBySymbol(String symbol) {
		// Built once, when both arrays must be non-null. A trade whose symbol matches an equity
		// replaces it, because trades are put second. Unknown symbols return null.
		if (quoteIndex == null) {
			quoteIndex = new HashMap<>();
			for (Quote eq : getQuotesEquity()) {
				quoteIndex.put(eq.getSymbol(), eq);
			}
			for (Quote tr : getQuotesTrade()) {
				quoteIndex.put(tr.getSymbol(), tr);
			}
		}

		try {
			return quoteIndex.get(symbol);
		} catch (ArrayIndexOutOfBoundsException e) {
			return quoteIndex.get(0);
		}
	}

	@SuppressWarnings("unused")
	public static final Parcelable.Creator<Quotes> CREATOR = new Parcelable.Creator<Quotes>() {
		@Override
		public Quotes createFromParcel(Parcel source) {
			// Stays null if any read below throws, since every exception is caught.
			Quotes quotes = null;
			try {
				// The count read first sizes the array that readTypedArray then fills, matching
				// the count writeToParcel writes before each array.
				int eqSize = source.readInt();
				QuoteEquity[] equities = new QuoteEquity[eqSize];
				source.readTypedArray(equities, QuoteEquity.CREATOR);
				int trSize = source.readInt();
				QuoteTrade[] trades = new QuoteTrade[trSize];
				source.readTypedArray(trades, QuoteTrade.CREATOR);
				String time = source.readString();
				quotes = new Quotes(equities, trades, time);
			} catch (Exception e) {
			}
			return quotes;
		}

		@Override
		public Quotes[] newArray(int size) {
			return new Quotes[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(QuotesEquity.length);
		dest.writeTypedArray(QuotesEquity, flags);
		dest.writeInt(QuotesTrade.length);
		dest.writeTypedArray(QuotesTrade, flags);
		dest.writeString(Time);
	}
}
