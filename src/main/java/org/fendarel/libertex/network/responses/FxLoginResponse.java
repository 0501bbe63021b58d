/*
 * Login envelope that adds a client id. The account payload is stored in both the base class and
 * its own field, and getData returns its own copy.
 */
package org.fendarel.libertex.network.responses;

import org.fendarel.libertex.domain.model.rest.error.FxErrorMessage;

public class FxLoginResponse<T> extends FxBankResponseBase<T> {

    private Integer clientId;
    private T account;

    public FxLoginResponse(FxErrorMessage error,Integer id,T result) {
        super(error,result);
        this.clientId = id;
        this.account = result;
    }

    public Integer getClientId() {
        return clientId;
    }

    @Override
    public T getData() {
        return this.account;
    }
}
