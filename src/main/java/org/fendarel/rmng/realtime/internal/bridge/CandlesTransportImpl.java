/*
 * Polls a rate API on a thread pool for one signature's quotes and feeds them to a candle composer
 * that notifies the handler. Each fixed-delay looper run passes a quote's history to the composer:
 * the first trade quote, or the first equity quote when there are no trade quotes. It then writes
 * the returned candle start into the shared signature. A one-shot timer raises a balance flag, and
 * the next looper run fetches a history batch for the composer, clears the flag and rearms the
 * timer. resume starts the loop, yield pauses it and stop shuts the pool down.
 */
package org.fendarel.rmng.realtime.internal.bridge;

import com.annimon.stream.Stream;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.fendarel.libertex.common.network.bansetting.UserSettingPref;
import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.dto.CurrentHistoryToGet;
import org.fendarel.libertex.network.responses.ResponseBase;
import org.fendarel.rmng.RateApi;
import org.fendarel.rmng.model.history.CandleInterval;
import org.fendarel.rmng.model.history.Candles;
import org.fendarel.rmng.model.thread.Quotes;
import org.fendarel.rmng.realtime.IRealtimeHandler;
import org.fendarel.rmng.realtime.RealtimeSignature;
import org.fendarel.rmng.realtime.internal.exposer.ICandlesComposer;

final class CandlesTransportImpl implements ITransport {

    /**
     * Number of history candles requested per balancing pass.
     */
    private static final int DEF_BALANCE_COUNT = 30;

    /**
     * Milliseconds per unit of the user's history-quote setting; the balancer delay is this times
     * getSecHTQuotes.
     */
    private static final long HT_INTERVAL = 1000;

    /**
     * Milliseconds per unit of the user's realtime-quote setting; the looper delay is this times
     * getSecRTQuotes, e.g. a setting of 3 gives 3000 ms.
     */
    private static final long RT_INTERVAL = 1000;

    private Dao<UserSettingPref, String> dao;
    private UserSettingPref userPref;

    /**
     * Written by resume and yield, read by the looper on pool threads; volatile makes the change
     * visible there.
     */
    private volatile boolean isRunning = false;

    /**
     * Raised by the balancer timer task and cleared by the looper after a balancing request, so
     * the request itself runs inside a looper run.
     */
    private final AtomicBoolean fShouldBalance = new AtomicBoolean(false);

    private final ScheduledThreadPoolExecutor fService;

    private final Runnable fLooper;

    /**
     * Handle of the scheduled looper, set once the loop is started.
     */
    private ScheduledFuture<?> fLooperFuture;

    /**
     * Working api
     */
    RateApi mApiAccessPoint;

    /**
     * Candles composer
     */
    ICandlesComposer mCandlesComposer;

    /**
     * Handler what get composed data
     */
    IRealtimeHandler mHandler;

    /**
     * Requested serials
     */
    RealtimeSignature mSignature;

    {
        fService = new ScheduledThreadPoolExecutor(5);
        // Any exception escaping this lambda cancels all further runs of the fixed-delay task, so
        // the loop then stays stopped.
        fLooper = () -> {
                    if (isRunning && mApiAccessPoint != null) {
                        ResponseBase<Quotes> ticksHistory = mApiAccessPoint.getCurrentQuotes(mSignature.getSymbol(), mSignature.getSymbol());
                        if (ticksHistory.Result != null
                                && mHandler != null) {
                            final Quotes quotes = ticksHistory.Result;
                            Stream.of(quotes.getQuotesTrade().length == 0 ? quotes.getQuotesEquity() : quotes.getQuotesTrade())
                                    .findFirst().ifPresent(quote -> {
                                Date dt = mCandlesComposer.composeTicks(quotes, quote.getHist(), mSignature);
                                mSignature.setCandleBefore(dt.getTime());
                            });
                        }
                        if (fShouldBalance.get()) {
                            CandleInterval interval = CandleInterval.getByName(mSignature.getInterval());
                            Date previousBeforeDate = interval.getDecrementDate(mSignature.getCandleBefore());
                            CurrentHistoryToGet hist = new CurrentHistoryToGet(mSignature.getSymbol(),
                                    interval,
                                    DEF_BALANCE_COUNT,
                                    previousBeforeDate,
                                    null);
                            ResponseBase<Candles> balanceHistory = mApiAccessPoint.getHistoryQuotes(hist);
                            if (balanceHistory.Result != null
                                    && mHandler != null) {
                                mCandlesComposer.composeEqualizing(balanceHistory.Result);
                            }
                            // The flag is cleared and the timer rearmed even when the response has
                            // no result, so a failed request is retried only after another full
                            // balancer delay.
                            fShouldBalance.compareAndSet(true, false);
                            scheduleBalancer();
                        }
                    }
                };
    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public boolean equals(RealtimeSignature another) {
        return another.equals(mSignature);
    }

    @Override
    public void resume() {
        isRunning = true;
        try {
            // Reads the first stored user-setting row for the poll and balancer delays; with no
            // row or a database error the defaults of a new UserSettingPref apply.
            dao = DatabaseManager.getInstance().getHelper().getUserSettingDao();
            List<UserSettingPref> list = dao.queryForAll();
            if(list.size() > 0) {
                userPref = dao.queryForAll().get(0);
            } else {
                userPref = new UserSettingPref();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            userPref = new UserSettingPref();
        }
        // The looper handle stays set while the loop is scheduled, so repeated resume calls do
        // not start a second loop.
        if (fLooperFuture == null || fLooperFuture.isDone()) {
            // scheduleWithFixedDelay rejects a delay of zero or less, so getSecRTQuotes must be at
            // least 1; the first run starts at once.
            fLooperFuture = fService.scheduleWithFixedDelay(fLooper,
                    0L,
                    RT_INTERVAL * userPref.getSecRTQuotes(),
                    TimeUnit.MILLISECONDS);
            scheduleBalancer();
        }
    }

    @Override
    public void yield() {
        // Only pauses: the scheduled looper keeps firing but does nothing until resume sets the
        // flag again.
        isRunning = false;
    }

    @Override
    public void stop() {
        yield();
        fService.remove(fLooper);
        // After shutdown the pool accepts no new tasks, so resume must not be called on a stopped
        // transport.
        fService.shutdown();
    }

    private void scheduleBalancer() {
        // One-shot task that needs userPref, which resume loads first; each balancing pass rearms
        // it, so passes are spaced by this delay plus the wait for the next looper run.
        fService.schedule(
                () -> fShouldBalance.compareAndSet(false, true),
                HT_INTERVAL * userPref.getSecHTQuotes(),
                TimeUnit.MILLISECONDS);
    }

}
