/*
 * Serializes quote-history requests for a chart through a small state machine. post queues each
 * request and fires its load mode, entering LOADING polls the queue head and posts its payload on
 * the default EventBus, and the result arriving in onEvent drives REQUEST_CONSUME, which hands it
 * and the current stage to the consumer. POOL_CONSUME then peeks the next queued request and fires
 * its mode to load again, or returns to IDLE when the queue is empty. The queue, the stored result
 * and mLoadingMode are shared by all these callbacks, and mLoadingMode decides which guards let a
 * new request interrupt LOADING.
 */
package org.fendarel.libertex.navigation.details.tabs.chart;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.github.oxo42.stateless4j.StateMachine;
import com.github.oxo42.stateless4j.StateMachineConfig;

import de.greenrobot.event.EventBus;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.events.ChartEvent;
import org.fendarel.rmng.model.history.CandleCharger;
import org.fendarel.rmng.model.history.CandleCharger.Mode;
import org.fendarel.rmng.model.history.CandleCharger.Stage;
import org.fendarel.rmng.model.history.CandleCharger.State;

public final class ChartComposer {

    /**
     * Requests leave and results arrive on this one default bus.
     */
    private static final EventBus bus = EventBus.getDefault();

    /**
     * FIFO of posted requests; post adds before firing, so the LOADING entry handler always finds
     * at least the new request here.
     */
    private final LinkedBlockingQueue<Request<ChartEvent.GetQuotesHistory>>
            mQueue = new LinkedBlockingQueue<>();
    private final StateMachine<State, Mode> mOverloadStateObserver;

    /**
     * Stage of the load in flight, set from the trigger in onPullToLoad and doEnqueue and reset to
     * NONE in consumePool and doQueueRefresh; the LOADING guards read it.
     */
    private volatile Stage mLoadingMode = Stage.NONE;
    /**
     * Latest result received, kept until consumeRequest reads it; cleared when a refresh re-enters
     * LOADING and when IDLE is entered through INITIAL.
     */
    private transient volatile AtomicReference<ChartEvent.GetQuotesHistoryResult>
            mResponseToConsume = new AtomicReference<>();

    private RequestConsumer<ChartEvent.GetQuotesHistoryResult> mRequestConsumer;

    /**
     * Pairs the event to post (first) with the trigger mode the machine fires for it (second).
     */
    public static final class Request<R>
            extends Pair<R, CandleCharger.Mode> {

        public Request(R first, Mode second) {
            super(first, second);
        }

    }

    public interface RequestConsumer<E> {
        void onConsume(E response, Stage loadMode);
    }

    public ChartComposer(
            RequestConsumer<ChartEvent.GetQuotesHistoryResult> consumer) {

        if (!bus.isRegistered(this)) {
            // Registered with priority 1 so onEvent receives GetQuotesHistoryResult events; the
            // isRegistered check avoids registering twice.
            bus.register(this, 1);
        }

        mRequestConsumer = consumer;

        // IDLE -> LOADING -> REQUEST_CONSUME -> POOL_CONSUME -> IDLE or LOADING again
        StateMachineConfig<State, Mode>
                observerConf = new StateMachineConfig<>();

        observerConf
                .configure(State.IDLE)
                .onEntryFrom(Mode.DO_CONSUME_POOL, this::finishPoolConsuming)
                .onEntryFrom(Mode.INITIAL, this::finishRequestConsuming)
                .permitDynamic(Mode.LOAD_REFRESH, () -> onPullToLoad(Mode.LOAD_REFRESH))
                .permitDynamic(Mode.LOAD_HISTORY, () -> onPullToLoad(Mode.LOAD_HISTORY))
                .permitDynamic(Mode.LOAD_REALTIME, () -> onPullToLoad(Mode.LOAD_REALTIME));

        // In LOADING a refresh re-enters, rerunning doEnqueue, only while the queue is non-empty;
        // history and realtime re-enter only while the current load is a refresh, and history is
        // ignored during a realtime load.
        observerConf
                .configure(State.LOADING)
                .onEntry(this::doEnqueue)
                .permitReentryIf(Mode.LOAD_REFRESH, this::doQueueRefresh)
                .permitReentryIf(Mode.LOAD_HISTORY, this::guardIsInRefreshMode)
                .permitReentryIf(Mode.LOAD_REALTIME, this::guardIsInRefreshMode)
                .ignoreIf(Mode.LOAD_HISTORY, () -> mLoadingMode.equals(Stage.REALTIME))
                .permit(Mode.DO_CONSUME_REQUEST, State.REQUEST_CONSUME)
                .permit(Mode.INITIAL, State.IDLE);

        observerConf
                .configure(State.REQUEST_CONSUME)
                .onEntry(this::consumeRequest)
                .permit(Mode.DO_CONSUME_POOL, State.POOL_CONSUME)
                .permit(Mode.LOAD_HISTORY, State.LOADING)
                .permit(Mode.LOAD_REFRESH, State.LOADING);

        observerConf
                .configure(State.POOL_CONSUME)
                .onEntry(this::consumePool)
                .permit(Mode.INITIAL, State.IDLE)
                .permit(Mode.LOAD_HISTORY, State.LOADING)
                .permit(Mode.LOAD_REALTIME, State.LOADING);

        mOverloadStateObserver = new StateMachine<>(State.IDLE, observerConf);
        // Unhandled triggers go to exception, which only logs them.
        mOverloadStateObserver.onUnhandledTrigger(this::exception);

    }

