/*
 * Registration request body: a registration type string, account options, the filled-in client
 * form and common device info. Each constructor creates a fresh AccountInfoRequest and CommonInfo,
 * so defaults such as the language code are taken when the request is built. Only the
 * FillingViewModel constructor sets the client; the other two leave it null.
 */
package org.fendarel.libertex.domain.model.registration;

import org.fendarel.libertex.navigation.registration.models.FillingViewModel;

public class RegisterClientRequestData {

    /**
     * Default registration type, used until setRegistrationType replaces it.
     */
    private String registrationType = "REG_WITH_BOTH_ACCOUNTS" ;
    private AccountInfoRequest account;
    private FillingViewModel client;
    private CommonInfo commonInfo;

    public RegisterClientRequestData() {
        this.account = new AccountInfoRequest();
        this.commonInfo = new CommonInfo();
    }


    public RegisterClientRequestData(RegistrationData clientInfoReal) {
        this.account = new AccountInfoRequest();
        this.commonInfo = new CommonInfo();

    }

    public RegisterClientRequestData(FillingViewModel clientInfoReal) {
        this.client = clientInfoReal;
        this.account = new AccountInfoRequest();
        this.commonInfo = new CommonInfo();

    }

    /**
     * getClientFilling and getClient return the same field.
     */
    public FillingViewModel getClientFilling() {
        return client;
    }

    public String getRegistrationType() {
        return registrationType;
    }

    public AccountInfoRequest getAccount() {
        return account;
    }

    public FillingViewModel getClient() {
        return client;
    }

    public CommonInfo getCommonInfo() {
        return commonInfo;
    }

    public void setRegistrationType(String registrationType) {
        this.registrationType = registrationType;
    }

    public void setCommonInfo(CommonInfo commonInfo) {
        this.commonInfo = commonInfo;
    }

    public void setAccount(AccountInfoRequest accountInfoRequest ) {
        this.account = accountInfoRequest;
    }
}
