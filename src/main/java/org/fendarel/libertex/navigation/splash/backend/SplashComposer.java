/*
 * Drives the splash screen. After injection it starts the rate service, sets up the event and
 * state segments, builds the view and fires LoadDict. The package-visible action methods carry out
 * the steps of that flow: checking the stored DB version, loading dictionaries, fetching the
 * account, and opening the preview, login or main screen. Dictionary progress arrives through one
 * of two status expeditors, which update the progress bar and, once a batch is complete without
 * errors, fire FreshStart or GetAccountInfo depending on the stored SUID. Errors and lost
 * connectivity are also turned into triggers for the state segment.
 */
package org.fendarel.libertex.navigation.splash.backend;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.annimon.stream.Stream;
import com.j256.ormlite.dao.Dao;
import com.orhanobut.dialogplus.DialogPlus;

import java.sql.SQLException;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.fendarel.backend.persistence.BatchStatus;
import org.fendarel.backend.persistence.IStatusExpeditor;
import org.fendarel.backend.persistence.RemCmd;
import org.fendarel.backend.persistence.status.TraverseStatus;
import org.fendarel.backend.persistence.status.TraverseStatusHelper;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.network.State;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.domain.model.terminal.ui.UiElementsItem;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.navigation.internal.core.BaseComposer;
import org.fendarel.libertex.navigation.internal.dicts.DictionaryComposer;
import org.fendarel.libertex.navigation.internal.events.SplashEvents;
import org.fendarel.libertex.navigation.internal.events.UiEvent;
import org.fendarel.libertex.navigation.internal.ui.ViewModel;
import org.fendarel.libertex.navigation.login.LoginActivity_;
import org.fendarel.libertex.navigation.main.MainActivity_;
import org.fendarel.libertex.navigation.preview.PreviewActivity_;
import org.fendarel.libertex.navigation.splash.SplashActivity;
import org.fendarel.libertex.navigation.splash.ui.SplashView;
import org.fendarel.libertex.navigation.splash.ui.SplashView_;
import org.fendarel.rmng.LxRMngProvider;
import org.fendarel.rmng.thread.RateThreadService;
import org.fendarel.xpoint.marketing.AnalyticsMonitor;

@EBean
public class SplashComposer extends BaseComposer<SplashEvents, ViewModel, SplashState> {

	@App
	LxApplication mApp;

	/**
	 * State machine for the splash; every trigger raised here, including those from fire, ends in
	 * its updateState.
	 */
	@Bean
	SplashStateSegment mStateSegment;

	/**
	 * Loads the dictionaries; checkDBVersion gives it a status expeditor before it fires
	 * LoadDicts.
	 */
	@Bean
	DictionaryComposer mDictionaryComposer;
    
    @RootContext
    SplashActivity mContext;

	/**
	 * Built in initialize and returned by getContentView; delayIfNeed also posts its work to this
	 * view.
	 */
	private SplashView mSplashView;

	/**
	 * Last batch reported by either expeditor, overwritten on every report.
	 */
	private BatchStatus mLocalBatchStatus;

	/**
	 * Progress callback used when the local-load preference is set. On a ready batch that passes
	 * checkStatus, it clears that preference, so a later checkDBVersion picks the financial
	 * expeditor, and it tells the dictionary composer LoadFinish before firing the next trigger.
	 */
	private final IStatusExpeditor mStatusExpeditorLocal = new IStatusExpeditor.Stub() {
		@Override
		public void expedite(BatchStatus statusBatch) throws RemoteException {
			mLocalBatchStatus=statusBatch;
			if (mLocalBatchStatus.isBatchReady() && checkStatus(statusBatch)) {
				PrefUtils.getDictPref().loadLocal().put(false);
				mDictionaryComposer.fire(org.fendarel.libertex.navigation.internal.dicts.EventTrigger.LoadFinish);
				// An empty SUID selects FreshStart; any other value moves on to GetAccountInfo.
				if ("".equals(AuthDataContext.getInstance().getSUID())) {
					fire(EventTrigger.FreshStart);
				} else {
					fire(EventTrigger.GetAccountInfo);
				}
			}
            LxLog.e("qa ", "status expediate_1 ");
            // Progress is set after the readiness check, so the bar moves on every report,
            // including the final one; a ready count of 5 shows 45.
            mSplashView.setLoadIndicatorValue(mLocalBatchStatus.getReady() * 9);
        }

		@Override
		public void execRemote(RemCmd command) throws RemoteException {
            LxLog.e("qa", "command_1 = " + command);
			// Remote commands get signal 16 here; the financial expeditor gives them 8.
			command.setSignal(16);
		}
	};

