/*
 * Error message carrying a text and a numeric code; when the given text is empty, the constructor
 * swaps in the dictionary entry keyed by the code.
 */
package org.fendarel.libertex.domain.model.rest.error;

import java.io.Serializable;

import org.fendarel.libertex.common.lxio.DictionaryManager;

public class ErrorMessage implements Serializable {
    protected static Integer[] errors = {6003, 6050, 6051, 6059, 6061, 6066, 6067};
    protected String Message = "";
    protected Integer Code = 1;

    public ErrorMessage(String text, Integer code) {
    	Message = text;
    	Code = code;
    	// text must be non-null, and code must be non-null when text is empty; for example, ("",
    	// 6003) looks up key "6003".
    	if (text.isEmpty()) {
            String localizedMsg = DictionaryManager.getInstance().getMessage(code.toString());
            Message = localizedMsg;
    	}
    }

    public String getText() {
        return Message;
    }
    

    public void setText(String message) {
        Message = message;
    }

    public Integer getCode() {
        return Code;
    }
    
    public void setCode(Integer code) {
        Code = code;
    }
}
