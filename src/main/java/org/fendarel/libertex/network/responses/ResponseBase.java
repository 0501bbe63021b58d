/*
 * Immutable envelope pairing an ErrorMessage with a typed Result; the terminal requests here read
 * only Result.
 */
package org.fendarel.libertex.network.responses;

import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;

/**
 * Object storing the responses
 */
public class ResponseBase<T> {

    public final ErrorMessage Error;
    public final T Result;

    public ResponseBase(ErrorMessage error, T result) {
        this.Error = error;
        this.Result = result;
    }
}
