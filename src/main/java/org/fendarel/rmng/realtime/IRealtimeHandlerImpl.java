/*
 * Stub implementation that holds the latest pushed quotes and balance candles only through weak
 * references and passes each batch of realtime candles to a RealtimeObserver. The provide methods
 * return whatever is still reachable. They return null if nothing was stored or nothing else holds
 * the object.
 */
package org.fendarel.rmng.realtime;

import android.os.RemoteException;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.fendarel.rmng.model.history.Candles;
import org.fendarel.rmng.model.history.RealtimeCandle;
import org.fendarel.rmng.model.thread.Quotes;

public class IRealtimeHandlerImpl extends IRealtimeHandler.Stub {

	private final RealtimeObserver mObserver;

	private volatile WeakReference<Candles>  mCandlesPersistence;
	private volatile WeakReference<Quotes>   mQuotesPersistence;

	public IRealtimeHandlerImpl(RealtimeObserver observer) {
		mObserver = observer;
	}

	@Override
	public void notifyTicks(Quotes quotes) throws RemoteException {
		// The lock is on the class, so every instance shares it; providePersistentTicks reads
		// without it and relies on the volatile field to see the newest reference.
		synchronized (IRealtimeHandlerImpl.class) {
			if (mQuotesPersistence != null)
				mQuotesPersistence.clear();
			mQuotesPersistence = new WeakReference<>(quotes);
		}
	}

	@Override
	public void notifyBalance(Candles candles) throws RemoteException {
		synchronized (IRealtimeHandlerImpl.class) {
			if (mCandlesPersistence != null)
				mCandlesPersistence.clear();
			mCandlesPersistence = new WeakReference<>(candles);
		}
	}

	@Override
	public void notify(RealtimeCandle[] data) throws RemoteException {
		List<RealtimeCandle> incoming = new ArrayList<RealtimeCandle>();
		WeakReference<List<RealtimeCandle>> list = new WeakReference<>(incoming);
		// Walks the array backwards and skips nulls, so the observer gets the last element first;
		// e.g. [a, null, b] becomes [b, a].
		for (int i = data.length - 1; i >= 0; i--) {
			RealtimeCandle rt = data[i];
			if (rt != null) {
				incoming.add(rt);
			}
		}

		mObserver.processIncoming(incoming);
		list.clear();
	}

	@Override
	public void notifyError() throws RemoteException {
	}

	@Nullable
	@Override
	public Candles providePersistentCandles() {
		return mCandlesPersistence != null ? mCandlesPersistence.get() : null;
	}

	@Nullable
	@Override
	public Quotes providePersistentTicks() {
		return mQuotesPersistence != null ? mQuotesPersistence.get() : null;
	}

}
