/*
 * Groups one dictionary type with three stage statuses (network, projection and read I/O) so the
 * set can be queried as a whole and passed between Android components in a Parcel. The typed
 * constructors store the dictionary and the given detail, and create default instances for the
 * other two. writeStatus with details later replaces any of them by runtime type. isSuccessful and
 * processing combine all three details with a non-short-circuit AND, and the Parcel constructor
 * reads fields in the exact order writeToParcel writes them.
 */
package org.fendarel.backend.persistence.status;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Stream;

import org.fendarel.backend.EDictionary;
import org.jetbrains.annotations.Contract;

public class DictionaryStatus implements TraverseStatus, Parcelable {
    @SuppressWarnings("unused")
    public static final Creator<DictionaryStatus> CREATOR = new Creator<DictionaryStatus>() {
        @Override
        public DictionaryStatus createFromParcel(final Parcel in) {
            return new DictionaryStatus(in);
        }

        @Override
        public DictionaryStatus[] newArray(final int size) {
            return new DictionaryStatus[size];
        }
    };
    /**
     * Null after the no-argument constructor; in a parcel it travels as its ordinal, with -1
     * standing for null.
     */
    private EDictionary mDictionary;
    private NetworkStatus mNetworkStatus;
    private ProjectionStatus mProjectionStatus;
    private ReadIOStatus mReadIOStatus;

    @SuppressWarnings("unused")
    public DictionaryStatus() {
        mDictionary = null;
        mNetworkStatus = new NetworkStatus();
        mProjectionStatus = new ProjectionStatus();
        mReadIOStatus = new ReadIOStatus();
    }

    /**
     * Picks the init method by the runtime type of detail. If detail is null or some other
     * TraverseStatus, no branch runs and all four fields stay null, unlike the no-argument
     * constructor, which creates default details.
     */
    @SuppressWarnings("unused")
    public DictionaryStatus(final EDictionary dictionary, final TraverseStatus detail) {
        if (detail instanceof NetworkStatus) {
            initWithNetworkStatus(dictionary, (NetworkStatus) detail);
        }
        else if (detail instanceof ProjectionStatus) {
            initWithProjectionStatus(dictionary, (ProjectionStatus) detail);
        }
        else if (detail instanceof ReadIOStatus) {
            initWithReadIOStatus(dictionary, (ReadIOStatus) detail);
        }
    }

    @SuppressWarnings("unused")
    public DictionaryStatus(final EDictionary dictionary, final NetworkStatus networkStatus) {
        initWithNetworkStatus(dictionary, networkStatus);
    }

    private void initWithNetworkStatus(final EDictionary dictionary, final NetworkStatus networkStatus) {
        mDictionary = dictionary;
        mNetworkStatus = networkStatus;
        mProjectionStatus = new ProjectionStatus();
        mReadIOStatus = new ReadIOStatus();
    }

    private void initWithProjectionStatus(final EDictionary dictionary, final ProjectionStatus projectionStatus) {
        mDictionary = dictionary;
        mProjectionStatus = projectionStatus;
        mReadIOStatus = new ReadIOStatus();
        mNetworkStatus = new NetworkStatus();
    }

    private void initWithReadIOStatus(final EDictionary dictionary, final ReadIOStatus readIOStatus) {
        mDictionary = dictionary;
        mReadIOStatus = readIOStatus;
        mProjectionStatus = new ProjectionStatus();
        mNetworkStatus = new NetworkStatus();
    }

    @SuppressWarnings("unused")
    public DictionaryStatus(final EDictionary dictionary, final ProjectionStatus projectionStatus) {
        initWithProjectionStatus(dictionary, projectionStatus);
    }

    @SuppressWarnings("unused")
    public DictionaryStatus(final EDictionary dictionary, final ReadIOStatus readIOStatus) {
        initWithReadIOStatus(dictionary, readIOStatus);
    }

    /**
     * Maps the stored ordinal back through EDictionary.values(), so writer and reader depend on
     * the same enum order; -1 restores null.
     */
    protected DictionaryStatus(final Parcel in) {
        final int dicPos = in.readInt();
        mDictionary = dicPos > -1 ? EDictionary.values()[dicPos] : null;
        mNetworkStatus = in.readParcelable(NetworkStatus.class.getClassLoader());
        mProjectionStatus = in.readParcelable(ProjectionStatus.class.getClassLoader());
        mReadIOStatus = in.readParcelable(ReadIOStatus.class.getClassLoader());
    }

    public final EDictionary getType() {
        return mDictionary;
    }

    /**
     * Builds a new array on each call, always ordered network, projection, read I/O; it holds
     * references to the current detail objects.
     */
    @Contract("-> !null")
    public final TraverseStatus[] getStatusDetails() {
        return new TraverseStatus[]{mNetworkStatus, mProjectionStatus, mReadIOStatus};
    }

    public final NetworkStatus getNetworkStatus() {
        return mNetworkStatus;
    }

    public final ProjectionStatus getProjectionStatus() {
        return mProjectionStatus;
    }

    public final ReadIOStatus getReadIOStatus() {
        return mReadIOStatus;
    }

    /**
     * Stores the dictionary even when no details are passed. Each detail replaces the field
     * matching its runtime type, so with two NetworkStatus arguments the later one wins; null
     * elements and objects of other types are skipped.
     */
    public final synchronized void writeStatus(final EDictionary dictionary, final Object... details) {

        mDictionary = dictionary;
        if (details == null || details.length == 0) {
            return;
        }

        Stream.of(details)
                .forEach(o -> {
                    if (o instanceof NetworkStatus) {
                        mNetworkStatus = ((NetworkStatus) o);
                    }
                    if (o instanceof ProjectionStatus) {
                        mProjectionStatus = ((ProjectionStatus) o);
                    }
                    if (o instanceof ReadIOStatus) {
                        mReadIOStatus = ((ReadIOStatus) o);
                    }
                });
    }

    public final boolean isFailure() {
        return !isSuccessful();
    }

    /**
     * True only when all three details report processing at the same time; & evaluates every
     * operand instead of stopping at the first false.
     */
    @Override
    public boolean processing() {
        return mNetworkStatus.processing()
                & mProjectionStatus.processing()
                & mReadIOStatus.processing();
    }

    /**
     * Delegates to TraverseStatusHelper, whose body is empty, so none of the three details changes
     * here.
     */
    @Override
    public void writeStatus(final boolean isTransactOngoing, final int code, final String message) {
        TraverseStatusHelper.writeStatus(this, isTransactOngoing, code, message);
    }

    @Override
    public String getMessage() {
        return null;
    }

    /**
     * Example: a fresh DictionaryStatus() is not successful. Network (code 200) and read I/O
     * (true) pass, but the projection detail holds NONE rather than ACCEPT.
     */
    public final boolean isSuccessful() {
        return mNetworkStatus.isSuccess() & mProjectionStatus.isSuccess() & mReadIOStatus.isSuccess();
    }

    /**
     * Compares only the dictionary types and ignores the details; it overloads rather than
     * overrides Object.equals.
     */
    public final boolean equals(final DictionaryStatus dType) {
        return dType.getType().equals(getType());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ordinal or -1, then network, projection and read I/O in the fixed order the
     * Parcel constructor mirrors.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(mDictionary != null ? mDictionary.ordinal() : -1);
        dest.writeParcelable(mNetworkStatus, flags);
        dest.writeParcelable(mProjectionStatus, flags);
        dest.writeParcelable(mReadIOStatus, flags);
    }
}
