/*
 * Keeps the signed-in user's profile, positions, orders and live quotes in memory, and pushes each
 * change to a DataAssembler and the event bus. A long-poll loop sends GetUserProfileRequest with
 * the last account, positions and orders versions. It adopts the UIDs from each answer and polls
 * again at once, with a 120 s timer as a fallback. Separately, a ServiceConnection binds
 * RateThreadService, registers this service's rate handler plus any queued ones, and subscribes to
 * the symbols of current orders and positions; each quotes callback replaces the stored quotes.
 * Bus events drive start, stop, logout cleanup and network freeze or resume, and the static sState
 * together with the shouldStop flag decides whether polling may run.
 */
package org.fendarel.libertex.domain.services;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.format.DateUtils;
import android.util.Log;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.LxServiceManager;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.network.State;
import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.domain.model.rest.account.AccountInfo;
import org.fendarel.libertex.domain.model.rest.account.UserProfile;
import org.fendarel.libertex.domain.model.rest.entity.order.Orders;
import org.fendarel.libertex.domain.model.rest.entity.position.Positions;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.domain.model.terminal.feature.FeatureEnum;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.events.AuthEvent;
import org.fendarel.libertex.events.BanSettingEvent;
import org.fendarel.libertex.events.ConfigEvent;
import org.fendarel.libertex.events.FxBankEvent;
import org.fendarel.libertex.events.LoadEvent;
import org.fendarel.libertex.events.NetworkEvent;
import org.fendarel.libertex.navigation.internal.events.SplashEvents;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;
import org.fendarel.libertex.network.account.AccountService_;
import org.fendarel.libertex.network.requests.account.GetAccountDataRequest;
import org.fendarel.libertex.network.requests.account.GetUserProfileRequest;
import org.fendarel.libertex.network.requests.account.LogoutRequest;
import org.fendarel.libertex.utils.BroadcastBuilder;
import org.fendarel.rmng.LxRMngProvider;
import org.fendarel.rmng.model.thread.Quote;
import org.fendarel.rmng.model.thread.QuoteEquity;
import org.fendarel.rmng.model.thread.QuoteTrade;
import org.fendarel.rmng.model.thread.Quotes;
import org.fendarel.rmng.thread.IRateHandler;
import org.fendarel.rmng.thread.IRateHandlerImpl;
import org.fendarel.rmng.thread.IRateService;
import org.fendarel.rmng.thread.RateThreadService;
import org.fendarel.xpoint.services.ServiceMonitor;

