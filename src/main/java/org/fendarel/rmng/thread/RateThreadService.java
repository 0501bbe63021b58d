package org.fendarel.rmng.thread;

import android.app.Notification;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.network.State;
import org.fendarel.libertex.dto.CurrentQuotesToGet;
import org.fendarel.libertex.network.responses.ResponseBase;
import org.fendarel.rmng.LxRMngProvider;
import org.fendarel.rmng.model.thread.Quotes;

/**
 * The service thread which act in combination of {@link IRateService} and make requests to the server for gets the new data
 */

public class RateThreadService extends LxRMngProvider {

    private static final long DELAY = 2000;

    /** The INTERVAL between running the same tasks */
    private static final long INTERVAL = 1000;

    private static final int CLASS_MAGIC = 0x0001_0000;

    /** The Executor that is responsible for running task threads  */
    private static final ScheduledThreadPoolExecutor sExecutor = new ScheduledThreadPoolExecutor(5);

    /** The Runnable task itself inside which the cycle of data fetching from the server by the Service starts  */
    private static final Runnable sStartTask = RateThreadService::loop;

    /** The handle of the scheduled polling task, or null before the first schedule */
    private static volatile ScheduledFuture<?> sPollFuture;

    public RateThreadService() {
        super(RateThreadService.class.getSimpleName());

        // Each instance gets its own binder, but all of them share the static state of
        // IRateServiceImpl.
        mProxyBinder = new IRateServiceImpl();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForeground(CLASS_MAGIC, buildNotification());
    }

    @Override
    public void startIfNeed() {

        // This only changes FALSE to TRUE. A flag that is already TRUE is left as it is.
        LxRMngProvider.isNetworkConnected.compareAndSet(Boolean.FALSE, Boolean.TRUE);

        // The handle of the periodic task is kept until it is cancelled, so this check stops
        // repeated calls from stacking a second polling task.
        if (sPollFuture == null || sPollFuture.isDone()) {
            // The first run starts at once. After that, each run starts INTERVAL ms after the
            // previous one ends, so a slow request delays the next run instead of overlapping it.
            sPollFuture = sExecutor.scheduleWithFixedDelay(sStartTask, 0L, INTERVAL, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void stopNetLost() {
        // loop checks this flag before every fetch, so later runs do nothing until startIfNeed
        // sets it again.
        LxRMngProvider.isNetworkConnected.set(Boolean.FALSE);
        sExecutor.remove(sStartTask);
    }

    /** Stops the polling task and leaves the foreground when the task is removed. */
    @Override
    public void onTaskRemoved(final Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        final ScheduledFuture<?> pollFuture = sPollFuture;
        if (pollFuture != null) {
            pollFuture.cancel(false);
        }
        super.stopForeground(true);
    }

    private Notification buildNotification() {

        final String title = optString(el(R.string.rmng_title), getString(R.string.rmng_title_def));
        final String description = optString(el(R.string.rmng_description), getString(R.string.rmng_description_def));

        return new NotificationCompat.Builder(this)
            .setAutoCancel(false)
            .setOngoing(true)
            .setSmallIcon(R.drawable.ic_main_trading)
            .setContentTitle(title)
            .setContentText(description)
            .build();
    }

    static void loop(){
        // Polling happens only when the service flag is set and the device reports a connection.
        if(isNetworkConnected.get() && State.isConnected(LxApplication_.getInstance()) != State.DISCONNECTED) {

            IRateHandler[] handlers = IRateServiceImpl.getDataListeners();
            String[] symbols = IRateServiceImpl.getDataToFetch();

            try {
                // A request is made only when both symbols and handlers exist. With either one
                // empty, the round is skipped.
                if ((symbols.length > 0) & (handlers.length > 0)) {
                    // One request covers every symbol, and the same result goes to every handler.
                    ResponseBase<Quotes> result = sApi.getCurrentQuotes(new CurrentQuotesToGet(symbols));

                    // An exception from any handler ends this round, and handlers later in the
                    // array wait for the next run.
                    for (IRateHandler handler : handlers) {
                        // A missing Result is reported to every handler as an error.
                        if (result.Result != null) {
                            handler.notifySuccess(result.Result);
                        } else {
                            handler.notifyError();
                        }
                    }
                }
            } catch (Exception error) {
                // ignored, the next scheduled run tries again
            }

        }
    }
}
