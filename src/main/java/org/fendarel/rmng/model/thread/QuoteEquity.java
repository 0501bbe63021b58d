/*
 * Equity quote: adds four decimal amounts to the shared Quote fields and writes them to the Parcel
 * after the base fields.
 */
package org.fendarel.rmng.model.thread;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class QuoteEquity extends Quote {

	BigDecimal cs;
	BigDecimal dm;
	BigDecimal mm;
	BigDecimal mreq;

	@SuppressWarnings("unused")
	public static final Parcelable.Creator<QuoteEquity> CREATOR = new Parcelable.Creator<QuoteEquity>() {
		@Override
		public QuoteEquity createFromParcel(Parcel source) {
			return initFromParcel(source);
		}

		@Override
		public QuoteEquity[] newArray(int size) {
			return new QuoteEquity[size];
		}
	};

	/**
	 * Reads the base fields first, then cs, dm, mm and mreq in the order writeToParcel emits them;
	 * a different order would put values into the wrong fields.
	 */
	private static QuoteEquity initFromParcel(Parcel from) {
		final QuoteEquity qe = new QuoteEquity();

		qe.initWithParcel(from);
		qe.cs = new BigDecimal(from.readString());
		qe.dm = new BigDecimal(from.readString());
		qe.mm = new BigDecimal(from.readString());
		qe.mreq = new BigDecimal(from.readString());

		return qe;
	}

	public BigDecimal getCs() {
		return cs;
	}

	public BigDecimal getDm() {
		return dm;
	}

	public BigDecimal getMm() {
		return mm;
	}

	public BigDecimal getMreq() {
		return mreq;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest);
		// All four amounts must be non-null here, since each is written through
		// toEngineeringString.
		dest.writeString(cs.toEngineeringString());
		dest.writeString(dm.toEngineeringString());
		dest.writeString(mm.toEngineeringString());
		dest.writeString(mreq.toEngineeringString());
	}
}
