/*
 * Turns the outcome of the account-creation request into event-bus events for the registration
 * flow. A response with account data becomes a success event, and a response with exactly one
 * error becomes a single error message. Anything else is wrapped as validation messages and sent
 * either as a validation event or as a server error. On failure the base handler's default events
 * go out first, then the error body of an HTTP failure is parsed the same way.
 */
package org.fendarel.libertex.domain.services.fxbank.handlers;

import com.octo.android.robospice.persistence.exception.SpiceException;

import org.fendarel.libertex.domain.model.fxbank.entity.AccountData;
import org.fendarel.libertex.domain.model.fxbank.entity.CreateAccountResponseData;
import org.fendarel.libertex.domain.model.registration.RegisterClientValidationMessages;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.domain.model.rest.error.FxError;
import org.fendarel.libertex.domain.services.fxbank.ResponseParser;
import org.fendarel.libertex.navigation.internal.events.RegistrationEvent;
import org.fendarel.libertex.navigation.internal.events.UiEvent;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CreateAccountRequestHandler extends RequestHandlerBase<CreateAccountResponseData> {

    @Override
    public void onRequestSuccess(CreateAccountResponseData responseData) {

        int errorLength = 0;
        // Account data wins over errors: if both are present, only the success event is posted.
        AccountData ad = (responseData != null && responseData.getAccountData() != null) ? responseData.getAccountData() : null;
        if (responseData != null && responseData.getErrors() != null) {
            errorLength = responseData.getErrors().length;
        }

        if (ad != null) {
            getBus().post(new RegistrationEvent.From.CreateAccount.Success(responseData.getAccountData()));
        }
        else if (errorLength == 1) {
            sendError(new ErrorMessage(responseData.getErrors()[0].getErrorMsg(), -1));
        }
        else {
            // Reached with zero errors, two or more, or a null response; for example three errors
            // land here and the wrapper receives all three, or null when there is no response.
            RegisterClientValidationMessages validationErrorResponseData = new RegisterClientValidationMessages(
                    responseData != null ? responseData.getErrors() : null);
            if (validationErrorResponseData != null) {
                // Validation constraints decide the event: present means a validation event for
                // the registration form, absent means one message with the wrapper's own text and
                // code.
                if (validationErrorResponseData.getValidationConstraints() != null) {
                    validationError(validationErrorResponseData);
                } else {
                    serverError(new ErrorMessage(validationErrorResponseData.getErrorMessage(), validationErrorResponseData.getCode()));
                }
            } else {
                serverError(new ErrorMessage(responseData.getErrors()[0].getErrorMsg(), -1));
            }
        }
    }

    @Override
    protected void onRequestFailureHook(SpiceException spiceException, FxError errorMessage) {
        super.onRequestFailureHook(spiceException, errorMessage);
        // Only a Retrofit failure has an HTTP response whose body can be parsed; other causes fall
        // back to the message the base class built.
        if (spiceException.getCause() instanceof RetrofitError) {
            RetrofitError error = (RetrofitError) spiceException.getCause();
            Response response = error.getResponse();
            ResponseParser<RegisterClientValidationMessages> responseParser = new ResponseParser<>(response, RegisterClientValidationMessages.class);
            RegisterClientValidationMessages validationErrorResponseData = responseParser.getBody();
            if (validationErrorResponseData != null) {
                if (validationErrorResponseData.getValidationConstraints() != null) {
                    validationError(validationErrorResponseData);
                } else {
                    serverError(new ErrorMessage(validationErrorResponseData.getErrorMessage(), validationErrorResponseData.getCode()));
                }
            } else {
                serverError(errorMessage);
            }
        } else {
            serverError(errorMessage);
        }
    }

    private void serverError(ErrorMessage errorMessage) {
        getBus().post(new UiEvent.ErrorMessageEvent(errorMessage));
    }

    private void validationError(RegisterClientValidationMessages validationErrorResponseData) {
        getBus().post(new RegistrationEvent.From.ValidationError(validationErrorResponseData));
    }

    private void sendError(ErrorMessage errorMessage) {
        getBus().post(new UiEvent.ErrorMessageEvent(errorMessage));
    }

}
