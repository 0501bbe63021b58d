/*
 * Wraps an array of name and message error entries. Callers check hasErrors before getText, which
 * reads the first entry's message, while getCode returns 1 whatever the content.
 */
package org.fendarel.libertex.domain.model.rest.error;

import java.io.Serializable;

public class FxErrorMessage implements Serializable {
    private  FxErrImpl[] error;

    public FxErrorMessage(FxErrImpl[] error) {
        this.error = error;
    }

    public FxErrorMessage() {
    }

    public boolean hasErrors(){
        return error != null && error.length > 0;
    }



    /**
     * Throws when error is null or empty, which are the two cases hasErrors reports as false.
     */
    public String getText(){
        return error[0].errorMsg;
    }

    public Integer getCode(){
        return 1;
    }

    public static class FxErrImpl{
        private String name;
        private String errorMsg;

        public FxErrImpl(String name, String errorMsg) {
            this.name = name;
            this.errorMsg = errorMsg;
        }

        public FxErrImpl() {
        }
    }
}