public class UserPersistenceService
        extends DomainServiceBase<AccountService_>
        implements DataContext,
        ServiceMonitor.ServiceProfiler {

    /**
     * IDLE until the first start; STARTED while polling may run; FREEZED after stop or while the
     * network is down.
     */
    private enum PollingState {IDLE, STARTED, FREEZED}

    /**
     * Sent with every poll; each successful poll replaces them with the UIDs the server returned,
     * and clearState resets all three to 0.
     */
    private Integer accountVersion = 0;

    private Integer positionsVersion = 0;

    private Integer ordersVersion = 0;

    private UserProfile currentUserProfile = new UserProfile();

    /**
     * Starts as an empty value, so updateContextData can hash the old quotes on the first callback
     * without a null check.
     */
    private Quotes quotes = new Quotes(new QuoteEquity[0], new QuoteTrade[0], "");

    /**
     * Static, so every instance of the class shares one polling state.
     */
    public static PollingState sState = PollingState.IDLE;

    /**
     * Bound to the looper of the thread that constructs the service; SoftLogin posts start()
     * through it, so the restart runs on that thread.
     */
    public final Handler mAccountThreadHandler = new Handler(Looper.myLooper());

    /**
     * Both handlers use the constructing thread's looper: mPoolingHandler carries the 120 s poll
     * fallback and the 30 s account-data retry, and mDataLayerHandler carries the data-layer
     * trigger.
     */
    private Handler mPoolingHandler = new Handler();
    private Handler mDataLayerHandler = new Handler();
    /**
     * One shared Runnable instance, so removeCallbacks(startPoolingTask) drops every scheduled
     * poll at once.
     */
    private Runnable startPoolingTask = this::startPolling;

    /**
     * Identity-only key for the current long-poll request; buildAccountPollRequest cancels the
     * request under the old key and swaps in a fresh Object, and volatile makes the swap visible
     * across threads.
     */
    private transient volatile Object mLongpollCacheKey = new Object();
    /**
     * Receives quotes pushed by the rate service and routes them to updateContextData; its
     * hashCode is the id it is registered and unregistered under.
     */
    private final IRateHandler mRateHandler =
            new IRateHandlerImpl(quotes -> {
                updateContextData(quotes);
            });

    private final ServiceConnection mRMngHandler = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // Only the first connection registers the handler (and those waiting for the bind);
            // later callbacks while a proxy is held do nothing.
            if (UserPersistenceService.this.mRMngProxy == null) {
                UserPersistenceService.this.mRMngProxy = IRateService.Stub.asInterface(service);
                if (UserPersistenceService.this.mRMngProxy != null) {
                    try {
                        // The handler's hashCode serves as its id here and in unregisterHandler,
                        // so the same object always maps to the same id.
                        UserPersistenceService.this.mRMngProxy.registerHandler(UserPersistenceService.this.mRateHandler, UserPersistenceService.this.mRateHandler.hashCode());
                        for (IRateHandler handler : mPendingRateHandlers) {
                            UserPersistenceService.this.mRMngProxy.registerHandler(handler, handler.hashCode());
                        }
                        mPendingRateHandlers.clear();

                        // Subscribes the current profile's symbols now that a proxy exists,
                        // because subscription calls made before the bind sent nothing.
                        prepareCurrentQuotesRequest();

                    } catch (RemoteException re) {
                    }
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the proxy lets the next start, Connected event or account-data answer bind
            // again.
            UserPersistenceService.this.mRMngProxy = null;
        }
    };
    private IRateService mRMngProxy;
    /**
     * Handlers asked for while the rate service was not bound; the connection registers them.
     */
    private final Set<IRateHandler> mPendingRateHandlers = new HashSet<>();

    /**
     * Posts GetDataLayer unless stopped, and records the start time that startGetDataLayer uses to
     * space the runs out.
     */
    private Runnable runningDataLayer = new Runnable() {
        @Override
        public void run() {
            if (!shouldStop) {
                // Logs the gap between the latest trigger request and the previous run's start.
                LxLog.e("DataLayerStart", "current Time - start Time" + String.valueOf(currentDataLayer - startDataLayer));
                startDataLayer = System.currentTimeMillis();
                getBus().post(new AccountEvent.To.GetDataLayer());
            }
        }
    };
    private long startDataLayer;
    private long currentDataLayer;
    /**
     * Set by stop and cleared only by start; while it is true, polling, the data-layer run and
     * quote subscription do nothing, and Connected does not resume polling.
     */
    private boolean shouldStop;

    public UserProfile getUserProfile() {
        return currentUserProfile;
    }

    public Quotes getQuotes() {
        return quotes;
    }

    /**
     * Given this service through contextUpdated(this) after each poll answer, each failed poll and
     * each quotes update.
     */
    private final DataAssembler dataAssembler;

    public UserPersistenceService(LxServiceManager<AccountService_> spiceManager,
                                  DataAssembler dataAssembler) {
        super(spiceManager);
        super.enablePendingsCheck(false);
        this.dataAssembler = dataAssembler;
    }

    /**
     * From IDLE or FREEZED this clears shouldStop and polls at once; a repeated start while
     * STARTED only binds the rate service when no proxy is held.
     */
    final void start() {
        if (sState != PollingState.STARTED) {
            sState = PollingState.STARTED;
            shouldStop = false;
            startPolling();
            if (mRMngProxy == null) {
                LxRMngProvider.bind(LxApplication_.getInstance(),
                        mRMngHandler, RateThreadService.class, 32);
            }
        } else if (mRMngProxy == null) {
            LxRMngProvider.bind(LxApplication_.getInstance(),
                    mRMngHandler, RateThreadService.class, 32);
        }
    }

    /**
     * Registers an outside rate handler with the bound service, or queues it and binds; the set
     * keeps a handler queued twice only once.
     */
    public void onEvent(AccountEvent.To.RegistertRateHandler event) {
        if (mRMngProxy == null) {
            // The bind completes later: the handler waits for the connection.
            mPendingRateHandlers.add(event.getRateHandler());
            LxRMngProvider.bind(LxApplication_.getInstance(),
                    mRMngHandler, RateThreadService.class, 32);
            return;
        }

        try {
            mRMngProxy.registerHandler(event.getRateHandler(),
                    event.getRateHandler().hashCode());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void onEvent(AccountEvent.To.UnRegistertRateHandler event) {
        // Removed from the queue first, so a handler dropped before the bind completes is never
        // registered.
        mPendingRateHandlers.remove(event.getRateHandler());
        if (mRMngProxy != null) {
            try {
                mRMngProxy.unregisterHandler(event.getRateHandler(),
                        event.getRateHandler().hashCode());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks polling FREEZED with shouldStop set and cancels both the in-flight poll and the
     * scheduled fallback; if bound, it then resets the rate service, unregisters this handler and
     * unbinds.
     */
    private void stop() {
        sState = PollingState.FREEZED;
        shouldStop = true;
        getSpiceManager().cancel(UserProfile.class, mLongpollCacheKey);
        mPoolingHandler.removeCallbacks(startPoolingTask);
        // mRateHandler is final and never null, so the rate service part runs only while it is
        // bound.
        if (mRateHandler != null && mRMngProxy != null) {
            try {
                mRMngProxy.reset();
                mRMngProxy.unregisterHandler(mRateHandler, mRateHandler.hashCode());
            } catch (RemoteException rex) {

            }
            RateThreadService.unbind(LxApplication_.getInstance(), mRMngHandler);
            // Nulled here because an explicit unbind does not trigger onServiceDisconnected, so a
            // later start binds again.
            mRMngProxy = null;
        }
    }

    public void onEvent(NetworkEvent.Connected even) {
        // Only a freeze caused by Disconnected is resumed; a freeze from stop has shouldStop set
        // and stays stopped.
        if (sState == PollingState.FREEZED && !shouldStop) {
            sState = PollingState.STARTED;
            startPolling();
        }
        // A bind asked for while offline was skipped: the rate service is bound now.
        if (sState == PollingState.STARTED && mRMngProxy == null) {
            LxRMngProvider.bind(LxApplication_.getInstance(),
                    mRMngHandler, RateThreadService.class, 32);
        }
    }

    public void onEvent(NetworkEvent.Disconnected even) {
        // Only the state flips; a fallback poll that is already scheduled still fires, and
        // startPolling then sends nothing while offline.
        if (sState == PollingState.STARTED) {
            sState = PollingState.FREEZED;
        }
    }

    public void onEvent(AccountEvent.To.GetQuotesBySymbol event) {

        try {
            // Reads the quotes held by the rate handler rather than the field and stores their
            // time as server time; an unknown symbol posts nothing, and a RemoteException is
            // dropped.
            Quotes localQuotes = mRateHandler.providePersistentData();
            PrefUtils.getLxPref().setServerTime().put(localQuotes.getTime());
            Quote currentQuote = localQuotes.getQuoteBySymbol(event.getQuotes());
            if (currentQuote != null) {
                getBus().postSticky(new AccountEvent.From.QuotesBySymbol(currentQuote));
            }
        } catch (RemoteException e) {
        }
    }

    public void onEvent(AccountEvent.To.GetAccountData event) {
        // A one-shot fetch whose handler then starts the data layer, polling and quote
        // subscription.
        this.getSpiceManager().execute(new GetAccountDataRequest(), new AccountInfoResponseHandler());
    }


    /**
     * On success it binds the rate service if needed; when the answer carries account info, it
     * merges that into the profile and kicks off the data layer, polling, quotes, the info code
     * and ban settings.
     */
    private class AccountInfoResponseHandler
            extends RequestHandlerBase<UserProfile> {

        @Override
        public void onRequestSuccess(UserProfile profile) {
            AccountInfo accountInfo = profile.getAccInfo();

            if (mRMngProxy == null) {
                LxRMngProvider.bind(LxApplication_.getInstance(),
                        mRMngHandler, RateThreadService.class, 32);
            }

            if (accountInfo != null) {

                // Only the account version moves here; the positions and orders versions wait for
                // a poll answer.
                accountVersion = accountInfo.getUID();
                currentUserProfile =
                        currentUserProfile.CloneAndUpdate(accountInfo, null, null);

                startGetDataLayer();

                getBus().post(new ConfigEvent.GlobalUpdate(-1));

                startPolling();

                prepareCurrentQuotesRequest();

                generateInfoCode(accountInfo);

                if (accountInfo.getBanSetting() != null && !accountInfo.getBanSetting().isEmpty())
                    parseBanSettings(accountInfo);

            }
        }

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            // A failure retries with a new handler after 30 s and posts FreshStart each time.
            mPoolingHandler.postDelayed(() -> getSpiceManager().execute(new GetAccountDataRequest(),
                    new AccountInfoResponseHandler()), DateUtils.SECOND_IN_MILLIS * 30);
            getBus().post(new SplashEvents.From.FreshStart());
        }

    }

    public void onEvent(AccountEvent.To.UpdateUserProfile event) {
        start();
    }

    public void onEvent(AccountEvent.To.StopProfileUpdating event) {
        stop();
    }

    /**
     * Both logout outcomes stop updating and wipe all cached state, including sticky events.
     */
    public void onEvent(AuthEvent.From.LogoutSuccess event) {
        stop();
        clearState();
    }

    public void onEvent(AuthEvent.From.LogoutFailure event) {
        stop();
        clearState();
    }

    /**
     * Local state is cleared before the server logout is sent, and SoftLogoutSuccess is posted
     * without waiting for that request, which has no listener.
     */
    public void onEvent(AuthEvent.To.SoftLogout event) {
        stop();
        clearState(true);
        getSpiceManager().execute(new LogoutRequest(), null);
        getBus().post(new AccountEvent.From.SoftLogoutSuccess());
    }


    /**
     * Sends an .UPDATE broadcast carrying the stored service config and calls start() once
     * .CONFIG_UPDATED arrives; the receiver unregisters itself after the first intent it gets. An
     * exception during setup is printed, and polling is not restarted.
     */
    public void onEvent(AccountEvent.To.SoftLogin event) {
        try {
            Context ctx = LxApplication_.getInstance();
            BroadcastReceiver receiver;

            receiver = BroadcastBuilder
                    .createReceiver((broadcastReceiver, intent) -> {
                        if (intent != null) {
                            if (intent.getAction().equals(".CONFIG_UPDATED")) {
                                mAccountThreadHandler.post(() -> {
                                    start();
                                });
                            }
                        }
                        ctx.unregisterReceiver(broadcastReceiver);
                    });
            IntentFilter receiverFilter = new IntentFilter(".CONFIG_UPDATED");
            ctx.registerReceiver(receiver, receiverFilter);
            ctx.sendBroadcast(new Intent(".UPDATE")
                    .putExtra("config", PrefUtils
                            .getDictPref()
                            .serviceConfigPair()
                            .get()));
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    public void onEvent(AccountEvent.To.Prepare event) {
        prepareCurrentQuotesRequest();
    }


    /**
     * Sends one long-poll request and schedules startPolling again in 120 s; a successful answer
     * removes that timer and polls at once, so the timer fires only when no success arrives.
     * Offline or after stop, nothing is sent or scheduled until a later call such as start or
     * Connected.
     */
    final void startPolling() {
        {
            if (!shouldStop) {
                State connectivitiesState = State.isConnected(LxApplication_.getInstance());
                if (connectivitiesState == State.CONNECTED) {
                    getSpiceManager().execute(
                            buildAccountPollRequest(),
                            mLongpollCacheKey,
                            -1L,
                            new UserProfileResponseHandler());

                    mPoolingHandler.postDelayed(startPoolingTask, 120 * 1000);
                }
            }
        }
    }

    private void clearState() {
        clearState(true);
    }

    /**
     * isFullClear also cancels every request in the base class, and each caller passes true. The
     * versions reset to 0, so the next poll goes out with zero versions, and the profile and
     * quotes are replaced by empty ones.
     */
    private void clearState(boolean isFullClear) {
        if (isFullClear) {
            super.proxy_cancelAllRequestsInternal();
        }

        getSpiceManager().removeAllDataFromCache();
        getBus().removeAllStickyEvents();
        accountVersion = 0;
        positionsVersion = 0;
        ordersVersion = 0;
        currentUserProfile = new UserProfile();
        quotes = new Quotes(new QuoteEquity[0], new QuoteTrade[0], "");
        try {
            if (mRMngProxy != null)
                mRMngProxy.taw();
        } catch (RemoteException rex) {

        }
    }

    private void prepareCurrentQuotesRequest() {
        if (!shouldStop) {
            subscribeQuotesForEquity();
        }
    }

    /**
     * Runs the data layer now if the last run started more than 30 s ago, otherwise 30 s from this
     * call. Example: last run at t=0 and a call at t=10 s gives a run at t=40 s, while a call at
     * t=45 s runs at once. startDataLayer begins at 0, so the first call always runs immediately.
     */
    private void startGetDataLayer() {
        currentDataLayer = System.currentTimeMillis();
        mDataLayerHandler.removeCallbacks(runningDataLayer);
        if (currentDataLayer - startDataLayer > (long) 30 * 1000) {
            mDataLayerHandler.post(runningDataLayer);
        } else {
            mDataLayerHandler.postDelayed(runningDataLayer, DateUtils.SECOND_IN_MILLIS * 30);
        }
    }

    @Override
    protected void defaultErrorHandel(SpiceException spiceException, ErrorMessage errorMessage) {

        if (errorMessage.getCode() == 6101) errorMessage.setCode(6101);

        getBus().post(new AccountEvent.From.ServerError(errorMessage));
    }

    /**
     * Stores the pushed quotes and notifies the assembler on every call, but resends the
     * subscription only when the new quotes' hashCode differs from the old one's.
     */
    final void updateContextData(Quotes quotes) {
        Log.e("qa persistance", "quotes come");
        Quotes oldQuotes = this.quotes;
        this.quotes = quotes;
        this.dataAssembler.contextUpdated(this);
        if (oldQuotes.hashCode() != quotes.hashCode()) {
            this.prepareCurrentQuotesRequest();
        }
    }

    /**
     * Merges the symbols of current orders and positions into a set, so duplicates collapse, and
     * sends them in one subscribe call; with no proxy nothing is sent, and with no orders or
     * positions an empty array is sent.
     */
    private void subscribeQuotesForEquity() {
        Positions eventPositions = currentUserProfile.getInvPosList();
        Orders eventOrders = currentUserProfile.getInvOrderList();
        Set<String> currentQuotesRequest = new HashSet<>();
        List<String> stringList;
        if (eventOrders != null && eventOrders.getOrders().length > 0 && (stringList = Stream.of(eventOrders.getOrders()).map(obj -> obj.getSymbol()).collect(Collectors.toList())) != null && stringList.size() > 0) {
            currentQuotesRequest.addAll(stringList);
        }
        if (eventPositions != null && eventPositions.getAll().size() > 0 && (stringList = Stream.of(eventPositions.getAll()).map(obj -> obj.getSymbol()).collect(Collectors.toList())) != null && stringList.size() > 0) {
            currentQuotesRequest.addAll(stringList);
        }
        try {
            if (mRMngProxy != null && currentQuotesRequest != null) {
                try {
                    mRMngProxy.subscribe(currentQuotesRequest.toArray(new String[currentQuotesRequest.size()]));
                } catch (RemoteException rme) {
                }
            }
        } catch (NullPointerException ex) {
            // A NullPointerException here restarts the service through stop then start, which
            // rebinds the rate service.
            stop();
            start();
        }
    }

    /**
     * Stores the raw ban-setting string, reads single flags from it by index via
     * FormatterBuilder.getFromStringBoolean, saves each flag in the auth preferences and posts it
     * as a BanSettingEvent.
     */
    private void parseBanSettings(AccountInfo accountInfo) {

        String banSetting = accountInfo.getBanSetting();
        PrefUtils.getAuthPref().banSettings().put(banSetting);
        PrefUtils.getAuthPref().accessManagerInvestInstrument().put(FormatterBuilder.getFromStringBoolean(banSetting, 0));
        PrefUtils.getAuthPref().enableLimitRate().put(FormatterBuilder.getFromStringBoolean(banSetting, 1));
        PrefUtils.getAuthPref().enableTimeOrder().put(FormatterBuilder.getFromStringBoolean(banSetting, 2));
        PrefUtils.getAuthPref().payCreditcard().put(FormatterBuilder.getFromStringBoolean(banSetting, 3));
        PrefUtils.getAuthPref().payQiwi().put(FormatterBuilder.getFromStringBoolean(banSetting, 4));

        // The engagement bonus is the inverse of the flag at index 7.
        PrefUtils.getAuthPref().engagementBonus().put(!FormatterBuilder.getFromStringBoolean(banSetting, 7));


        getBus().post(new BanSettingEvent.AccessManagerInvestInstrument(PrefUtils.getAuthPref().accessManagerInvestInstrument().get()));
        getBus().post(new BanSettingEvent.EnableLimitRate(PrefUtils.getAuthPref().enableLimitRate().get()));
        getBus().post(new BanSettingEvent.EnableTimeOrder(PrefUtils.getAuthPref().enableTimeOrder().get()));
        getBus().post(new BanSettingEvent.PayQiwi(PrefUtils.getAuthPref().payQiwi().get()));
        getBus().post(new BanSettingEvent.PayCreditcard(PrefUtils.getAuthPref().payCreditcard().get()));

        // With the engagement bonus on but the EngagementBonus feature not allowed, the welcome
        // bonus is forced off and both events are posted; otherwise the welcome bonus follows the
        // flag at index 5 and no EngagementBonus event is posted.
        if (PrefUtils.getAuthPref().engagementBonus().get() && !PrefUtils.getIsAllow(FeatureEnum.EngagementBonus)) {
            PrefUtils.getAuthPref().welcomeBonus().put(false);
            getBus().post(new BanSettingEvent.WelcomeBonus(false));
            getBus().post(new BanSettingEvent.EngagementBonus(PrefUtils.getAuthPref().engagementBonus().get()));
        } else {
            PrefUtils.getAuthPref().welcomeBonus().put(FormatterBuilder.getFromStringBoolean(banSetting, 5));
            getBus().post(new BanSettingEvent.WelcomeBonus(PrefUtils.getAuthPref().welcomeBonus().get()));
        }

    }

    /**
     * Saves the account's info code and posts UpdateInfoCode only when a stored code already
     * exists and differs; with no stored value, nothing is saved.
     */
    private void generateInfoCode(AccountInfo accountInfo) {
        if (accountInfo != null) {
            if (PrefUtils.getDictPref().infoCode() != null && PrefUtils.getDictPref().infoCode().get() != null) {
                if (accountInfo.getInfoCode() != PrefUtils.getDictPref().infoCode().get()) {
                    PrefUtils.getDictPref().infoCode().put(accountInfo.getInfoCode());
                    getBus().post(new LoadEvent.UpdateInfoCode());
                }
            }
        }
    }

    public void onEvent(AuthEvent.From.LoginSuccessful event) {
        start();
    }

    public void onEvent(AccountEvent.To.UpdateAfterBackgroundUserProfile event) {
        start();
    }

    /**
     * Synchronized so the cancel, the key swap and the request build happen as one step; the
     * request carries the three current versions.
     */
    private synchronized GetUserProfileRequest buildAccountPollRequest() {
        getSpiceManager().cancel(UserProfile.class, mLongpollCacheKey);
        mLongpollCacheKey = new Object();
        return new GetUserProfileRequest(accountVersion,
                positionsVersion, ordersVersion);
    }

    /**
     * Handles each long-poll answer: it adopts the returned UIDs as versions and merges the
     * non-null parts into the profile, then chains the next poll, the data layer and the quote
     * subscription.
     */
    private class UserProfileResponseHandler
            extends RequestHandlerBase<UserProfile> {

        @Override
        public void onRequestSuccess(UserProfile profile) {

            // Drops the 120 s fallback, because startPolling below sends a new poll and sets a
            // fresh timer.
            mPoolingHandler.removeCallbacks(startPoolingTask);
            AccountInfo accountInfo = profile.getAccInfo();
            Positions positions = profile.getInvPosList();
            Orders orders = profile.getInvOrderList();

            if (accountInfo != null)
                accountVersion = accountInfo.getUID();

            if (positions != null) {
                positionsVersion = positions.getUID();
            }

            if (orders != null) {
                ordersVersion = orders.getUID();
            }

            currentUserProfile = currentUserProfile.CloneAndUpdate(accountInfo,
                    positions, orders);

            dataAssembler.contextUpdated(UserPersistenceService.this);

            getBus().post(new FxBankEvent.FinishLoginToLibertex(accountInfo));

            if (positions != null) {
                try {
                    // Any positions in the answer trigger recreateTheWholeFullInvest on the
                    // database helper.
                    DatabaseManager.getInstance().getHelper().recreateTheWholeFullInvest();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            if (accountInfo != null) {
                // Sticky, so subscribers that register later still receive the latest account
                // data.
                getBus().postSticky(new AccountEvent.From.GetAccountData(accountInfo));
            }

            generateInfoCode(accountInfo);
            startPolling();
            startGetDataLayer();
            prepareCurrentQuotesRequest();

            if (accountInfo != null && accountInfo.getBanSetting() != null && !accountInfo.getBanSetting().isEmpty()) {
                parseBanSettings(accountInfo);
            }

        }

        /**
         * A failed poll only notifies the assembler; polling resumes from the 120 s timer set in
         * startPolling.
         */
        @Override
        public void onRequestFailure(SpiceException spiceException) {
            dataAssembler.contextUpdated(UserPersistenceService.this);

        }
    }

}
