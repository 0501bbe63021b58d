package org.fendarel.rmng.thread;

import android.os.RemoteException;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

import org.fendarel.rmng.model.thread.Quotes;

/**
 * Default implementation of rate to use from the outside
 */

public class IRateHandlerImpl extends IRateHandler.Stub {

    /** Weak reference to the most recently received quotes */
    private volatile WeakReference<Quotes> mQuotesPersistence;

    /** The reference to implementation of {@link RateThreadObserver} */
    private final RateThreadObserver mObserver;

    /**
     * The observer may be null. Then incoming quotes are only cached for providePersistentData.
     */
    public IRateHandlerImpl(RateThreadObserver observer) {
        mObserver = observer;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void notifySuccess(Quotes quotes) throws RemoteException {
        if(mObserver != null) {
            mObserver.processIncoming(quotes);
        }

        // The lock is class-wide, so all instances serialize their updates on it.
        synchronized(IRateHandlerImpl.class) {
            if (mQuotesPersistence != null) {
                // This only empties the old reference wrapper. The Quotes object it pointed to is
                // untouched.
                mQuotesPersistence.clear();
            }

            // The reference is weak, so once nothing else holds the quotes they can be collected.
            // After that, providePersistentData returns null.
            mQuotesPersistence = new WeakReference<>(quotes);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void notifyError() throws RemoteException {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public Quotes providePersistentData() {

        // This reads without the lock. The volatile field guarantees the latest wrapper is seen.
        Quotes result = null;
        if(mQuotesPersistence != null) {
            result = mQuotesPersistence.get();
        }

        return result;
    }
}
