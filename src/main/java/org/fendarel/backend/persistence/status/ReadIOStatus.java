/*
 * Records whether reading or writing a dictionary through I/O succeeded, plus a message, and
 * parcels both in a fixed order. A new instance counts as successful but, because it holds NONE,
 * also reports processing until another message is written.
 */
package org.fendarel.backend.persistence.status;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.Contract;

/**
 * Read\write dictionary from io
 */
@SuppressWarnings("UnusedDeclaration")
public class ReadIOStatus implements TraverseStatus, Parcelable {
    @SuppressWarnings("unused")
    public static final Creator<ReadIOStatus> CREATOR = new Creator<ReadIOStatus>() {
        @Override
        public ReadIOStatus createFromParcel(final Parcel in) {
            return new ReadIOStatus(in);
        }

        @Override
        public ReadIOStatus[] newArray(final int size) {
            return new ReadIOStatus[size];
        }
    };

    private boolean isReadSuccess;
    private String mStatusMessage;

    public ReadIOStatus() {
        isReadSuccess = true;
        mStatusMessage = NONE;
    }

    protected ReadIOStatus(final Parcel in) {
        isReadSuccess = (in.readByte() > 0);
        mStatusMessage = in.readString();
    }

    @Override
    public boolean processing() {
        // Depends only on the message: true while it equals NONE, and writing NONE again makes it
        // true once more.
        return mStatusMessage.equals(NONE);
    }

    @Override
    public final synchronized void writeStatus(final boolean invalidate, final int code, final String message) {
        // Success needs invalidate true and a code of exactly 200; (true, 201) and (false, 200)
        // both record failure.
        isReadSuccess = invalidate && code == 200;
        mStatusMessage = message;
    }

    public final boolean isSuccess() {
        return isReadSuccess;
    }

    @Override
    @Contract(pure = true)
    public final String getMessage() {
        return mStatusMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeByte((byte) (isReadSuccess ? 1 : 0));
        dest.writeString(mStatusMessage);
    }
}
