/*
 * Turns the result of a login request into sticky events on the bus. On success it posts a
 * switch-account or a get-SUID success event, depending on the flag passed to the constructor. On
 * failure it first lets the base handler run, then posts an ErrorMessageEvent.
 */
package org.fendarel.libertex.network.requests.account.handlers;

import com.octo.android.robospice.persistence.exception.SpiceException;

import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.domain.services.RequestHandlerBase;
import org.fendarel.libertex.dto.LoginToLibertexResponseData;
import org.fendarel.libertex.navigation.internal.events.RegistrationEvent;
import org.fendarel.libertex.navigation.internal.events.UiEvent;

public class LoginToLibertexRequestHandler extends RequestHandlerBase<LoginToLibertexResponseData> {

    /**
     * Chosen at construction and fixed afterwards. The no-argument constructor sets it to false.
     */
    private boolean isSwitchAccount = false;

    public LoginToLibertexRequestHandler(boolean isSwitchAccount) {
        this.isSwitchAccount = isSwitchAccount;
    }

    public LoginToLibertexRequestHandler() {
        this(false);
    }

    @Override
    public void onRequestSuccess(final LoginToLibertexResponseData responseWrapper) {
        sendResponse(responseWrapper);
    }

    @Override
    protected void onRequestFailureHook(final SpiceException spiceException, ErrorMessage message) {
        // The base handler's failure logic runs before the event is posted.
        super.onRequestFailureHook(spiceException, message);
        // Both branches post the same sticky ErrorMessageEvent, so failure handling does not
        // depend on the flag.
        if (isSwitchAccount){
            getBus().postSticky(new UiEvent.ErrorMessageEvent(message));
        }else {
            getBus().postSticky(new UiEvent.ErrorMessageEvent(message));
        }
    }


    /**
     * This method is protected, so subclasses can change which success event gets posted. Sticky
     * posting keeps the event for subscribers that register later.
     */
    protected void sendResponse(final LoginToLibertexResponseData response){
        if (isSwitchAccount) {
            getBus().postSticky(new RegistrationEvent.From.LoginToLibertexSwitchAccount.Success(response));
        } else {
            getBus().postSticky(new RegistrationEvent.From.LoginToLibertexGetSuid.Success(response));
        }
    }

}
