/*
 * Sets up the Android application process and owns its remote-service connections. After
 * injection, init prepares storage, dictionaries and secure preferences in every process. Only in
 * the main process does it bind the rate and traverse services, create one LxServiceManager per
 * network service, register the domain services on the default EventBus and then start the
 * managers. The class also subscribes to EventBus itself, and several of its handlers schedule or
 * cancel the startUpgrade runnable on mHandler. Service proxies arrive asynchronously through the
 * two ServiceConnection callbacks, so code that uses mTraverseService or mRateService checks for
 * null first.
 */
package org.fendarel.libertex.common;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDexApplication;

import com.annimon.stream.Stream;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EApplication;
import org.fendarel.backend.persistence.BatchStatus;
import org.fendarel.backend.persistence.IStatusExpeditor;
import org.fendarel.backend.persistence.ITraverseService;
import org.fendarel.backend.persistence.RemCmd;
import org.fendarel.backend.persistence.TraverseService;
import org.fendarel.backend.persistence.TraverseService_;
import org.fendarel.libertex.common.crypto.SecurePreferences;
import org.fendarel.libertex.common.data.LxApiConfig;
import org.fendarel.libertex.common.data.LxApiData;
import org.fendarel.libertex.common.images.MalevichUtil;
import org.fendarel.libertex.common.lxio.DictionaryManager;
import org.fendarel.libertex.common.lxio.StorageManager;
import org.fendarel.libertex.common.network.State;
import org.fendarel.libertex.common.network.bansetting.LxBanSettingHandler;
import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.domain.services.AuthService;
import org.fendarel.libertex.domain.services.CalculationDataAssembler;
import org.fendarel.libertex.domain.services.CompositeDataAssembler;
import org.fendarel.libertex.domain.services.DataAssembler;
import org.fendarel.libertex.domain.services.InstrumentInfoAssembler;
import org.fendarel.libertex.domain.services.ProcessingService;
import org.fendarel.libertex.domain.services.TerminalDomainService;
import org.fendarel.libertex.domain.services.UserPersistenceService;
import org.fendarel.libertex.domain.services.chart.ChartDomainService;
import org.fendarel.libertex.domain.services.datalayer.DataLayerService;
import org.fendarel.libertex.domain.services.fxbank.FxBankDomainService;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.events.FxBankEvent;
import org.fendarel.libertex.events.LifecycleEvent;
import org.fendarel.libertex.events.LoadEvent;
import org.fendarel.libertex.events.TerminalEvent;
import org.fendarel.libertex.navigation.internal.core.LxPhoneUnlocked;
import org.fendarel.libertex.navigation.internal.dicts.DictionaryComposer;
import org.fendarel.libertex.navigation.internal.dicts.DictionaryComposer_;
import org.fendarel.libertex.navigation.internal.dicts.EventTrigger;
import org.fendarel.libertex.navigation.internal.ui.utils.Dimen;
import org.fendarel.libertex.network.account.AccountService_;
import org.fendarel.libertex.network.auth.AuthenticateService_;
import org.fendarel.libertex.network.chart.ChartService_;
import org.fendarel.libertex.network.datalayer.DataLayerService_;
import org.fendarel.libertex.network.fxbank.FxBankRestService_;
import org.fendarel.libertex.network.rest.RestService_;
import org.fendarel.libertex.network.terminal.TerminalService_;
import org.fendarel.libertex.utils.analytics.TokenName;
import org.fendarel.rmng.LxRMngProvider;
import org.fendarel.rmng.realtime.RealtimeService;
import org.fendarel.rmng.thread.IRateHandler;
import org.fendarel.rmng.thread.IRateService;
import org.fendarel.rmng.thread.RateThreadService;
import org.fendarel.xpoint.services.LxServicesObserver;
import org.jetbrains.annotations.Contract;

@EApplication
public class LxApplication extends MultiDexApplication {

	/** max time one activity's life cycle callbacks can be invoked */
	private final long MAX_ACTIVITY_TRANSITION_TIME_MS = 2000;
	/** TimerTask to check the time the activity was being destroyed */
	private TimerTask mActivityTransitionTimerTask;
	/** Timer to check the time the activity was being destroyed */
	private Timer mActivityTransitionTimer;

	/** value indicates if app was in background */
	public boolean wasInBackground;