	/**
	 * Callback for non-local loads. Unlike the local one, it sets progress before checking
	 * readiness, and it neither clears the local-load preference nor fires LoadFinish.
	 */
	private final IStatusExpeditor mStatusExpeditorFinancial = new IStatusExpeditor.Stub() {
		@Override
		public void expedite(BatchStatus statusBatch) throws RemoteException {
			mLocalBatchStatus=statusBatch;
            LxLog.e("qa ", "status expediate_2 ");
            // A ready count of 3 shows 48.
            mSplashView.setLoadIndicatorValue(mLocalBatchStatus.getReady() * 16);
			if (statusBatch.isBatchReady() && checkStatus(statusBatch)) {
				if ("".equals(AuthDataContext.getInstance().getSUID())) {
					fire(EventTrigger.FreshStart);
				} else {
					fire(EventTrigger.GetAccountInfo);
				}
			}
		}

		@Override
		public void execRemote(RemCmd command) throws RemoteException {
            LxLog.e("qa", "command_2 = " + command);
			command.setSignal(8);
		}
	};

    /**
     * Set when the user confirms stopping the load in the back dialog, so the next back press
     * finishes the activity instead of asking again. That finishing press resets it to false.
     */
    private boolean isBackPressed = false;


    @Override
    public void subscribeHideCrouton(UiEvent.HideCrouton event) {
        mCommonSegment.hideCrouton();
    }

    @Override
    public void subscribeEvent(SplashEvents event) {
        // Splash events from the bus are passed on unchanged as a trigger with its model.
        mStateSegment.updateState(event.getEventTrigger(), event.getEventModel());
    }

    @Override
    public void subscribeGetAccount(AccountEvent.From.GetAccountData event) {
        // Arriving account data becomes AccountInfoReceived, with no model.
        mStateSegment.updateState(EventTrigger.AccountInfoReceived, null);
    }

    @Override
    public void subscribeEventError(ErrorMessage error) {
        // Runs through the view's queue. When connected, the error goes to the state segment as
        // the model of Error. Otherwise NetworkConnection is fired and the error is dropped.
        delayIfNeed(() -> {
            if (State.isConnected(mContext) == State.CONNECTED)
                mStateSegment.updateState(EventTrigger.Error, error);
            else
                mStateSegment.updateState(EventTrigger.NetworkConnection, null);
        });
    }

    /**
     * Runs once all fields are injected. The order matters: the segments and the dictionary
     * composer are initialized before LoadDict is fired, and the view is built before any
     * expeditor callback can touch it. It also resets both selected-position preferences to -1.
     */
    @AfterInject
	public void initialize() {
		LxRMngProvider.start(mContext, RateThreadService.class);
		mCommonSegment.setCurrentActivity(mContext);
		mEventSegment.init(this);
		mStateSegment.init(this, SplashState.Idle);
		mDictionaryComposer.initialize();
		mSplashView = SplashView_.build(mContext);
		mSplashView.initComposer(this);
		PrefUtils.getLxPref().positionSelectedId().put(-1);
		PrefUtils.getLxPref().positionSelectedItem().put(-1);
		// Fired last, so the state machine starts only when the view, the segments and the
		// dictionary composer are ready.
		mStateSegment.updateState(EventTrigger.LoadDict, null);
	}


