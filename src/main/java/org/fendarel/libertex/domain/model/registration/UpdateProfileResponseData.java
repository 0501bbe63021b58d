package org.fendarel.libertex.domain.model.registration;

/**
 * Reply to a profile update or an engagement bonus request: field errors or an error message,
 * and the id of the confirmation request that was started.
 */
public class UpdateProfileResponseData {
    private RegistrationValidationMessage[] errors;
    public String errorMessage;
    private String requestId;

    public RegistrationValidationMessage[] getErrors() {
        return errors;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getRequestId() {
        return requestId;
    }
}
