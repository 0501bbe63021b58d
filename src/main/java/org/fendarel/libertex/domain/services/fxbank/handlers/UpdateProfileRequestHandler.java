/*
 * Reports profile-update results to both the confirmation and registration flows.
 */
package org.fendarel.libertex.domain.services.fxbank.handlers;

import com.octo.android.robospice.persistence.exception.SpiceException;

import org.fendarel.libertex.domain.model.registration.UpdateProfileResponseData;
import org.fendarel.libertex.domain.model.rest.error.FxError;
import org.fendarel.libertex.navigation.internal.events.ConfirmEvents;
import org.fendarel.libertex.navigation.internal.events.RegistrationEvent;
import org.fendarel.libertex.navigation.internal.events.UiEvent;

public class UpdateProfileRequestHandler  extends  RequestHandlerBase<UpdateProfileResponseData>{
    @Override
    public void onRequestSuccess(final UpdateProfileResponseData responseData) {
        // A null response or a null errors array counts as zero errors and is treated as success.
        int errors = 0;
        if(responseData != null && responseData.getErrors() != null) {
            errors = responseData.getErrors().length;
        }
        if (errors == 0) {
            // Both flows get their own success event; the confirmation one carries the request id,
            // or null when there is no response.
            getBus().post(new ConfirmEvents.From.UpdateProfileConfirm.Success(responseData != null ? responseData.getRequestId() : null));
            getBus().post(new RegistrationEvent.From.UpdateProfile.Success());
        }else {
            // With any errors, the whole response, errors included, goes to both flows as
            // validation events.
            getBus().post(new ConfirmEvents.From.UpdateProfileConfirm.ValidationErrorUpdate(responseData));
            getBus().post(new RegistrationEvent.From.UpdateProfile.ValidationErrorUpdate(responseData));
        }
    }

    @Override
    protected void onRequestFailureHook(SpiceException spiceException, FxError errorMessage) {
        // Keeps the base default events and then posts one more error message event.
        super.onRequestFailureHook(spiceException, errorMessage);
        getBus().post(new UiEvent.ErrorMessageEvent(errorMessage));
    }
}