    /**
     * Non-null only after initialize; SplashActivity attaches it in onCreate.
     */
    public SplashView getContentView() {
		return mSplashView;
	}


	void dictLoadAction() {
		checkDBVersion();
	}

	void noSUIDAction() {
        // With the offline intro flag set, the preview screen opens. Otherwise login opens only
        // when connected, and while offline nothing is opened.
        boolean showPreview = PrefUtils.getLxPref().showOfflineIntro().get();
        if (showPreview) {
            delayIfNeed(this::openPreviewActivity);
        } else {
            delayIfNeed(() -> {
                if (State.isConnected(mContext) == State.CONNECTED) {
                    openLoginActivity(null);
                }
            });
        }
    }

	void getAcccountData() {
		mEventSegment.sendEvent(new AccountEvent.To.GetAccountData());
	}

	void openMainActivity() {
		// Each of the three open methods unregisters events before navigating. Here the main
		// screen opens later through the view's queue, while the analytics hook runs at once.
		mEventSegment.unregisterEvent();
		delayIfNeed(() ->
                        mCommonSegment.showActivity(MainActivity_.class, Bundle.EMPTY,
                                0, true, false, 40, mContext));
        AnalyticsMonitor.aspectOf().ajc$afterReturning$org_fendarel_xpoint_marketing_AnalyticsMonitor$2$d0ac3637();
    }

    void openLoginActivity(ErrorMessage error) {
        Bundle bundle = new Bundle();
        // Any error is handed to the login screen under the "exception" key.
        if (error != null) {
            bundle.putSerializable("exception", error);
        }
        mEventSegment.unregisterEvent();
        // Posted as a sticky event, so the dictionaries-ready notice can still be picked up after
        // the next screen registers.
        mEventSegment.sendStickyEvent(new SplashEvents.From.DictionariesReady.Success());
        mCommonSegment.showActivity(LoginActivity_.class, bundle,
                0, true, true, 20, mContext);
    }

    void openPreviewActivity() {
        mEventSegment.unregisterEvent();
        mEventSegment.sendStickyEvent(new SplashEvents.From.DictionariesReady.Success());
        mCommonSegment.showActivity(PreviewActivity_.class, Bundle.EMPTY,
                0, true, true, 80, mContext);
    }

    /**
     * Always defers the runnable by posting it to the splash view's queue rather than running it
     * inline.
     */
    private void delayIfNeed(Runnable r) {
        mSplashView.post(r);
    }

    /**
     * Returns true when the batch has no errors, or when the first finished detail with a
     * non-empty message says "ok" in any case. In every other case it idles the state machine,
     * stops the dictionary composer, shows the reload prompt and returns false. If no detail
     * qualifies, the fallback supplies the localized retry text, which fails the "ok" test unless
     * that text is itself "ok". For example, details [processing "x", done "OK"] pass, while [done
     * "timeout"] fails.
     */
    private boolean checkStatus(BatchStatus batchStatus) {
        boolean result = true;
        if (batchStatus.hasErrors()) {
            TraverseStatus errorBatch = Stream.of(batchStatus.getErrors())
                    .flatMap(g -> Stream.of(g.getStatusDetails()))
                    .filter(b -> !b.processing()).filter(s -> !TextUtils.isEmpty(s.getMessage()))
                    .findFirst()
                    .orElse(new TraverseStatus() {
                        @Override
                        public boolean processing() {
                            return false;
                        }

                        @Override
                        public String getMessage() {
                            // The fallback message is the same retry text that the reload prompt
                            // shows.
                            return mCommonSegment.el(R.string.try_load, R.string.try_load_loc);
                        }

                        @Override
                        public void writeStatus(boolean processing, int order, String message) {
                            TraverseStatusHelper.writeStatus(this, processing, order, message);
                        }
                    });
            if (!errorBatch.getMessage().equalsIgnoreCase("ok")) {
                mStateSegment.updateState(EventTrigger.Idle, null);
                mDictionaryComposer.fire(org.fendarel.libertex.navigation.internal.dicts.EventTrigger.Stop);
                mSplashView.showReloadDictionary(mCommonSegment.el(R.string.try_load, R.string.try_load_loc));
                result = false;
            }
        }
        return result;
    }

