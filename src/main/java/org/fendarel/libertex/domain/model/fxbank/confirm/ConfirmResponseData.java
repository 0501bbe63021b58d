package org.fendarel.libertex.domain.model.fxbank.confirm;

import com.google.gson.annotations.SerializedName;

import org.fendarel.libertex.domain.model.fxbank.ErrorMessageFxBank;

/**
 * Reply to a profile validation: field errors, or a code with a message for the client.
 */
public class ConfirmResponseData {
    @SerializedName("errors")
    private ErrorMessageFxBank[] errors;
    private Integer code;
    private String clientErrorMessage;

    public ErrorMessageFxBank[] getErrors() {
        return errors;
    }

    public Integer getCode() {
        return code;
    }

    public String getClientErrorMessage() {
        return clientErrorMessage;
    }
}
