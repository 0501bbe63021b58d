/*
 * Passes payment parameters to the refill flow as a success event and turns every failure into a
 * fail event.
 */
package org.fendarel.libertex.domain.services.fxbank.handlers;

import com.octo.android.robospice.persistence.exception.SpiceException;

import org.fendarel.libertex.domain.model.fxbank.entity.PaymentResponseData;
import org.fendarel.libertex.domain.model.rest.error.FxError;
import org.fendarel.libertex.navigation.internal.events.RefillEvents;

public class GetPaymentParametrHandler extends RequestHandlerBase<PaymentResponseData> {

    @Override
    public void onRequestSuccess(PaymentResponseData payments) {

        // The response is forwarded as is, null included, without checking it for errors.
        getBus().post(new RefillEvents.From.PaymentParametr.Success(payments));

    }

    @Override
    protected void onRequestFailureHook(SpiceException spiceException, FxError errorMessage) {
        getBus().post(new RefillEvents.From.PaymentParametr.Fail());
    }

    /**
     * Overrides the base failure handling, so cancellations also post Fail.
     */
    @Override
    public void onRequestFailure(SpiceException spiceException) {
        getBus().post(new RefillEvents.From.PaymentParametr.Fail());
    }
}
