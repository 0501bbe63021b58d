/*
 * Links a caller to a bound realtime service so that quotes for one signature reach an observer.
 * Call bindSignature and bindObserver first, then organize to bind the service. compose subscribes
 * and decompose unsubscribes, but both do nothing until the connection callback has stored the
 * binder, and _finalize unbinds. provideServerTime and provideWorkingQuote read the handler's
 * persistent ticks, falling back to the current device time or to null.
 */
package org.fendarel.libertex.navigation.details.tabs.chart;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import org.fendarel.rmng.LxRMngProvider;
import org.fendarel.rmng.model.thread.Quote;
import org.fendarel.rmng.model.thread.Quotes;
import org.fendarel.rmng.realtime.IRealtimeHandler;
import org.fendarel.rmng.realtime.IRealtimeHandlerImpl;
import org.fendarel.rmng.realtime.IRealtimeService;
import org.fendarel.rmng.realtime.RealtimeObserver;
import org.fendarel.rmng.realtime.RealtimeService;
import org.fendarel.rmng.realtime.RealtimeSignature;

public final class RealtimeComposer {

    private final Context mContext;

    private RealtimeSignature mSignature;
    private IRealtimeHandler mRealtimeHandler;
    /**
     * Set only by the connection callback and cleared on disconnect; while it is null, every
     * service call here is skipped.
     */
    private IRealtimeService mRealtimeBinder;

    public RealtimeComposer(final Context ctx) {
        mContext = ctx;
    }

    public RealtimeComposer bindSignature(final RealtimeSignature signature) {
        mSignature = signature;
        return this;
    }

    public RealtimeComposer bindObserver(final RealtimeObserver observer) {
        // Each call wraps the observer in a new handler, replacing any previous one.
        mRealtimeHandler = new IRealtimeHandlerImpl(observer);
        return this;
    }

    public void organize() {
        // mRealtimeBinder is filled in only when onServiceConnected runs, so compose called before
        // then subscribes nothing.
        LxRMngProvider.bind(mContext, mRtLifecycleHandler, RealtimeService.class, Context.BIND_IMPORTANT);
    }

    public void compose() {
        if (null == mRealtimeBinder) {
            return;
        }
        try {
            mRealtimeBinder.ascendRoute(mSignature, mRealtimeHandler);
        } catch (RemoteException e) {}
    }

    public void decompose() {
        if (null == mRealtimeBinder) {
            return;
        }
        try {
            mRealtimeBinder.descendRoute(mSignature);
        } catch (RemoteException e) {}
    }

    public void _finalize() {
        LxRMngProvider.unbind(mContext, mRtLifecycleHandler);
    }

    public Date provideServerTime() {
        if (mRealtimeHandler != null) {
            Quotes ticks;
            try {
                ticks = this.mRealtimeHandler.providePersistentTicks();
                // The tick time is parsed with the default locale's date-time format. No handler,
                // a null tick set, a RemoteException or a ParseException all fall back to the
                // current device time.
                return null == ticks ? new Date() : DateFormat.getDateTimeInstance().parse(ticks.getTime());
            } catch (RemoteException | ParseException e) {
            }
        }
        return new Date();
    }

    @Nullable
    public Quote provideWorkingQuote() {
        if (null != mRealtimeHandler) {
            try {
                final Quotes ticks = this.mRealtimeHandler.providePersistentTicks();
                if (null != ticks) {
                    // Needs bindSignature to have been called, since the symbol comes from
                    // mSignature.
                    return ticks.getQuoteBySymbol(mSignature.getSymbol());
                }
            } catch (RemoteException ignored) {

            }
        }

        return null;
    }

    private final ServiceConnection mRtLifecycleHandler = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mRealtimeBinder = IRealtimeService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Tries to unsubscribe the signature on the lost binder, then clears it so that
            // compose and decompose do nothing until a new connection arrives.
            if (mRealtimeBinder != null) {
                try {
                    mRealtimeBinder.descendRoute(mSignature);
                } catch (RemoteException e) {
                }
            }
            mRealtimeBinder = null;
        }
    };
}
