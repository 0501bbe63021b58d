/*
 * Error holder whose message lives in a one-element ErrObj array. The text constructor prefers the
 * dictionary entry for the code and uses the given text only when the lookup returns null.
 */
package org.fendarel.libertex.domain.model.rest.error;

import java.io.Serializable;

import org.fendarel.libertex.common.lxio.DictionaryManager;

public class FxBankErrorMessage implements Serializable {
    private Integer Code;
    private ErrObj[] Error;

    /**
     * Leaves Error null, so getText throws NullPointerException unless Error is filled afterwards.
     */
    public FxBankErrorMessage() {
    }

    public FxBankErrorMessage(String text, Integer code) {
        Error = new ErrObj[]{new ErrObj()};
        String localizedMsg = DictionaryManager.getInstance().getMessage(code.toString());
        if (localizedMsg != null) {
            Error[0].errorMsg = localizedMsg;
        } else {
            Error[0].errorMsg = text;
        }
        Code = code;
    }

    /**
     * Reads only the first entry, so Error must be a non-empty array.
     */
    public String getText() {
        return Error[0].errorMsg;
    }

    public Integer getCode() {
        return Code;
    }

    private static class ErrObj {
        private String name;
        private String errorMsg;
    }

}
