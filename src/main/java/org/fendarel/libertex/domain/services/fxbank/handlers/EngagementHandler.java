/*
 * Reports the result of a profile-update call as a confirmation event or an error message.
 */
package org.fendarel.libertex.domain.services.fxbank.handlers;

import com.octo.android.robospice.persistence.exception.SpiceException;

import org.fendarel.libertex.domain.model.registration.UpdateProfileResponseData;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.domain.model.rest.error.FxError;
import org.fendarel.libertex.navigation.internal.events.ConfirmEvents;
import org.fendarel.libertex.navigation.internal.events.UiEvent;

public class EngagementHandler extends  RequestHandlerBase<UpdateProfileResponseData>{

    @Override
    public void onRequestSuccess(final UpdateProfileResponseData responseData) {

        // A null response counts as success too; the request id is then null.
        if (responseData == null || responseData.errorMessage == null) {
            getBus().post(new ConfirmEvents.From.UpdateProfileConfirm.Success(responseData != null ? responseData.getRequestId() : null));


        }else {
            // The response's own error text is shown with code -1.
            getBus().post(new UiEvent.ErrorMessageEvent(new ErrorMessage(responseData.getErrorMessage(), -1)));
        }

    }


    /**
     * Does not call the base hook, so a failure posts only the error message event and no account
     * server-error event.
     */
    @Override
    protected void onRequestFailureHook(SpiceException spiceException, FxError errorMessage) {

        getBus().post(new UiEvent.ErrorMessageEvent(errorMessage));

    }
}
