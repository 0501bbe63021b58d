package org.fendarel.libertex.domain.model.fxbank.confirm;

/**
 * The code the client received by SMS, sent with the id of the request that sent it.
 */
public class ConfirmationRequestData {
    private String requestId;
    private String code;

    public ConfirmationRequestData(String requestId, String code) {
        this.requestId = requestId;
        this.code = code;
    }
}
