/*
 * Tracks the projection stage as an ongoing flag plus a message, and parcels both; the status code
 * passed to writeStatus is dropped. A new instance holds NONE and is not ongoing, so it reports
 * neither processing nor success until ACCEPT is written.
 */
package org.fendarel.backend.persistence.status;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.Contract;

public class ProjectionStatus implements TraverseStatus, Parcelable {
    public static final Creator<ProjectionStatus> CREATOR = new Creator<ProjectionStatus>() {
        @Override
        public ProjectionStatus createFromParcel(final Parcel in) {
            return new ProjectionStatus(in);
        }

        @Override
        public ProjectionStatus[] newArray(final int size) {
            return new ProjectionStatus[size];
        }
    };
    private boolean isTransactOngoing;
    private String mStatusMessage;

    @SuppressWarnings("unused")
    public ProjectionStatus() {
        isTransactOngoing = false;
        mStatusMessage = NONE;
    }

    protected ProjectionStatus(final Parcel in) {
        isTransactOngoing = (in.readByte() > 0);
        mStatusMessage = in.readString();
    }

    @Override
    public final String getMessage() {
        return mStatusMessage;
    }

    @Contract(pure = true)
    public final boolean isSuccess() {
        // Needs the message to equal ACCEPT and the transaction to be finished; writeStatus(true,
        // 500, ACCEPT) still yields success because the code is ignored.
        return mStatusMessage.equals(ACCEPT) & !isTransactOngoing;
    }

    @Override
    public boolean processing() {
        return isTransactOngoing;
    }

    @Override
    public final synchronized void writeStatus(final boolean invalidate, final int code, final String message) {
        isTransactOngoing = !invalidate;
        mStatusMessage = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Flag byte then message, matching the Parcel constructor's read order.
        dest.writeByte((byte) (isTransactOngoing ? 1 : 0));
        dest.writeString(mStatusMessage);
    }
}
