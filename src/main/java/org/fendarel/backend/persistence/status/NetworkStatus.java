/*
 * Holds an HTTP-style status code, a message and a processing flag for the network stage, and
 * parcels all three in a fixed order. The no-argument constructor starts at code 200 with ACCEPT,
 * so it reports success and not processing until writeStatus stores another result.
 */
package org.fendarel.backend.persistence.status;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.Contract;

/**
 * Network event state (transact status)
 */
@SuppressWarnings("UnusedDeclaration")
public class NetworkStatus implements TraverseStatus, Parcelable {
    public static final Creator<NetworkStatus> CREATOR = new Creator<NetworkStatus>() {
        @Override
        public NetworkStatus createFromParcel(final Parcel in) {
            return new NetworkStatus(in);
        }

        @Override
        public NetworkStatus[] newArray(final int size) {
            return new NetworkStatus[size];
        }
    };

    private boolean isProcessing;
    private volatile int mStatusCode;
    private volatile String mStatusMessage;

    public NetworkStatus() {
        isProcessing = false;
        mStatusCode = 200;
        mStatusMessage = ACCEPT;
    }

    public NetworkStatus(final int statusCode, final String message) {
        isProcessing = false;
        mStatusCode = statusCode;
        mStatusMessage = message;
    }

    protected NetworkStatus(final Parcel in) {
        isProcessing = (in.readByte() > 0);
        mStatusCode = in.readInt();
        mStatusMessage = in.readString();
    }

    @Override
    public final synchronized void writeStatus(final boolean invalidate, final int code, final String message) {
        // invalidate true marks the event finished, so processing turns false; false leaves it
        // processing.
        isProcessing = !invalidate;
        mStatusCode = code;
        mStatusMessage = message;
    }

    @Override
    public boolean processing() {
        return isProcessing;
    }

    /**
     * Success is any code from 200 to 299: 204 passes, while 199 and 300 fail.
     */
    @Contract(pure = true)
    public final boolean isSuccess() {
        return mStatusCode > 199 & mStatusCode < 300;
    }

    public final int getCode() {
        return mStatusCode;
    }

    @Override
    public final String getMessage() {
        return mStatusMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Order must match the Parcel constructor: flag byte, code, message.
        dest.writeByte((byte) (isProcessing ? 1 : 0));
        dest.writeInt(mStatusCode);
        dest.writeString(mStatusMessage);
    }
}