    @Override
    protected void finalize() throws Throwable {
        bus.unregister(this);
        super.finalize();
    }

    public synchronized void post(
            @NonNull final Request<ChartEvent.GetQuotesHistory> rq) {
         mQueue.offer(rq);
        // A mode not permitted in the current state is not fired, and the request waits in the
        // queue for consumePool or a later entry into LOADING.
        if (mOverloadStateObserver.canFire(rq.second)) {
            mOverloadStateObserver.fire(rq.second);
        }
    }

    /**
     * Always leads to LOADING; it only records the stage. Example: LOAD_HISTORY from IDLE sets
     * HISTORY, so a second LOAD_HISTORY while loading fails the refresh guard and stays queued.
     */
    private State onPullToLoad(final Mode trigger) {
        switch (trigger) {
            case LOAD_REFRESH: {
                mLoadingMode = Stage.REFRESH;
                break;
            }
            case LOAD_HISTORY: {
                mLoadingMode = Stage.HISTORY;
                break;
            }
            case LOAD_REALTIME: {
                mLoadingMode = Stage.REALTIME;
                break;
            }
            default: {
                mLoadingMode = Stage.NONE;
                break;
            }
        }

        return State.LOADING;
    }

    final boolean guardIsInRefreshMode() {
        return mLoadingMode.equals(Stage.REFRESH);
    }

    final void doEnqueue() {
        // Nothing to send, so INITIAL returns the machine to IDLE.
        if (mQueue.isEmpty()) {
            mOverloadStateObserver.fire(Mode.INITIAL);
        } else {
            Request<ChartEvent.GetQuotesHistory>
                    rq = mQueue.poll();
            if (rq != null) {

                // The stage comes from the polled request, which is the oldest queued one and may
                // differ from the trigger that entered LOADING.
                switch (rq.second) {
                    case LOAD_REFRESH: {
                        mLoadingMode = Stage.REFRESH;
                        break;
                    }
                    case LOAD_HISTORY: {
                        mLoadingMode = Stage.HISTORY;
                        break;
                    }
                    case LOAD_REALTIME: {
                        mLoadingMode = Stage.REALTIME;
                        break;
                    }
                    default: {
                        mLoadingMode = Stage.NONE;
                        break;
                    }
                }

                if (mLoadingMode.equals(Stage.NONE)) {
                    mOverloadStateObserver.fire(Mode.INITIAL);
                } else {
                    // The reply comes back through onEvent.
                    bus.post(rq.first);
                }
            }
        }
    }

    /**
     * Guard with side effects: it drops any stored result and resets the stage before re-entry, so
     * the following doEnqueue sets the stage from its polled request.
     */
    final boolean doQueueRefresh() {
        if (!mQueue.isEmpty()) {
            mResponseToConsume.set(null);
            mLoadingMode = Stage.NONE;
            return true;
        }

        return false;
    }

    /**
     * The consumer is skipped when no result is stored, but DO_CONSUME_POOL fires either way so
     * the machine moves on.
     */
    final void consumeRequest() {

        if (mResponseToConsume.get() != null) {
            mRequestConsumer.onConsume(mResponseToConsume.get(), mLoadingMode);
        }

        mOverloadStateObserver.fire(Mode.DO_CONSUME_POOL);
    }

    final void consumePool() {

        // Stage stays NONE until the next request is polled in LOADING.
        mLoadingMode = Stage.NONE;

        if (mQueue.isEmpty()) {
            mOverloadStateObserver.fire(Mode.INITIAL);
        } else {
            Request<ChartEvent.GetQuotesHistory> rq = mQueue.peek();
            if (rq != null) {
                // The request stays at the head of the queue because entering LOADING polls it. A
                // null mode empties the whole queue.
                Mode loadMode = rq.second;

                if (loadMode != null) {
                    // History and realtime lead back to LOADING, which polls this same request.
                    mOverloadStateObserver.fire(loadMode);
                }
                else {
                    mQueue.clear();
                    mOverloadStateObserver.fire(Mode.INITIAL);
                }
            }
        }
    }

    /**
     * Runs on entering IDLE through DO_CONSUME_POOL and drops every queued request.
     */
    final void finishPoolConsuming() {
        mQueue.clear();
    }

    final void finishRequestConsuming() {
        mResponseToConsume.set(null);
    }

    public void onEvent(final ChartEvent.GetQuotesHistoryResult event) {

        // The result is stored before firing so consumeRequest can read it; only LOADING permits
        // DO_CONSUME_REQUEST, so in other states the result just stays stored.
        mResponseToConsume.lazySet(event);

        if (mOverloadStateObserver.canFire(Mode.DO_CONSUME_REQUEST)) {
            mOverloadStateObserver.fire(Mode.DO_CONSUME_REQUEST);
        }

    }

    /**
     * Logs the state and trigger names of a transition the configuration does not cover.
     */
    final synchronized void exception(final State state, final Mode trigger) {
        LxLog.e("ChartObserver: unhandled state switch on " + state.name() +
                " by trigger " + trigger.name());
    }

}
