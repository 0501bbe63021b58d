/*
 * Reports logout results on the bus from RequestHandlerBase: any successful response, whatever its
 * body, posts LogoutSuccess, and the failure hook posts LogoutFailure carrying the error message
 * it receives.
 */
package org.fendarel.libertex.domain.services.handler;

import com.octo.android.robospice.persistence.exception.SpiceException;

import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.domain.services.RequestHandlerBase;
import org.fendarel.libertex.events.AuthEvent;

public class LogoutRequestHandler extends RequestHandlerBase<Object> {

    @Override
    public void onRequestSuccess(Object o) {
        getBus().post(new AuthEvent.From.LogoutSuccess());
    }

    @Override
    protected void onRequestFailureHook(SpiceException e, ErrorMessage errorMessage) {
        getBus().post(new AuthEvent.From.LogoutFailure(errorMessage));
    }
}
