/*
 * Receives bus events for refill payments, registration, profile updates, phone confirmation and
 * session refresh. Most of them become a network request run through the spice manager, and a
 * handler then posts follow-up events back on the bus. The inner handlers translate responses: a
 * payment link becomes success events carrying a bundle, payment methods become a show-activity
 * event routed by the parent code, and failures become error-message events. The register request,
 * its key, the timer and the timer task are shared state that lets StopAllRequest cancel
 * registration and the delayed account check. The class also serves a user profile and quotes as a
 * DataContext.
 */
package org.fendarel.libertex.domain.services.fxbank;

import android.os.Bundle;

import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.Timer;

import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.LxServiceManager;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.fxbank.confirm.ProfileConfirmRequestData;
import org.fendarel.libertex.domain.model.fxbank.confirm.UpdateProfileConfirmRequestData;
import org.fendarel.libertex.domain.model.registration.UpdateProfileRequestData;
import org.fendarel.libertex.domain.model.rest.account.AccountInfo;
import org.fendarel.libertex.domain.model.rest.account.UserProfile;
import org.fendarel.libertex.domain.model.rest.entity.payments.LinkPayment;
import org.fendarel.libertex.domain.model.rest.entity.payments.Payments;
import org.fendarel.libertex.domain.model.rest.error.FxError;
import org.fendarel.libertex.domain.services.DataContext;
import org.fendarel.libertex.domain.services.DomainServiceBase;
import org.fendarel.libertex.domain.services.fxbank.handlers.CreateAccountRequestHandler;
import org.fendarel.libertex.domain.services.fxbank.handlers.EngagementHandler;
import org.fendarel.libertex.domain.services.fxbank.handlers.GetDefaultGeoHandlerBase;
import org.fendarel.libertex.domain.services.fxbank.handlers.GetPaymentParametrHandler;
import org.fendarel.libertex.domain.services.fxbank.handlers.GetProfileRequestHandler;
import org.fendarel.libertex.domain.services.fxbank.handlers.RequestHandlerBase;
import org.fendarel.libertex.domain.services.fxbank.handlers.UpdateProfileRequestHandler;
import org.fendarel.libertex.domain.services.handler.ConfirmHandler;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.events.FxBankEvent;
import org.fendarel.libertex.events.FxBankPaymentsEvent;
import org.fendarel.libertex.navigation.internal.events.ConfirmEvents;
import org.fendarel.libertex.navigation.internal.events.MainEvents;
import org.fendarel.libertex.navigation.internal.events.RefillEvents;
import org.fendarel.libertex.navigation.internal.events.RegistrationEvent;
import org.fendarel.libertex.navigation.internal.events.UiEvent;
import org.fendarel.libertex.navigation.refill.RefillBalanceActivity_;
import org.fendarel.libertex.network.fxbank.FxBankRestService_;
import org.fendarel.libertex.network.requests.account.handlers.LoginToLibertexRequestHandler;
import org.fendarel.libertex.network.requests.fxbank.CreateAccountRequest;
import org.fendarel.libertex.network.requests.fxbank.GetAccountInfoRequest;
import org.fendarel.libertex.network.requests.fxbank.GetDefaultCountryRequest;
import org.fendarel.libertex.network.requests.fxbank.GetEngagementBonusRequest;
import org.fendarel.libertex.network.requests.fxbank.GetPaymentParametrsRequest;
import org.fendarel.libertex.network.requests.fxbank.GetProfileRequest;
import org.fendarel.libertex.network.requests.fxbank.LoginToLibertexRequest;
import org.fendarel.libertex.network.requests.fxbank.RefreshSession;
import org.fendarel.libertex.network.requests.fxbank.RegisterClientRequest;
import org.fendarel.libertex.network.requests.fxbank.UpdateProfileConfirmRequest;
import org.fendarel.libertex.network.requests.fxbank.UpdateProfileRequest;
import org.fendarel.libertex.network.requests.fxbankpayment.GetPaymentFxBankRequest;
import org.fendarel.libertex.network.requests.fxbankpayment.MakePaymentRequest;
import org.fendarel.libertex.network.requests.fxbankpayment.ValidationPhoneRequest;
import org.fendarel.rmng.model.thread.QuoteEquity;
import org.fendarel.rmng.model.thread.QuoteTrade;
import org.fendarel.rmng.model.thread.Quotes;
import org.fendarel.xpoint.services.ServiceMonitor;

import retrofit.client.Response;

