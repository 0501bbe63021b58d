/*
 * Holds an errors array in a protected field, so subclasses can reach it directly, along with
 * public accessors.
 */
package org.fendarel.libertex.domain.model.registration;

public class RegistrationValidation {

    protected RegistrationValidationMessage[] errors;

    public RegistrationValidationMessage[] getErrors() {
        return errors;
    }

    public void setErrors(RegistrationValidationMessage[] errors) {
        this.errors = errors;
    }
}
