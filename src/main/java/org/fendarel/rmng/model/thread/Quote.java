/*
 * Base for the two quote kinds: shared symbol, rate, timestamp, number, candle history and two
 * flags, mapped to short JSON keys for Gson and moved to or from a Parcel by helpers that
 * subclasses call before their own fields.
 */
package org.fendarel.rmng.model.thread;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

import org.fendarel.rmng.model.history.CandleHist;

abstract public class Quote implements Parcelable, Serializable {

	@SerializedName("s")
	String mSymbol;
	@SerializedName("r")
	BigDecimal mRate;
	@SerializedName("dt")
	String mDateTime;
	@SerializedName("n")
	BigInteger mNumber;
	@SerializedName("hist")
	CandleHist[] hist;
	/**
	 * Both flags start true and stay so unless JSON input or a setter changes them.
	 */
	@SerializedName("iw")
	boolean iw = true;
	@SerializedName("om")
	boolean om = true;

	protected final void initWithParcel(Parcel from) {
		mSymbol = from.readString();
		mRate = new BigDecimal(from.readString());
		mDateTime = from.readString();
		mNumber = BigInteger.valueOf(from.readLong());
		hist = (CandleHist[]) from.readSerializable();
		iw = from.readByte() > 0;
		om = from.readByte() > 0;
	}

	protected final void writeToParcel(Parcel in) {
		in.writeString(mSymbol);
		// The rate goes as a string so new BigDecimal restores exact value and scale, e.g. 1500
		// with scale -2 is written as 1.5E+3.
		in.writeString(mRate.toEngineeringString());
		in.writeString(mDateTime);
		// Only values within long range survive, because longValue keeps just the low 64 bits.
		in.writeLong(mNumber.longValue());
		in.writeSerializable(hist);
		in.writeByte((byte) (iw ? 1 : 0));
		in.writeByte((byte) (om ? 1 : 0));
	}

	public String getSymbol() {
		return mSymbol;
	}

	public BigDecimal getRate() {
		return mRate;
	}

	public String getDateTime() {
		return mDateTime;
	}

	public BigInteger getNumber() {
		return mNumber;
	}

	public CandleHist[] getHist() {
		return hist;
	}

	public boolean getIw() {
		return iw;
	}

	public void setIw(Boolean iw) {
		this.iw = iw;
	}

	public boolean getOm() {
		return om;
	}

	public void setOm(Boolean om) {
		this.om = om;
	}

}
