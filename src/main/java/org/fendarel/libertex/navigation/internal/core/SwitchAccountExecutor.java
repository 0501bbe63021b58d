package org.fendarel.libertex.navigation.internal.core;

import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.rest.account.AccountInfo;
import org.fendarel.libertex.domain.model.rest.account.AccountType;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.dto.LoginToLibertexResponseData;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.events.FxBankEvent;
import org.fendarel.libertex.navigation.internal.events.RegistrationEvent;
import org.fendarel.libertex.navigation.internal.events.UiEvent;

/**
 * Switches the session from the current account to the other one (demo to real, real to demo):
 * asks the bank for the accounts' SUIDs, starts a session on the other account's SUID and reports
 * once that account's data has come. It listens on the default EventBus from startSwitchAccount
 * until unregister; one switch per executor.
 */
public class SwitchAccountExecutor {

    public interface CallbackState {
        void requestFail(ErrorMessage errorMessage);

        void successSwitch(AccountInfo accountInfo);

        /**
         * The other account has no SUID (it does not exist yet or cannot be entered).
         */
        void noSuid(boolean switchToReal, LoginToLibertexResponseData response);
    }

    private final EventBus mBus = EventBus.getDefault();
    private CallbackState mCallback;
    private AccountType mTargetType;
    private boolean mWaitSuid;
    private boolean mWaitAccount;

    /**
     * currentType is the account type of the session now; the switch goes to the other one.
     */
    public void startSwitchAccount(AccountType currentType, CallbackState callback) {
        mCallback = callback;
        final boolean switchToReal = AccountType.Demo.equals(currentType);
        mTargetType = switchToReal ? AccountType.Real : AccountType.Demo;
        mWaitSuid = true;
        mWaitAccount = false;
        if (!mBus.isRegistered(this)) {
            mBus.register(this);
        }
        mBus.post(new FxBankEvent.To.LoginToLibertexSwitchAccount(switchToReal));
    }

    public void unregister() {
        if (mBus.isRegistered(this)) {
            mBus.unregister(this);
        }
    }

    public void onEvent(RegistrationEvent.From.LoginToLibertexSwitchAccount.Success event) {
        if (!mWaitSuid) {
            return;
        }
        mWaitSuid = false;
        mBus.removeStickyEvent(event);
        final LoginToLibertexResponseData response = (LoginToLibertexResponseData) event.getEventModel()
                .getBundle().getSerializable("login_to_libertex");
        final boolean switchToReal = mTargetType == AccountType.Real;
        final String suid = switchToReal ? response.getRealSUID() : response.getDemoSUID();
        if (TextUtils.isEmpty(suid)) {
            mCallback.noSuid(switchToReal, response);
            return;
        }
        // The running poll holds the old account's session: it ends before the session moves.
        mBus.post(new AccountEvent.To.StopProfileUpdating());
        final AuthDataContext authDataContext = AuthDataContext.getInstance();
        authDataContext.setRealId(response.getRealId());
        authDataContext.setDemoId(response.getDemoId());
        authDataContext.setLoginContext(suid, mTargetType.toString());
        mWaitAccount = true;
        mBus.post(new AccountEvent.To.SoftLogin());
        mBus.post(new AccountEvent.To.UpdateUserProfile());
    }

    /**
     * Every reply of the account poll comes here; the switch is done with the first one of the
     * other account.
     */
    public void onEvent(FxBankEvent.FinishLoginToLibertex event) {
        final AccountInfo accountInfo = event.getAccountInfo();
        if (mWaitAccount && accountInfo != null && accountInfo.getAccountType() == mTargetType) {
            mWaitAccount = false;
            mCallback.successSwitch(accountInfo);
        }
    }

    public void onEvent(UiEvent.ErrorMessageEvent event) {
        if (mWaitSuid) {
            mWaitSuid = false;
            mBus.removeStickyEvent(event);
            mCallback.requestFail(event.getMessage());
        }
    }
}
