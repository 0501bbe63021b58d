/*
 * Serializable set of registration validation results: a code, an error message and an array of
 * ValidationConstraint. The array constructor turns RegistrationValidationMessage entries into
 * constraints and leaves code at 0 and errorMessage null. After the empty constructor, the setters
 * fill the fields.
 */
package org.fendarel.libertex.domain.model.registration;

import java.io.Serializable;

public class RegisterClientValidationMessages implements Serializable {
    private int code;
    private String errorMessage;
    private ValidationConstraint[] validationConstraints;

    public RegisterClientValidationMessages() {
    }

    /**
     * A null array yields an empty constraints array, not null. Each element must be non-null,
     * since its getters are called. For example, two messages give two constraints in the same
     * order, each taking the name as its parameter name and errorMsg as its message.
     */
    public RegisterClientValidationMessages(RegistrationValidationMessage[] errorMessages) {
        int countForArray = 0;
        if (errorMessages != null) {
            countForArray = errorMessages.length;
        }
        validationConstraints = new ValidationConstraint[countForArray];
        for (int i = 0; i < countForArray; i++) {
            validationConstraints[i] =
                    new ValidationConstraint(errorMessages[i].getName(),
                            errorMessages[i].getErrorMsg());
        }
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setValidationConstraints(ValidationConstraint[] validationConstraints) {
        this.validationConstraints = validationConstraints;
    }

    public int getCode() {
        return this.code;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public ValidationConstraint[] getValidationConstraints() {
        return this.validationConstraints;
    }
}