public class FxBankDomainService extends DomainServiceBase<FxBankRestService_> implements DataContext,
        ServiceMonitor.ServiceProfiler {

    /**
     * Created empty in the constructor and returned by getUserProfile; no shown code replaces it.
     */
    private UserProfile currentUserProfile;
    /**
     * Built with empty equity and trade arrays and returned as-is by getQuotes.
     */
    private Quotes quotes;

    /**
     * Written by StartCheckClientStatus before startCheckAccountInfoRequest reads it, so that
     * order must hold.
     */
    private boolean isRealAccount;
    /**
     * Set to null after cancel in StopAllRequest, because a cancelled java.util.Timer rejects new
     * tasks; startCheckAccountInfoRequest creates a new one when it finds null.
     */
    private Timer timer;
    /**
     * Latest scheduled account-info task, which StopAllRequest stops together with the timer.
     */
    private GetAccountInfoRequestTimerTask timerTask;

    /**
     * Non-null only while a registration request can still be cancelled; StopAllRequest checks it
     * before cancelling.
     */
    private RegisterClientRequest registerClientRequest;
    /**
     * Cache key handed to execute with the register request and later to cancel, so cancel targets
     * that request.
     */
    private Object mKey;

    /**
     * Every field the getters and the timer logic need is set here, so getUserProfile and
     * getQuotes return objects even before any event arrives.
     */
    public FxBankDomainService(final LxServiceManager<FxBankRestService_> spiceManager) {
        super(spiceManager);
        currentUserProfile = new UserProfile();
        quotes = new Quotes(new QuoteEquity[0], new QuoteTrade[0], "");
        timer = new Timer();
        mKey = new Object();
    }

    public void onEvent(final RefillEvents.To.FxBankPayments event) {
        // The response goes to FxBankMakeResponseHandler, which turns the payment link or its
        // errors into bus events.
        makePayment(event);
    }

    public void onEvent(final RefillEvents.To.PaymentParametr event) {
        GetPaymentParametrsRequest request = new GetPaymentParametrsRequest(event.getData());
        getSpiceManager().execute(request, new GetPaymentParametrHandler());
    }

    /**
     * The event's four values travel through getPaymentInfo into FxBankResponseHandler, which puts
     * them in the show-activity bundle.
     */
    public void onEvent(final FxBankPaymentsEvent event) {
        getPaymentInfo(event.getAccountInfo(), event.getShouldFinish(),
                event.getShouldClearStack(), event.getParentActivityCode());
    }

    public void onEvent(final RegistrationEvent.To.GetDefaultCountry event) {
        GetDefaultCountryRequest defaultCountryRequest = new GetDefaultCountryRequest();
        getSpiceManager().execute(defaultCountryRequest, new GetDefaultGeoHandlerBase());
    }

    public void onEvent(final RegistrationEvent.To.RegisterClient event) {
        // The request and a new key are kept in fields so a later StopAllRequest can cancel
        // exactly this execution.
        registerClientRequest = new RegisterClientRequest(event.getRequestData());
        mKey = new Object();
        getSpiceManager().execute(registerClientRequest, mKey, -1L,
                new RegisterClientRequestHandler());
    }

    public void onEvent(final RegistrationEvent.To.CreateAccount event) {
        CreateAccountRequest createAccountRequest = new CreateAccountRequest(event.getRequestData());
        getSpiceManager().execute(createAccountRequest,
                new CreateAccountRequestHandler());
    }

    public void onEvent(final RegistrationEvent.To.StartCheckClientStatus event) {
        // Stored first because startCheckAccountInfoRequest reads the field rather than taking the
        // flag as a parameter.
        isRealAccount = event.getIsReal();
        startCheckAccountInfoRequest(event.getAccountId());
    }

    public void onEvent(final RegistrationEvent.To.GetProfile event) {
        final GetProfileRequest getProfileRequest = new GetProfileRequest(event.getTypeProfile());
        getSpiceManager().execute(getProfileRequest,
                new GetProfileRequestHandler());
    }

    public void onEvent(final RegistrationEvent.To.UpdateProfile event) {
        // CreateAfterFillingAccount goes through the confirm-update path with phone confirmation
        // off; every other type sends a plain update request. Both paths use
        // UpdateProfileRequestHandler.
        switch (event.getRegisterType()) {
            case CreateAfterFillingAccount: {
                final ConfirmEvents.To.UpdateProfileConfirm profileConfirmEvent = new ConfirmEvents.To.UpdateProfileConfirm(event.getProfile(), false);
                onEvent(profileConfirmEvent);
                break;
            }
            default: {
                final UpdateProfileRequestData requestData = new UpdateProfileRequestData(event.getProfile());
                final UpdateProfileRequest request = new UpdateProfileRequest(requestData);
                getSpiceManager().execute(request, new UpdateProfileRequestHandler());
                break;
            }
        }
    }

    public void onEvent(final ConfirmEvents.To.UpdateProfileConfirm event) {
        // The profile is wrapped in ProfileConfirmRequestData and paired with the event's
        // phone-confirmation flag.
        final UpdateProfileConfirmRequestData requestData = new UpdateProfileConfirmRequestData(new ProfileConfirmRequestData(event.getProfile()), event.isNeedConfirmPhone());
        final UpdateProfileConfirmRequest request = new UpdateProfileConfirmRequest(requestData);
        getSpiceManager().execute(request, new UpdateProfileRequestHandler());
    }

    public void onEvent(final ConfirmEvents.To.ValidateProfile event) {
        final ValidationPhoneRequest request = new ValidationPhoneRequest(event.getData());
        // ConfirmHandler receives the event's payment and engagement flag, so it can act on them
        // once validation succeeds.
        getSpiceManager().execute(request, new ConfirmHandler(event.getpayment(), event.isEngagement()));
    }

    public void onEvent(final ConfirmEvents.To.EngagementBonus event) {
        final GetEngagementBonusRequest request = new GetEngagementBonusRequest(event.getData());
        getSpiceManager().execute(request, new EngagementHandler());
    }

    public void onEvent(final FxBankEvent.To.LoginToLibertexGetSuid event) {
        LoginToLibertexRequest accountInfoRequest = new LoginToLibertexRequest(event.getIsReal());
        getSpiceManager().execute(accountInfoRequest, new LoginToLibertexRequestHandler());
    }

    public void onEvent(final FxBankEvent.To.LoginToLibertexSwitchAccount event) {
        // Same request as LoginToLibertexGetSuid, but built from the switch flag and given a
        // handler constructed with true.
        LoginToLibertexRequest accountInfoRequest = new LoginToLibertexRequest(event.getIsSwitchReal());
        getSpiceManager().execute(accountInfoRequest, new LoginToLibertexRequestHandler(true));
    }

    public void onEvent(final FxBankEvent.To.RefreshSession event) {
        // A refresh is sent only when a session id is already stored; otherwise the event does
        // nothing.
        if (!AuthDataContext.getInstance().getxFxSessionId().isEmpty()) {
            getSpiceManager().execute(new RefreshSession(), new FxBankResponseSessionHandler());
        }
    }

    public void onEvent(final RegistrationEvent.StopAllRequest event) {
        LxLog.d("onEvent() LxCreateAccountEvent.StopAllRequests");

        // Stops delivery of this event to later subscribers on the bus.
        getBus().cancelEventDelivery(event);
        // Cancels the pending registration by Response.class and its key, then clears both so a
        // repeated stop skips this block.
        if (registerClientRequest != null) {
            getSpiceManager().cancel(Response.class, mKey);
            mKey = null;
            registerClientRequest = null;
        }
        // The timer and the pending task are both stopped, and the timer is cleared so the next
        // status check builds a fresh one.
        if (timer != null && timerTask != null) {
            timer.cancel();
            timerTask.stopRequest();
            timer = null;
        }
        // These two events are posted on every stop, whether or not anything was cancelled.
        getBus().post(new AccountEvent.To.StopProfileUpdating());
        getBus().post(new AccountEvent.To.UpdateUserProfile());
    }

    private void getPaymentInfo(AccountInfo accountInfo, boolean shouldFinish, boolean shouldClearStack, int parentActivityCode) {
        // The handler holds the account and navigation values until the payment-methods response
        // arrives.
        GetPaymentFxBankRequest request = new GetPaymentFxBankRequest();
        getSpiceManager().execute(request, new FxBankResponseHandler(accountInfo,
                shouldFinish, shouldClearStack, parentActivityCode));
    }

    private void makePayment(RefillEvents.To.FxBankPayments event) {
        MakePaymentRequest request = new MakePaymentRequest(event.getProcessPayment());
        getSpiceManager().execute(request, new FxBankMakeResponseHandler());
    }

    @Override
    public UserProfile getUserProfile() {
        return currentUserProfile;
    }

    @Override
    public Quotes getQuotes() {
        return quotes;
    }

    /**
     * Builds the account-info request from the id as a string and the stored real flag, then runs
     * the task once after a 5000 ms delay.
     */
    private void startCheckAccountInfoRequest(final long accountId) {
        LxLog.d("startCheckAccountInfoRequest run()");
        final GetAccountInfoRequest accountInfoRequest = new GetAccountInfoRequest(String.valueOf(accountId), isRealAccount);
        timerTask = new GetAccountInfoRequestTimerTask(getSpiceManager(), accountInfoRequest, isRealAccount);
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(timerTask, 5000);
    }

    /**
     * Sorts a payment response into one of four outcomes: success with a link, a profile that
     * needs filling, a server error text, or a fallback error.
     */
    private class FxBankMakeResponseHandler extends RequestHandlerBase<LinkPayment> {

        @Override
        public void onRequestSuccess(final LinkPayment payments) {
            // Success needs a non-null link, no errors array entries and no errorMessage. A
            // response with a link and one error entry falls to the next branch.
            if (payments != null && payments.getLink() != null
                    && (payments.errors == null || payments.errors.length == 0) && payments.errorMessage == null) {
                // One bundle with the URL and a success flag is shared by the three success events
                // for the refill, confirm and registration screens.
                Bundle bundle = new Bundle();
                bundle.putString("paymentUrl", payments.getLink());
                bundle.putBoolean("isSuccess", true);
                getBus().post(new RefillEvents.From.FxBankPaymentsSuccess(bundle));
                getBus().post(new ConfirmEvents.From.ValidateProfile.SuccessShowFragment(bundle));
                getBus().post(new RegistrationEvent.From.SuccessShowFragment(bundle));
            } else if (payments != null && payments.errors != null
                    && payments.errors.length > 0) {
                // Only the first error is checked. The name "incomplete_profile" sends the user to
                // fill the profile; any other name shows that error's message with code -1.
                if (payments.errors[0].getName().equals("incomplete_profile")) {
                    getBus().post(new RefillEvents.From.AfterFilling());
                } else {
                    FxError errorMessage = new FxError(payments.errors[0].getErrorMsg(), -1);
                    getBus().post(new UiEvent.ErrorMessageEvent(errorMessage));
                }
            } else if (payments != null && payments.errorMessage != null) {
                FxError errorMessage = new FxError(payments.errorMessage, -1);
                getBus().post(new UiEvent.ErrorMessageEvent(errorMessage));
            } else {
                // Reached when payments is null, or when the link is null with no errors and no
                // message; 6101 serves as both the message text and the code.
                FxError errorMessage = new FxError(String.valueOf(6101), 6101);
                getBus().post(new UiEvent.ErrorMessageEvent(errorMessage));
            }
        }

        @Override
        protected void onRequestFailureHook(final SpiceException spiceException, final FxError errorMessage) {
            // A request failure is shown through the same error-message event as error responses.
            getBus().post(new UiEvent.ErrorMessageEvent(errorMessage));
        }
    }

    /**
     * Handles the session refresh, whose response body is ignored.
     */
    private class FxBankResponseSessionHandler extends RequestHandlerBase<String> {
        @Override
        public void onRequestSuccess(final String payments) {
        }
    }

    /**
     * Keeps the values from the payments event so they can be added to the navigation bundle after
     * the response.
     */
    private class FxBankResponseHandler extends RequestHandlerBase<Payments> {

        private AccountInfo accountInfo;
        private boolean shouldFinish;
        private boolean shouldClearStack;
        private int parentActivityCode;

        public FxBankResponseHandler(AccountInfo accountInfo, boolean shouldFinish,
                                     boolean shouldClearStack, int parentActivityCode) {
            this.accountInfo = accountInfo;
            this.shouldClearStack = shouldClearStack;
            this.shouldFinish = shouldFinish;
            this.parentActivityCode = parentActivityCode;
        }

        @Override
        public void onRequestSuccess(final Payments payments) {
            // The bundle carries the payment methods, the account, the refill activity class and
            // the navigation flags.
            final Bundle bundle = new Bundle();
            bundle.putSerializable("payments_methods", payments);
            bundle.putSerializable("account_info", accountInfo);
            bundle.putSerializable("extra.activity.class", RefillBalanceActivity_.class);
            // The opener's screen is finished or its stack cleared as the event asked.
            bundle.putBoolean("extra.should.finish", shouldFinish);
            bundle.putBoolean("extra.clear.stack", shouldClearStack);

            // A parent code of 60 routes through the registration flow's ShowActivity; any other
            // code goes through the main GUI ShowActivity.
            if (parentActivityCode == 60) {
                getBus().post(new RegistrationEvent.ShowActivity(bundle));
            } else {
                getBus().post(new MainEvents.Gui.ShowActivity(bundle));
            }
        }

        @Override
        protected void onRequestFailureHook(final SpiceException spiceException, final FxError errorMessage) {
            // A failed payments request shows an error and opens no activity.
            getBus().post(new UiEvent.ErrorMessageEvent(errorMessage));
        }
    }
}
