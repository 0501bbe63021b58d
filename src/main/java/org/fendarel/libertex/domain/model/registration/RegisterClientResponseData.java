/*
 * Registration response: the inherited client fields plus an array of validation errors.
 */
package org.fendarel.libertex.domain.model.registration;

public class RegisterClientResponseData extends FxBankClientInfo {

    private RegistrationValidationMessage[] errors;

    public void setErrors(RegistrationValidationMessage[] errors) {
        this.errors = errors;
    }

    public RegistrationValidationMessage[] getErrors() {
        return errors;
    }

    /**
     * Builds a new FxBankClientInfo with the same id, start URL and account reference, dropping
     * the errors. The account object is shared, not copied.
     */
    public FxBankClientInfo getFxBankClientInfo() {
        FxBankClientInfo fxBankClientInfo = new FxBankClientInfo();
        fxBankClientInfo.setClientId(this.getClientId());
        fxBankClientInfo.setStartUrl(this.getStartUrl());
        fxBankClientInfo.setAccount(this.getAccount());
        return fxBankClientInfo;
    }
}
