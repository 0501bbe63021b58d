package org.fendarel.libertex.network.responses;

/**
 * Generic responce from FxBankPayments API
 */
public class FxBankPaymentsResponse<T> {

    public final T Result;

    public FxBankPaymentsResponse(T result) {
        this.Result = result;
    }
}
