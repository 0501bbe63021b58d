/*
 * Drives the entry screen. Two seconds after setup it checks for a stored SUID and fires a trigger
 * into KittyStateSegment, whose entry actions call back into the package-private methods here.
 * Those either request account data over the event segment or open the preview, login or main
 * screen; the preview, login and main exits that come from the machine unregister events first.
 * Account replies arrive through the subscribe methods and feed the machine again, while errors
 * open login directly.
 */
package org.fendarel.libertex.navigation.kitty.backend;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.navigation.internal.core.BaseComposer;
import org.fendarel.libertex.navigation.internal.events.UiEvent;
import org.fendarel.libertex.navigation.internal.ui.ViewModel;
import org.fendarel.libertex.navigation.kitty.KittyActivity;
import org.fendarel.libertex.navigation.kitty.ui.KittyView;
import org.fendarel.libertex.navigation.kitty.ui.KittyView_;
import org.fendarel.libertex.navigation.login.LoginActivity_;
import org.fendarel.libertex.navigation.main.MainActivity_;
import org.fendarel.libertex.navigation.preview.PreviewActivity_;

@EBean
public class KittyComposer extends BaseComposer<UiEvent, ViewModel, State> {

    @Bean
    KittyStateSegment mStateSegment;

    @RootContext
    KittyActivity mContext;

    private KittyView mKittyView;

    private Handler mUiHandler;

    @AfterInject
    public void initialize() {

        // The state segment must have this composer and its Idle start before the delayed
        // freshStart fires any trigger.
        mCommonSegment.setCurrentActivity(mContext);
        mStateSegment.init(this, State.Idle);
        mEventSegment.init(this);
        mKittyView = KittyView_.build(mContext);

        mUiHandler = new Handler(Looper.getMainLooper());

        mEventSegment.sendEvent(new AccountEvent.To.StopProfileUpdating());

        // Delay the start so the splash view is shown for a while
        mUiHandler.postDelayed(() -> {
            // Runs 2000 ms later on the main thread; backPressed clears this handler, so a back
            // press before then stops the flow from starting.
            freshStart();
        }, 2000);
    }

    @Override
    public void subscribeHideCrouton(UiEvent.HideCrouton event) {

        mCommonSegment.hideCrouton();
    }

    public KittyView getContentView() {

        return mKittyView;
    }

    public void fire(EventTrigger eventState) {
        // Sends the trigger with no argument; the current State decides whether anything moves.
        mStateSegment.updateState(eventState, null);
    }

    void freshStart() {

        // A present SUID goes to Initialization to load the account, otherwise to NoSUID. A null
        // SUID counts as present, because equals on a literal returns false for null.
        if (!"".equals(AuthDataContext.getInstance().getSUID()))
            mStateSegment.updateState(EventTrigger.GetAccountInfo, null);
        else
            mStateSegment.updateState(EventTrigger.ProcessInfoFetch, null);
    }

    void noSUIDAction() {

        // Read before unregistering; the showOfflineIntro preference picks preview over login.
        boolean showPreview = PrefUtils.getLxPref().showOfflineIntro().get();
        mEventSegment.unregisterEvent();

        if (showPreview)
            openPreviewActivity();
        else
            openLoginActivity(Bundle.EMPTY);
    }

    void initializationAction() {

        // The reply arrives in subscribeGetAccount, which moves to Initialized. Firing
        // GetAccountInfo again re-enters this state and sends the request again.
        mEventSegment.sendEvent(new AccountEvent.To.GetAccountData());
    }

    void initializedAction() {

        mEventSegment.unregisterEvent();
        // Reached only from Initialization through AccountInfoReceived.
        mCommonSegment.showActivity(MainActivity_.class, Bundle.EMPTY, 0, true, false, 40, mContext);
    }

    void backPressed() {

        // The local copy and null checks cover a back press before initialize has set the handler
        // or context. Passing null removes every pending callback, including freshStart.
        final Handler uiHandler = mUiHandler;
        if (uiHandler != null)
            uiHandler.removeCallbacksAndMessages(null);
        if (mContext != null)
            mContext.finish();
    }

    @Override
    public void subscribeEvent(UiEvent event) {

    }

    // <------- from ACCOUNT ----------

    @Override
    public void subscribeGetAccount(AccountEvent.From.GetAccountData event) {

        // The state moves first, so Initialized's entry action runs before the profile update
        // request goes out. In Idle and Initialized this trigger is ignored.
        mStateSegment.updateState(EventTrigger.AccountInfoReceived, null);
        mEventSegment.sendEvent(new AccountEvent.To.UpdateUserProfile());
    }

    @Override
    public void subscribeEventError(ErrorMessage event) {
        Bundle bundle = new Bundle();
        // A null error still opens login, just without the extra. This path bypasses the state
        // machine, so the state stays where it was.
        if (event != null)
            bundle.putSerializable("exception", event);

        openLoginActivity(bundle);
    }
    // ------------ from Account -------->

    private void openPreviewActivity() {

        mCommonSegment.showActivity(PreviewActivity_.class, Bundle.EMPTY, 0, true, false, 80, mContext);
    }

    private void openLoginActivity(Bundle bundle) {

        mCommonSegment.showActivity(LoginActivity_.class, bundle, 0, true, false, 20, mContext);
    }
}
