/*
 * Keeps a binding to the traverse persistence service and asks it to run the status expeditor. The
 * ServiceConnection stores the service interface on connect and clears it on disconnect, and
 * loadDicts either calls it or, while it is still null, binds again and retries one second later.
 * init binds and starts the service, and stopPersistence unbinds, clears the reference and starts
 * the service again.
 */
package org.fendarel.libertex.navigation.internal.dicts;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.fendarel.backend.persistence.IStatusExpeditor;
import org.fendarel.backend.persistence.ITraverseService;
import org.fendarel.backend.persistence.TraverseService;
import org.fendarel.backend.persistence.TraverseService_;
import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.xpoint.services.LxServicesObserver;

// @formatter:off
@EBean
public class DictionarySegment {


/////////////////////////////////
//  Dependency Injection
/////////////////////////////////

    @App LxApplication mApp;


/////////////////////////////////
//  Members
/////////////////////////////////

    private ITraverseService mTraverseService;
    /**
     * Created with no Looper argument, so it posts to the Looper of the constructing thread, and
     * retries run there.
     */
    private final Handler mHandler = new Handler();

    @NonNull private final ServiceConnection mPersistenceLifeHandler = new ServiceConnection() {

        @Override
        @LxServicesObserver.AroundService public void onServiceConnected(final ComponentName name,
            final IBinder service) {
            LxLog.e("qa ", "service connected");
            // Converts the binder into the service interface; from then on loadDicts calls the
            // service directly.
            mTraverseService = ITraverseService.Stub.asInterface(service);
        }

        // @formatter:off
        @Override
        @LxServicesObserver.AroundService public void onServiceDisconnected(final ComponentName name)
        { // @formatter:on
            LxLog.e("qa ", "service disconnected");
            mTraverseService = null;
        }
    };


    /**
     * Each call made without a connection binds again and schedules one more retry, so retries
     * repeat every second until onServiceConnected sets mTraverseService. A RemoteException from
     * the service call is printed and not rethrown.
     */
    public void loadDicts(final IStatusExpeditor mStatusExpeditor)
        throws DictionaryPersistenceException {
        if (mTraverseService != null) {
            try {
                mTraverseService.performExpedite(mStatusExpeditor);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            // Service not bound yet: bind and retry shortly
            TraverseService.bind(mApp, mPersistenceLifeHandler);
            LxLog.e(" qa", "traverse is null");
            mHandler.postDelayed(new Runnable() {
                @Override public void run() {
                    try {
                        loadDicts(mStatusExpeditor);
                    } catch (DictionaryPersistenceException e) {
                        e.printStackTrace();
                    }
                }
            }, TimeUnit.SECONDS.toMillis(1));
        }
    }

    @AfterInject void init() {
        TraverseService.bind(mApp, mPersistenceLifeHandler);
        TraverseService_.intent(mApp).start();
    }

    /**
     * Unbinds when the object is collected, covering the case where stopPersistence never ran.
     */
    @Override protected void finalize() throws Throwable {
        if (mPersistenceLifeHandler != null) {
            TraverseService.unbind(mApp, mPersistenceLifeHandler);
        }
        super.finalize();
    }

    /**
     * Does nothing while mTraverseService is null, for example before the connection arrives.
     */
    void stopPersistence() {
        if (mTraverseService != null) {
            TraverseService.unbind(mApp, mPersistenceLifeHandler);
            mTraverseService = null;
            TraverseService_.intent(mApp).start();
        }
    }


}
