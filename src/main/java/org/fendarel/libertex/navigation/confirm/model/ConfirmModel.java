/*
 * Holds the confirm screen's state: request id, entered phone, passport value, confirm mode and
 * validation. ConfirmFragment writes the inputs and the mode, and UserSegment reads the phone and
 * passport to patch the Profile.
 */
package org.fendarel.libertex.navigation.confirm.model;

import org.fendarel.libertex.domain.model.registration.RegistrationValidation;
import org.fendarel.libertex.navigation.internal.ui.ViewModel;

public class ConfirmModel extends ViewModel {
    private String requestId;
    private String valuePhone;
    private String valuePassword;
    /**
     * Must be set before the confirm button is pressed, because clickConfirm switches on it and a
     * switch on a null enum throws NullPointerException.
     */
    private ConfirmType type;
    private RegistrationValidation validation;

    public String getRequestId() {
        return requestId;
    }

    public String getValuePhone() {
        return valuePhone;
    }

    public ConfirmType getType() {
        return type;
    }

    public String getValuePassword() {
        return valuePassword;
    }

    public RegistrationValidation getValidation() {
        return validation;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setType(ConfirmType type) {
        this.type = type;
    }

    public void setValuePhone(String valuePhone) {
        this.valuePhone = valuePhone;
    }

    public void setValuePassword(String value) {
        this.valuePassword = value;
    }

    public void setValidation(RegistrationValidation validation) {
        this.validation = validation;
    }
}
