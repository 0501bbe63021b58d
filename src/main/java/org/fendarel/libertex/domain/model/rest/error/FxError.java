package org.fendarel.libertex.domain.model.rest.error;

import org.fendarel.libertex.common.lxio.DictionaryManager;

public class FxError extends ErrorMessage{

    /**
     * Replaces whatever the base constructor chose: the translation if one exists, otherwise text,
     * even when text is empty.
     */
    public FxError(String text, Integer code) {
        super(text, code);
        // The dictionary returns the key itself when it has no translation
        String localizedMsg = DictionaryManager.getInstance().getMessage(code.toString());
        if (!localizedMsg.equals(code.toString())) {
            Message = localizedMsg;
        }else{
            Message = text;
        }
        Code = code;
    }
}
