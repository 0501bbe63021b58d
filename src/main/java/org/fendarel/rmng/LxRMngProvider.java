/*
 * Abstract base for intent services that share one static RateApi client and are driven by three
 * action strings. Static helpers start, stop, bind and unbind a given subclass, each falling back
 * to the application context when none is passed. Start and stop go through startService, so the
 * intent reaches onHandleIntent, which kills the process, calls stopNetLost or calls startIfNeed.
 * The client is rebuilt by update when the server config changes, and onCreate creates it only
 * when none exists yet.
 */
package org.fendarel.rmng;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import java.util.concurrent.atomic.AtomicBoolean;

import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.lxio.DictionaryManager;
import org.fendarel.libertex.common.network.State;
import org.jetbrains.annotations.Contract;

public abstract class LxRMngProvider extends IntentService {
    /**
     * Volatile so that a client replaced by update on one thread is seen by services on other
     * threads.
     */
    protected static volatile RateApi sApi;
    protected static final AtomicBoolean isNetworkConnected = new AtomicBoolean(
            Boolean.TRUE);
    protected IBinder mProxyBinder;

    private static final String STOP_RESET = ".STOP_RESET";
    private static final String STOP_NET_LOST = ".STOP_NET_LOST";
    private static final String START_IF_NEED = ".START_IF_NEED";

    /**
     * Always builds a new client from the current preferences and replaces any existing one,
     * unlike defineApi, which only fills an empty slot.
     */
    public synchronized static void update() {
        sApi = ApiHelper.createApi(LxApplication_.getInstance(), RateApi.class);
    }

    public synchronized static void bind(@Nullable Context ctx,
            @NonNull ServiceConnection serviceListener,
            @NonNull Class<? extends LxRMngProvider> service,
            @Nullable int... bindParams) {
        if (ctx == null) {
            ctx = LxApplication_.getInstance();
        }
        Intent rule = new Intent(ctx, service);
        // Extra bindParams are ORed onto these two defaults, so callers can add flags but cannot
        // remove them.
        int flags = Context.BIND_ADJUST_WITH_ACTIVITY | Context.BIND_AUTO_CREATE;
        if (bindParams != null && bindParams.length > 0) {
            for (int p : bindParams) {
                flags |= p;
            }
        }

        // Binding is skipped entirely while offline, so serviceListener gets no callback in that
        // case.
        if (State.isConnected(LxApplication_.getInstance()) == State.CONNECTED) {
            rule.setAction(START_IF_NEED);
            ctx.bindService(rule, serviceListener, flags);
        }
    }

    public synchronized static void unbind(@Nullable Context ctx,
            @NonNull ServiceConnection conn) {
        ctx = ctx == null ? LxApplication_.getInstance() : ctx;
        try {
            // unbindService throws for a connection that was never bound, for example after bind
            // skipped binding offline; that exception is swallowed.
            ctx.unbindService(conn);
        } catch (Exception e) {
            // ignored
        }
    }

    public synchronized static void stop(@Nullable Context ctx,
            Class<? extends LxRMngProvider> service) {
        if (ctx == null) {
            ctx = LxApplication_.getInstance();
        }
        Intent rule = new Intent(ctx, service);
        // Connectivity is checked when the intent is sent, so the same call yields STOP_NET_LOST
        // offline and STOP_RESET online.
        if (State.isConnected(LxApplication_.getInstance()) != State.CONNECTED) {
            // Don't kill process
            rule.setAction(STOP_NET_LOST);
        } else {
            // Ok, service must be killed
            rule.setAction(STOP_RESET);
        }
        ctx.startService(rule);
    }

    public synchronized static void start(@Nullable Context ctx,
            Class<? extends LxRMngProvider> service) {
        if (ctx == null) {
            ctx = LxApplication_.getInstance();
        }

        Intent rule = new Intent(ctx, service);
        rule.setAction(START_IF_NEED);
        ctx.startService(rule);
    }

    public LxRMngProvider(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        defineApi();
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        // A sticky service restarted by the system is handed a null intent, which is dropped here.
        if (intent == null) {
            return;
        }

        final String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (intent.getAction()) {
        case STOP_RESET:
            // DO Stop
            stopSelf();
            stopForeground(true);
            // stopSelf alone leaves the process running; killing it ends every component in this
            // process, not just this service.
            android.os.Process.killProcess(android.os.Process.myPid());
            break;
        case STOP_NET_LOST:
            // DO Stop work for connection lost
            // But service must be alive
            stopNetLost();
            break;
        case START_IF_NEED:
            startIfNeed();
            break;
        default:
            // ignored
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return mProxyBinder;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // super still queues the intent for onHandleIntent; returning START_STICKY replaces
        // IntentService's own return value so the system recreates the service after it is killed.
        return START_STICKY;
    }

    protected abstract void startIfNeed();

    protected abstract void stopNetLost();

    @NonNull
    @Contract(value = "!null, _ -> !null", pure = true)
    protected static String optString(@Nullable String i, @NonNull String def) {
        return i == null ? def : i;
    }

    @Nullable
    protected String el(@StringRes int resId) {
        String s = null;
        try {
            s = DictionaryManager.getInstance().getUiElement(resId);
        } catch (IllegalStateException e) {
            // ignored
        }
        return s;
    }

    private synchronized void defineApi() {
        // Keeps an existing client, so creating a service never replaces one that update has
        // already built.
        sApi = sApi != null ? sApi : ApiHelper.createApi(this, RateApi.class);
    }
}
