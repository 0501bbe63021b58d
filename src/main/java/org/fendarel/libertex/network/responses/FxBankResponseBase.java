/*
 * Abstract envelope pairing an FxErrorMessage with a typed payload; subclasses may override
 * getData to read a different field.
 */
package org.fendarel.libertex.network.responses;

import org.fendarel.libertex.domain.model.rest.error.FxErrorMessage;

/**
 * Base responce from rest api
 */
public abstract class FxBankResponseBase<T>{
    public final FxErrorMessage errors;
    private T _data;

    public FxBankResponseBase(FxErrorMessage error,T d) {
        errors = error;
        _data = d;
    }

    public T getData(){
        return  _data;
    }
}
