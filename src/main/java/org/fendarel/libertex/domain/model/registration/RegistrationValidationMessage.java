package org.fendarel.libertex.domain.model.registration;

/**
 * A validation error of one form field: the field's name and the error text.
 */
public class RegistrationValidationMessage {
    private String name;
    private String errorMsg;

    public RegistrationValidationMessage(String name, String errorMsg) {
        this.name = name;
        this.errorMsg = errorMsg;
    }

    public String getName() {
        return name;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