	/**
	 * Set once in init from StorageManager and stays null until then; static so that
	 * getCurrentLxConfig can read it without an instance.
	 */
	private static LxApiData sLxRoot;
	/**
	 * These managers are created and started only in the main process; in any other process they
	 * remain null.
	 */
	private LxServiceManager<RestService_> processingSpiceManager;
	private LxServiceManager<AccountService_> accountSpiceManager;
	private LxServiceManager<AuthenticateService_> authSpiceManager;
	private LxServiceManager<TerminalService_> terminalSpiceManager;
    private LxServiceManager<FxBankRestService_> fxbankSpiceManager;
    private LxServiceManager<ChartService_> chartSpiceManager;
    private LxServiceManager<DataLayerService_> datalayerSpiceManager;

	public static LxApiConfig getCurrentLxConfig() {
		LxApiConfig result;

		// Any NullPointerException along this chain, for example sLxRoot still being null before
		// init, yields a fresh default LxApiConfig; the array index comes from the
		// serviceConfigPair preference.
		try {
			final LxApiData lxRoot = getLxRoot();
			result = lxRoot.getConfigs()[PrefUtils.getDictPref().serviceConfigPair().get()];
		} catch (NullPointerException e) {
			result = new LxApiConfig();
		}

		return result;
	}

	public static LxApiData getLxRoot() {
		return sLxRoot;
	}

	// ============================Service connection handlers================================

	// <editor-fold desc="Service connection handlers">
	private ITraverseService mTraverseService;
	/**
	 * Created with the application on the main thread, so posted retries and startUpgrade run on
	 * the main looper.
	 */
	private final Handler mHandler = new Handler();
	private @NonNull  final ServiceConnection mTraverseHandler = new ServiceConnection() {
		@Override @LxServicesObserver.OnServiceConnected
		public void onServiceConnected(ComponentName name, IBinder service) {
			// onServiceDisconnected does nothing, so the last proxy assigned here stays in the
			// field.
			mTraverseService = ITraverseService.Stub.asInterface(service);
		}

		@Override @LxServicesObserver.OnServiceDisconnected
		public void onServiceDisconnected(ComponentName name) {}
	};

	/**
	 * Volatile so that writes from the connection callback and from setRateHandler are seen by
	 * threads that read these fields later.
	 */
	private volatile IRateHandler mRateHandler;
	private volatile IRateService mRateService;
	private @NonNull final ServiceConnection mRMngLifeHandler = new ServiceConnection() {
		@Override @LxServicesObserver.OnServiceConnected
		public void onServiceConnected(ComponentName name, IBinder service) {
			mRateService = IRateService.Stub.asInterface(service);
			LxLog.e("qa", "onServiceConnected " + mRateService + " mRateHandler = " + mRateHandler);
			try {
				// Covers the case where setRateHandler ran before the service connected;
				// setRateHandler covers the reverse order. The handler's hashCode is its
				// registration key, and removeRateHandler unregisters with the same key.
				if (mRateService != null && mRateHandler != null) {
					mRateService.registerHandler(mRateHandler, mRateHandler.hashCode());
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}

		}

		@Override @LxServicesObserver.OnServiceDisconnected
		public void onServiceDisconnected(ComponentName name) {}
	};

	/**
	 * Sends a start intent to TraverseService through its generated intent builder.
	 */
	public void stopService(){
		TraverseService_.intent(this).start();
	}

	public void stopPersistence(){
		// While the traverse proxy is missing, this retries itself every 1000 ms on mHandler; once
		// the proxy exists it calls performBreakdown, and a RemoteException ends the attempt
		// silently.
		try{
			if (mTraverseService != null){
				mTraverseService.performBreakdown();
			} else {
				mHandler.postDelayed(this::stopPersistence, 1000);
			}
		} catch(RemoteException doesNotMatter){}
	}


	@Contract("-> !null")
	public ServiceConnection getRMngBinder() {
		// Always returns the same connection object, which callers use when binding to the rate
		// service.
		return mRMngLifeHandler;
	}

	@SuppressWarnings("UnusedDeclaration")
	public IRateService getRMngProxy() {
		return mRateService;
	}

	public void resetRateService() {
		if (mRateService != null) {
			try {
				mRateService.reset();
			} catch (RemoteException ignored) {
			}
		}
	}
	// </editor-fold>

	private boolean canStartLoadEvent = true;

	/**
	 * Handed to DictionaryComposer in the UpdateInfoCode handler; expedite copies the batch-ready
	 * flag into canStartLoadEvent.
	 */
	private final IStatusExpeditor mStatusExpeditorTrade = new IStatusExpeditor.Stub() {
		@Override
		public void expedite(BatchStatus batchStatus) throws RemoteException {
			if (batchStatus.isBatchReady()) {
				canStartLoadEvent = true;
			} else {
				canStartLoadEvent = false;
			}
		}

		@Override
		public void execRemote(RemCmd rm) throws RemoteException {
			// Every remote command passed in receives signal 32.
			rm.setSignal(32);
		}
	};

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Runtime.getRuntime().gc();
	}

