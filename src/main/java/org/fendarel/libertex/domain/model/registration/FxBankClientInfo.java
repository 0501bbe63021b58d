/*
 * Serializable holder of a client id, a start URL and an FxBankClientAccount, filled through
 * setters after the empty constructor. Java serialization of an instance succeeds only if the
 * account's class is serializable as well, since the field is not transient.
 */
package org.fendarel.libertex.domain.model.registration;

import java.io.Serializable;

public class FxBankClientInfo implements Serializable {
    private long clientId;
    private FxBankClientAccount account;
    private String startUrl;

    public FxBankClientInfo() {

    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public void setStartUrl(String startUrl) {
        this.startUrl = startUrl;
    }

    public void setAccount(FxBankClientAccount account) {
        this.account = account;
    }

    public long getClientId() {
        return this.clientId;
    }

    public String getStartUrl() {
        return this.startUrl;
    }

    public FxBankClientAccount getAccount() {
        return this.account;
    }
}
