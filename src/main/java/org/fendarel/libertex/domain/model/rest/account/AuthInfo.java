/*
 * Carries an authorization result: a session string, a numeric account type and an error message.
 * getSUID turns a null session into an empty string, and getAccountType maps the number onto
 * AccountType by position.
 */
package org.fendarel.libertex.domain.model.rest.account;

import org.fendarel.libertex.domain.model.rest.error.FxErrorMessage;

public class AuthInfo {

    public FxErrorMessage errors;

    public FxErrorMessage getErrors() {
        return errors;
    }

    public void setErrors(final FxErrorMessage errors) {
        this.errors = errors;
    }

    private String suid;

    private Integer type;

    public String getSUID() {
        return (suid != null) ? suid : "";
    }

    public AuthInfo() {
    }

    public AuthInfo(String suid, Integer type) {
        this.suid = suid;
        this.type = type;
    }

    public AccountType getAccountType() {
        AccountType result = AccountType.Temp;
        if (type != null) {
            // Index 0, 1 and 2 give Temp, Demo and Real by declaration order; null keeps Temp, and
            // any other number throws ArrayIndexOutOfBoundsException.
            result = AccountType.values()[type];
        }
        return result;
    }
}