    void showLoaderFailed() {
        mSplashView.showLoader(R.string.fetching_dict_failed);
    }

    void showErrorNetwork() {
        mStateSegment.updateState(EventTrigger.Idle, null);
        mSplashView.showReloadDictionary(mCommonSegment.el(R.string.try_load, R.string.try_load_loc));
    }


	/**
	 * Reads "last,current" from the version preference and, when the two differ, stores
	 * "current,current"; for example, "3,4" becomes "4,4". A non-numeric part is ignored and
	 * loading goes on.
	 */
	private void checkDBVersion() {
		try {
			String lastDbVersion = PrefUtils.getDictPref().getDBVersion().get();
			String[] s = lastDbVersion.split(",");
			int last = Integer.parseInt(s[0]);
			int current = Integer.parseInt(s[1]);
			if (last != current) {
				String version = String
						.valueOf(current) + "," + current;
				PrefUtils.getDictPref().getDBVersion().put(version);
			}

		} catch (NumberFormatException ignore) {}

        // The expeditor is chosen before LoadDicts is fired, so the first progress report reaches
        // the matching callback.
        if (PrefUtils.getDictPref().loadLocal().get()) {
            mDictionaryComposer.setStatusExpeditor(mStatusExpeditorLocal);
        } else {
            mDictionaryComposer.setStatusExpeditor(mStatusExpeditorFinancial);
        }
        mDictionaryComposer.fire(org.fendarel.libertex.navigation.internal.dicts.EventTrigger.LoadDicts);
    }

    /**
     * When offline, a back press always finishes the activity. When online, a dialog asks for
     * confirmation if the UI elements table has rows and no stop has been confirmed yet; otherwise
     * the activity finishes. A SQLException is only printed, and the activity stays open.
     */
    void backPressed() {
        try {
            if (State.isConnected(mContext) == State.CONNECTED) {
                Dao<UiElementsItem, String> uiElementsDao = DatabaseManager.getInstance()
                        .getHelper().getuiElementsDao();
                List<UiElementsItem> uiElementsAll = uiElementsDao.queryForAll();

                if (!uiElementsAll.isEmpty() && !isBackPressed) {
                    DialogPlus dialog = popupSegment.showMessagePopup(mCommonSegment.el(R.string.stop_loading),
                            mCommonSegment.el(R.string.yes_stop_question),
                            mCommonSegment.el(R.string.yes_exit), mContext);

                    View footer = dialog.getFooterView();
                    Button negative = (Button) footer.findViewById(R.id.negativeBtn);
                    Button positiveBtn = (Button) footer.findViewById(R.id.positiveBtn);

                    // Cancel only closes the dialog, so loading continues.
                    negative.setOnClickListener(v -> dialog.dismiss());

                    positiveBtn.setOnClickListener(v -> {
                        isBackPressed = true;
                        mSplashView.showLoader(R.string.fetching_dict_canceled);

                        // The canceled message shows for 1000 ms before the state moves to
                        // FreshStart or GetAccountInfo, following the same SUID rule as the
                        // expeditors.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            if ("".equals(AuthDataContext.getInstance().getSUID())) {
                                mStateSegment.updateState(EventTrigger.FreshStart, null);
                            } else {
                                mStateSegment.updateState(EventTrigger.GetAccountInfo, null);
                            }
                        }, 1000);
                        dialog.dismiss();

                    });

                } else {
                    isBackPressed = false;
                    mContext.finish();
                }
            } else {
                mContext.finish();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point used by the activity and the expeditors; it always fires with no model.
     */
    public void fire(EventTrigger trigger) {
        mStateSegment.updateState(trigger, null);
    }


}
