/*
 * Relays the default-country lookup to registration as a success or fail event.
 */
package org.fendarel.libertex.domain.services.fxbank.handlers;

import com.octo.android.robospice.persistence.exception.SpiceException;

import org.fendarel.libertex.domain.model.fxbank.entity.DefaultCountryData;
import org.fendarel.libertex.domain.model.rest.error.FxError;
import org.fendarel.libertex.navigation.internal.events.RegistrationEvent;

public class GetDefaultGeoHandlerBase extends RequestHandlerBase<DefaultCountryData> {

    private static String OK = "ok";

    @Override
    public void onRequestSuccess(DefaultCountryData data) {
            // The result code is compared case-insensitively, so "OK" or "Ok" also count as
            // success; any other code posts Fail.
            if(data.getResponseInfo().getResultCode().toLowerCase().equals(OK)){
                getBus().post(new RegistrationEvent.From.GetDefaultCountry.Success(data));
            } else {
                getBus().post(new RegistrationEvent.From.GetDefaultCountry.Fail());
            }

    }

    @Override
    protected void onRequestFailureHook(SpiceException spiceException, FxError errorMessage) {
        getBus().post(new RegistrationEvent.From.GetDefaultCountry.Fail());
    }

    /**
     * Replaces the base failure handling entirely, so every failure, cancellation included, posts
     * only Fail, with no error classification or logging.
     */
    @Override
    public void onRequestFailure(SpiceException spiceException) {
        getBus().post(new RegistrationEvent.From.GetDefaultCountry.Fail());
    }
}
