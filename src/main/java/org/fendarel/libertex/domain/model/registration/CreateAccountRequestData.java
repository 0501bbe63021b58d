/*
 * Wraps one Account; the constructor builds it from true, the given real flag and the type
 * "invest", and setAccount can replace it.
 */
package org.fendarel.libertex.domain.model.registration;

import org.fendarel.libertex.domain.model.fxbank.Account;

public class CreateAccountRequestData {
    private Account account;

    public CreateAccountRequestData(boolean real){
        account = new Account(true,real,"invest");

    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }
}
