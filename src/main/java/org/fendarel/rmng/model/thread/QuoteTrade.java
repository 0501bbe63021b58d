/*
 * Trade quote: the shared Quote fields plus one decimal, sp, which goes into the Parcel after the
 * base fields.
 */
package org.fendarel.rmng.model.thread;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class QuoteTrade extends Quote {

	BigDecimal sp;

	@SuppressWarnings("unused")
	public static final Parcelable.Creator<QuoteTrade> CREATOR = new Parcelable.Creator<QuoteTrade>() {
		@Override
		public QuoteTrade createFromParcel(Parcel source) {
			return initFromParcel(source);
		}

		@Override
		public QuoteTrade[] newArray(int size) {
			return new QuoteTrade[size];
		}
	};

	/**
	 * Reads the base fields, then sp, matching the order in writeToParcel.
	 */
	private static QuoteTrade initFromParcel(Parcel from) {
		final QuoteTrade qt = new QuoteTrade();

		qt.initWithParcel(from);
		qt.sp = new BigDecimal(from.readString());

		return qt;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest);
		// sp must be non-null when written; it travels as a string and is parsed back with new
		// BigDecimal.
		dest.writeString(sp.toEngineeringString());
	}

	public BigDecimal getSp() {
		return sp;
	}

	@Override
	public int describeContents() {
		return 0;
	}

}