	/**
	 * Replaces the stored handler and registers it at once if the rate service is already
	 * connected; otherwise the connection callback registers it later.
	 */
	public void setRateHandler(IRateHandler h) {
		mRateHandler = h;
		try {
			if (mRateService != null) {
				mRateService.registerHandler(mRateHandler, mRateHandler.hashCode());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

    /**
     * Does nothing unless both a handler and the service exist. It calls taw, unregisters with the
     * same hashCode key used at registration, then posts AccountEvent.To.Prepare one second later;
     * that post is skipped if a RemoteException is thrown first.
     */
    public synchronized void removeRateHandler() {
        if (mRateHandler != null && mRateService != null) {
            try {
                LxLog.e("qa", "removeRateHandler mRateHandler = " + mRateHandler);
                mRateService.taw();
                mRateService.unregisterHandler(mRateHandler, mRateHandler.hashCode());
                mHandler.postDelayed(() -> EventBus.getDefault().post(new AccountEvent.To.Prepare()), 1000);
            } catch (RemoteException ignored) {

            } finally {
                // Cleared even when a remote call fails, so a later setRateHandler starts from no
                // handler.
                mRateHandler = null;
            }
        }
    }

	@Nullable
	public IRateHandler getCurrentHandler(){
		return mRateHandler;
	}

	public static boolean isTablet(Context context) {
		Resources res = context.getResources();
		Configuration config = res.getConfiguration();
		// Android size constants are ordered, so both LARGE and XLARGE screens count as a tablet,
		// while NORMAL does not.
		return (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public void removeApp() {
		// Kills the current process immediately; no cleanup handlers here run first.
		Process.killProcess(Process.myPid());
	}

	@AfterInject
	public void init() {
		// Runs after annotation injection. Storage is initialized before loadLxRoot, which reads
		// through StorageManager.getInstance().
		Dimen.init(this);

		StorageManager.init(this);
		DictionaryManager.init(this);
		SecurePreferences.initialize(this);

		sLxRoot = StorageManager.getInstance().loadLxRoot();

		// Service binding, database setup and the network managers happen only in the process
		// whose name matches the package.
		if (isMainProcess()) {
			LxDictionaries.register(this);
			DatabaseManager.init(this);
			LxKittyHandler.connect(this);
			LxPhoneUnlocked.register(this);

			// The rate proxy reaches mRMngLifeHandler, which also registers any handler that is
			// already set.
			RateThreadService.bind(this, mRMngLifeHandler, RateThreadService.class
					, 32);
			LxRMngProvider.start(this, RateThreadService.class);
			LxBanSettingHandler.connect();
			TraverseService.bind(this, mTraverseHandler);
			TraverseService_.intent(this).start();

			// The managers must exist before initDomainServices, because the domain services and
			// assemblers take them in their constructors; they are started only after that wiring
			// is done.
			authSpiceManager = new LxServiceManager<>(AuthenticateService_.class);
			accountSpiceManager = new LxServiceManager<>(AccountService_.class);
			terminalSpiceManager = new LxServiceManager<>(TerminalService_.class);
			fxbankSpiceManager = new LxServiceManager<>(FxBankRestService_.class);
            chartSpiceManager = new LxServiceManager<>(ChartService_.class);
			processingSpiceManager = new LxServiceManager<>(RestService_.class);
			datalayerSpiceManager = new LxServiceManager<>(DataLayerService_.class);


			initDomainServices();
			initImageLoader();

			authSpiceManager.start(this);
			accountSpiceManager.start(this);
			terminalSpiceManager.start(this);
			fxbankSpiceManager.start(this);
			chartSpiceManager.start(this);
			processingSpiceManager.start(this);
			datalayerSpiceManager.start(this);
		}
	}

	private void initDomainServices() {

		EventBus eventBus = EventBus.getDefault();

		DataAssembler assembler = buildAssembler();

		// Registered with priority 1, so it receives events ahead of default-priority subscribers
		// in the same thread mode.
		eventBus.register(new AuthService(authSpiceManager), 1);
		eventBus.register(new UserPersistenceService(accountSpiceManager, assembler));
		eventBus.register(new FxBankDomainService(fxbankSpiceManager));
		eventBus.register(new TerminalDomainService(terminalSpiceManager));
        eventBus.register(new ChartDomainService(chartSpiceManager));
		eventBus.register(new ProcessingService(processingSpiceManager));
		eventBus.register(new DataLayerService(datalayerSpiceManager));

		// greenrobot EventBus throws if the same subscriber is registered twice, so this guard
		// keeps repeated calls harmless.
		if (!eventBus.isRegistered(this)) {
			eventBus.register(this);
		}
	}

	private DataAssembler buildAssembler() {
		List<DataAssembler> assemblers = new ArrayList<>();

		InstrumentInfoAssembler instrumentInfoAssembler = new InstrumentInfoAssembler(terminalSpiceManager);
		CalculationDataAssembler calculationDataAssembler = new CalculationDataAssembler();
		// Kept in list order, instrument info first, when handed to CompositeDataAssembler.
		assemblers.add(instrumentInfoAssembler);
		assemblers.add(calculationDataAssembler);


		return new CompositeDataAssembler(assemblers);
	}

	private void initImageLoader() {
		// a NoSuchFieldError from the image loader setup is ignored
		try {
			MalevichUtil.init(this);
		} catch (NoSuchFieldError ignored) {}
	}

	// ============================Lifecycle handler===========================

	// <editor-fold desc="Lifecycle handler">
	/** events */
	public void onEvent(LifecycleEvent.Destroy onDestroy) {
		// Clearing all callbacks on mHandler also drops any pending startUpgrade and
		// stopPersistence retry.
		EventBus.getDefault().post(new AccountEvent.To.StopProfileUpdating());
		LxRMngProvider.stop(this, RateThreadService.class);
		DatabaseManager.getInstance().release();
		mHandler.removeCallbacksAndMessages(null);
	}

	public void onEvent(TerminalEvent.From.DictionariesUpdated update){
        // Reinitializes storage and dictionaries after a dictionary update so that later reads use
        // the new data.
        StorageManager.init(this);
		DictionaryManager.init(this);
		LxLog.e("db reopen called from " + Process.myPid());
	}

	public void onEvent(TraverseService.RestartIfNeeded event) {
		// Rebinding reuses mTraverseHandler, so the new proxy replaces the old one in
		// mTraverseService.
		TraverseService.bind(this, mTraverseHandler);
	}

	public void onEvent(LoadEvent event) {
		LxLog.e("qa", "Load event ");
	    LxLog.e("qa", "Load event ");
	    // Debounces load events: each event cancels the pending run and reschedules it for 300000
	    // ms (five minutes). A burst of events therefore gives one run, five minutes after the
	    // last event.
	    mHandler.removeCallbacks(startUpgrade);
	    mHandler.postDelayed(startUpgrade, 300000);
	}

	private Runnable startUpgrade = new Runnable() {
		@Override
		public void run() {
			try {
				LxLog.e("qa", "Load event inside try");
				// performBreakdown is requested before performTraverse. If the proxy is still
				// null, stopPersistence only schedules a retry and the traverse call below is
				// skipped.
				LxApplication.this.stopPersistence();
				if (mTraverseService != null) {
					mTraverseService.performTraverse();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	};

	public void onEvent(LoadEvent.UpdateInfoCode event) {

		// The composer gets the status expeditor before LoadDicts is fired, so batch status
		// reports reach mStatusExpeditorTrade.
		DictionaryComposer mDictionaryComposer = DictionaryComposer_.getInstance_(LxApplication.this);
		mDictionaryComposer.initialize();
		mDictionaryComposer.setStatusExpeditor(mStatusExpeditorTrade);
		mDictionaryComposer.fire(EventTrigger.LoadDicts);
	}

	public void onEvent(LoadEvent.LoadEventAfterComeBackground event) {
        // The session refresh is always posted. startUpgrade is rescheduled only when local
        // loading is off and the device is connected, replacing any pending five-minute run with a
        // one-second delay.
        EventBus.getDefault().post(new FxBankEvent.To.RefreshSession());
		if (!PrefUtils.getDictPref().loadLocal().get()) {
			if (State.isConnected(LxApplication_.getInstance()) == State.CONNECTED) {
				mHandler.removeCallbacks(startUpgrade);
				mHandler.postDelayed(startUpgrade, 1000);
			}
		}
	}

	public void onEvent(LoadEvent.Stop event) {
		// The pending upgrade is cancelled first so that it cannot run after the services are
		// stopped; the traverse stop is posted to the main looper.
		mHandler.removeCallbacks(startUpgrade);
		stopService(new Intent(LxApplication.this, RateThreadService.class));
		mHandler.post(TraverseService_.intent(LxApplication.this)::stop);
	}

	public synchronized boolean isMainProcess() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		final int pid = Process.myPid();
		// Matches a running process whose name equals LxConst.getPackage() and whose pid is this
		// process's pid.
		return Stream.of(manager.getRunningAppProcesses())
				.anyMatch(value -> value.processName.equals(LxConst.getPackage()) && value.pid == pid);
	}

	/** run the RateThreadService again if it's not running */
	synchronized void ensureRMngRunning() {
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// The rate service counts as alive only if a service in the process named by
		// LxConst.getServiceName() is started and not restarting; otherwise it is stopped and
		// started fresh.
		boolean rateMngAlive = Stream.of(activityManager.getRunningServices(Integer.MAX_VALUE))
				.anyMatch(value -> value
						.process
						.equals(LxConst.getServiceName()) && value.started && value.restarting == 0);

		if (!rateMngAlive) {
			stopService(new Intent(this, RateThreadService.class));
			LxRMngProvider.start(this, RateThreadService.class);
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		// The ANDROID_ID is stored in preferences before the activity lifecycle callbacks are
		// registered.
		final String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		PrefUtils.getLxPref().setAndroidId().put(android_id);
		LxLog.e("androidid qa", android_id);

		registerActivityLifecycleCallbacks(new LifecycleHandler());
	}

	public void startActivityTransitionTimer() {
		this.mActivityTransitionTimer = new Timer();
		// Unless stopActivityTransitionTimer cancels it within 2000 ms, this task sets
		// wasInBackground to true on the Timer's own thread.
		this.mActivityTransitionTimerTask = new TimerTask() {
			public void run() {
				LxApplication.this.wasInBackground = true;
			}
		};

		this.mActivityTransitionTimer.schedule(mActivityTransitionTimerTask,
				MAX_ACTIVITY_TRANSITION_TIME_MS);
	}

	public void stopActivityTransitionTimer() {
		// The null checks allow this call before any timer has been started; the flag is reset
		// either way.
		if (this.mActivityTransitionTimerTask != null) {
			this.mActivityTransitionTimerTask.cancel();
		}

		if (this.mActivityTransitionTimer != null) {
			this.mActivityTransitionTimer.cancel();
		}

		this.wasInBackground = false;
	}

	public static String initProperty(String key) {
		String property = "";
		// Reads the analytics properties asset on every call. An IOException or a
		// NullPointerException leaves the result as an empty string, while a key missing from the
		// file makes getProperty return null.
		try {
			Properties properties = new Properties();
			InputStream is = null;
			try {

				is = LxApplication_.getInstance().getApplicationContext()
						.getAssets().open(TokenName.ANALYTICS_FILE.getName());
				properties.load(is);
				property = properties.getProperty(key);

			} catch (IOException e) {
				LxLog.e("Analytics monitor ","read file fail");
				e.printStackTrace();
			} finally {
				try {
					if (null != is) {
						LxLog.e("Analytics monitor ","read file success");
						is.close();
					}
				} catch (IOException e) {
				}

			}
		} catch (NullPointerException e) {
			property = "";
		}
		return property;
	}
}
