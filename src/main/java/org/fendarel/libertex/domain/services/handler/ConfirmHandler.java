/*
 * Handles the result of a payment confirmation request and turns it into events on the bus from
 * RequestHandlerBase. A success whose body still lists errors is shown as an error message;
 * otherwise the engagement flag chooses between switching account and opening the payments screen
 * with the stored payment. On failure it looks inside a Retrofit error body for server or client
 * error text, and falls back to the base class failure handling when none is found. Each error
 * message built here is also passed to the marketing monitor.
 */
package org.fendarel.libertex.domain.services.handler;

import com.octo.android.robospice.persistence.exception.SpiceException;

import org.fendarel.libertex.domain.model.fxbank.confirm.ConfirmResponseData;
import org.fendarel.libertex.domain.model.rest.entity.payments.ProcessPayment;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.domain.services.RequestHandlerBase;
import org.fendarel.libertex.navigation.internal.events.ConfirmEvents;
import org.fendarel.libertex.navigation.internal.events.RefillEvents;
import org.fendarel.libertex.navigation.internal.events.UiEvent;
import org.fendarel.xpoint.marketing.LxTealiumMonitor;

import retrofit.RetrofitError;

public class ConfirmHandler extends RequestHandlerBase<ConfirmResponseData> {
    /**
     * Payment handed to the payments screen event when confirmation succeeds and engagement is
     * false.
     */
    private ProcessPayment payment;
    /**
     * When true, a success without errors switches account instead of opening the payments screen.
     */
    private boolean engagement;

    public ConfirmHandler(ProcessPayment payment, boolean engagement) {
        this.payment = payment;
        this.engagement = engagement;

    }

    @Override
    public void onRequestSuccess(ConfirmResponseData confirmResponseData) {
        // Errors may also arrive inside a successful response
        if (confirmResponseData.getErrors() != null && confirmResponseData.getErrors().length != 0) {
            // Only the first error's text is shown; no code is available on this path, so null is
            // passed.
            final String errorMsg = confirmResponseData.getErrors()[0].getErrorMsg();
            ErrorMessage errorMessage;
            // The try/finally reports the message to the monitor even if building the ErrorMessage
            // throws; the event is posted only when it is built.
            try {
                errorMessage = new ErrorMessage(errorMsg, null);
            } finally {
                LxTealiumMonitor.aspectOf()
                        .ajc$after$org_fendarel_xpoint_marketing_LxTealiumMonitor$10$cd854f6e(errorMsg, null);
            }
            getBus().post(new UiEvent.ErrorMessageEvent(errorMessage));
        }
        else if (engagement) {
            getBus().post(new ConfirmEvents.Gui.SwitchAccount());
        } else {
            getBus().post(new RefillEvents.To.FxBankPayments(payment));
        }
    }

    @Override
    public void onRequestFailure(final SpiceException e) {
        // Only a Retrofit cause can carry a parsed ConfirmResponseData body; any other cause goes
        // straight to base handling.
        if (e.getCause() instanceof RetrofitError) {
            final RetrofitError cause = (RetrofitError) e.getCause();
            try {
                // The body must already be deserialized as ConfirmResponseData; no body, or one of
                // another type, falls back to base handling.
                if (cause != null && cause.getBody() != null && cause.getBody() instanceof ConfirmResponseData) {
                    final ConfirmResponseData body = (ConfirmResponseData) cause.getBody();
                    // The server error list takes priority over the client error message; both
                    // paths send the response code with the text.
                    if (body.getErrors() != null && body.getErrors().length != 0) {
                        final String errorMsg = body.getErrors()[0].getErrorMsg();
                        final Integer code = body.getCode();
                        ErrorMessage errorMessage;
                        try {
                            errorMessage = new ErrorMessage(errorMsg, code);
                        } finally {
                            LxTealiumMonitor.aspectOf()
                                    .ajc$after$org_fendarel_xpoint_marketing_LxTealiumMonitor$10$cd854f6e(errorMsg, code);
                        }
                        getBus().post(new UiEvent.ErrorMessageEvent(errorMessage));

                    } else if (body.getClientErrorMessage() != null) {
                        final String clientErrorMessage = body.getClientErrorMessage();
                        final Integer code = body.getCode();
                        ErrorMessage errorMessage;
                        try {
                            errorMessage = new ErrorMessage(clientErrorMessage, code);
                        } finally {
                            LxTealiumMonitor.aspectOf()
                                    .ajc$after$org_fendarel_xpoint_marketing_LxTealiumMonitor$10$cd854f6e(clientErrorMessage, code);
                        }
                        getBus().post(new UiEvent.ErrorMessageEvent(errorMessage));

                    } else {
                        super.onRequestFailure(e);
                    }
                } else {
                    super.onRequestFailure(e);
                }
            } catch (final NullPointerException ex) {
                super.onRequestFailure(e);
            }
        } else {
            super.onRequestFailure(e);
        }
    }

    /**
     * Posts the error message it is given as a UI error event, the same event the paths above
     * post.
     */
    @Override
    public void onRequestFailureHook(SpiceException e, ErrorMessage errorMessage) {
        getBus().post(new UiEvent.ErrorMessageEvent(errorMessage));
    }
}
