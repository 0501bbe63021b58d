/*
 * Response model read with Gson: the JSON key "account" fills accountData and "errors" fills
 * errors. The empty constructor lets the object be created with no data before its fields are
 * filled, and the public errors field can also be used directly.
 */
package org.fendarel.libertex.domain.model.fxbank.entity;

import com.google.gson.annotations.SerializedName;

import org.fendarel.libertex.domain.model.registration.RegistrationValidationMessage;

public class CreateAccountResponseData {
    @SerializedName("account")
    private AccountData accountData;
    @SerializedName("errors")
    public RegistrationValidationMessage[] errors;

    public CreateAccountResponseData() {
    }

    /**
     * Takes the errors first and the account second, the reverse of the field order; because the
     * two types differ, swapped arguments fail to compile.
     */
    public CreateAccountResponseData(final RegistrationValidationMessage[] error, final AccountData account) {
        accountData = account;
        errors = error;
    }

    public RegistrationValidationMessage[] getErrors() {
        return errors;
    }

    public void setErrors(RegistrationValidationMessage[] errors) {
        this.errors = errors;
    }

    public AccountData getAccountData() {
        return accountData;
    }

    public void setAccountData(AccountData accountData) {
        this.accountData = accountData;
    }
}
