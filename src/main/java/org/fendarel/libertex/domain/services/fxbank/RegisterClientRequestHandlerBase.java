/*
 * Shared handling of raw Retrofit Response results for registration requests. On success, it
 * parses the body into RegisterClientResponseData, reads the session-id header, stores it, and
 * routes by the account status to bus events. On failure, it tries to parse the error reply as
 * validation messages, and falls back to the passed error message when that is not possible.
 * Subclasses supply only the action for the waiting status.
 */
package org.fendarel.libertex.domain.services.fxbank;

import com.octo.android.robospice.persistence.exception.SpiceException;

import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.registration.FxBankClientInfo;
import org.fendarel.libertex.domain.model.registration.FxBankClientStatus;
import org.fendarel.libertex.domain.model.registration.RegisterClientResponseData;
import org.fendarel.libertex.domain.model.registration.RegisterClientValidationMessages;
import org.fendarel.libertex.domain.model.registration.RegistrationValidationMessage;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.domain.services.RequestHandlerBase;
import org.fendarel.libertex.navigation.internal.events.RegistrationEvent;
import org.fendarel.libertex.navigation.internal.events.UiEvent;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class RegisterClientRequestHandlerBase extends RequestHandlerBase<Response> {
    @Override
    public void onRequestSuccess(Response result) {
        // The body and the header are both read from the same raw Response. A missing or
        // unparseable body yields null, which responseSuccess handles.
        ResponseParser<RegisterClientResponseData> responseParser = new ResponseParser<RegisterClientResponseData>(result, RegisterClientResponseData.class);
        RegisterClientResponseData responseData = responseParser.getBody();
        String xFxSessionId = responseParser.getFxSessionId();

        responseSuccess(responseData, xFxSessionId);
    }

    @Override
    protected void onRequestFailureHook(SpiceException e, ErrorMessage errorMessage) {
        // A cause that is not a RetrofitError, including a null cause, goes straight to the
        // generic error event with the original message.
        if (!(e.getCause() instanceof RetrofitError)) {
            serverError(errorMessage);
            return;
        }

        RetrofitError ret = (RetrofitError) e.getCause();
        // When the error carries no response, the parser returns null, which leads to the fallback
        // below.
        Response response = ret.getResponse();
        ResponseParser<RegisterClientValidationMessages> responseParser = new ResponseParser<>(response, RegisterClientValidationMessages.class);
        RegisterClientValidationMessages validationErrorResponseData = responseParser.getBody();

        if (validationErrorResponseData == null) {
            serverError(errorMessage);
            return;
        }

        // Without validation constraints, the reply's own message and code replace the passed
        // error message. With constraints, the whole reply goes out as a ValidationError event.
        if (validationErrorResponseData.getValidationConstraints() == null) {
            String message = validationErrorResponseData.getErrorMessage();
            Integer code = validationErrorResponseData.getCode();
            errorMessage = new ErrorMessage(message, code);
            serverError(errorMessage);
        }
        else {
            validationError(validationErrorResponseData);
        }
    }

    private void responseSuccess(RegisterClientResponseData responseData, String xFxSessionId) {
        RegistrationValidationMessage[] registrationValidationMessages = responseData != null ? responseData.getErrors() : null;
        // The session id is stored before any check, so every reply overwrites it, with null when
        // the header is absent.
        AuthDataContext.getInstance().setxFxSessionId(xFxSessionId);

        // If a body is present with no account and at least one error, the first error's text is
        // reported with a null code and later errors are dropped.
        if (responseData != null && responseData.getAccount() == null && registrationValidationMessages != null && registrationValidationMessages.length > 0) {
            String message = registrationValidationMessages[0].getErrorMsg();
            ErrorMessage msg = new ErrorMessage(message, null);
            serverError(msg);
            return;
        }

        // No reply body, or no account and no errors: a fixed 6101 error, with the code also used
        // as the message text.
        if (responseData == null || responseData.getAccount() == null) {
            String realRegisterClientErrorCode = String.valueOf(6101);
            ErrorMessage msg = new ErrorMessage(realRegisterClientErrorCode, 6101);
            serverError(msg);
            return;
        }

        FxBankClientInfo response = responseData.getFxBankClientInfo();
        FxBankClientStatus fxBankClientStatus = response.getAccount().getStatus();


        // CREATED posts StatusCreated and WAIT_DEALING calls the subclass hook. MISTAKEN, BLOCKED,
        // NFA, NFA_WARNING_BLOCKED and CLOSED post StatusBad. Any other status posts nothing.
        switch (fxBankClientStatus) {
            case CREATED: {
                getBus().post(new RegistrationEvent.From.StatusCreated(response));
                break;
            }
            case WAIT_DEALING: {
                actionWaiting(response);
                break;
            }
            case MISTAKEN:
            case BLOCKED:
            case NFA:
            case NFA_WARNING_BLOCKED:
            case CLOSED: {
                getBus().post(new RegistrationEvent.From.StatusBad(response));
                break;
            }

            default:
                break;
        }
    }


    /**
     * Server and parse failures all reach listeners as one generic UI error event.
     */
    private void serverError(ErrorMessage errorMessage) {
        getBus().post(new UiEvent.ErrorMessageEvent(errorMessage));
    }

    private void validationError(RegisterClientValidationMessages response) {
        getBus().post(new RegistrationEvent.From.ValidationError(response));
    }

    /**
     * Called only for the WAIT_DEALING status.
     */
    protected abstract void actionWaiting(FxBankClientInfo response);
}
