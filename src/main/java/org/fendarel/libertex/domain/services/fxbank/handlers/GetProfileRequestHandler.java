/*
 * Broadcasts a loaded profile to several flows and reports errors as UI messages. A response
 * without errors yields one success event for each of the registration, refill, main and
 * confirmation event families, all carrying the same profile; otherwise the first error's text is
 * shown.
 */
package org.fendarel.libertex.domain.services.fxbank.handlers;

import com.octo.android.robospice.persistence.exception.SpiceException;

import org.fendarel.libertex.domain.model.fxbank.entity.GetBaseProfile;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.domain.model.rest.error.FxError;
import org.fendarel.libertex.navigation.internal.events.ConfirmEvents;
import org.fendarel.libertex.navigation.internal.events.MainEvents;
import org.fendarel.libertex.navigation.internal.events.RefillEvents;
import org.fendarel.libertex.navigation.internal.events.RegistrationEvent;
import org.fendarel.libertex.navigation.internal.events.UiEvent;

public class GetProfileRequestHandler extends RequestHandlerBase<GetBaseProfile> {

    @Override
    public void onRequestSuccess(GetBaseProfile responseData) {
        // A null response posts nothing at all, so listeners waiting for the profile get neither
        // success nor error.
        if (responseData == null) {
            return;
        }
        int errors = 0;
        if(responseData != null && responseData.getErrors() != null) {
            errors = responseData.getErrors().length;
        }
        if (errors == 0) {
            getBus().post(new RegistrationEvent.From.GetProfile.Success(responseData.getProfile()));
            getBus().post(new RefillEvents.From.GetProfileSuccess(responseData.getProfile()));
            getBus().post(new MainEvents.From.GetProfileSuccess(responseData.getProfile()));
            getBus().post(new ConfirmEvents.From.GetProfileSuccess(responseData.getProfile()));
        } else {
            // Only the first error is shown, with code -1; for example two errors show just the
            // first message.
            sendError(new ErrorMessage(responseData.getErrors()[0].getErrorMsg(), -1));
        }
    }

    @Override
    protected void onRequestFailureHook(final SpiceException spiceException, FxError errorMessage) {
        // Base default events go first, then a second error message event with the same error.
        super.onRequestFailureHook(spiceException, errorMessage);
        sendError(errorMessage);
    }

    private void sendError(ErrorMessage errorMessage) {
        getBus().post(new UiEvent.ErrorMessageEvent(errorMessage));
    }

}
