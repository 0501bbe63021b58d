/*
 * Immutable pair of a field name and its error text, both set once by the constructor, which takes
 * the name first.
 */
package org.fendarel.libertex.domain.model.fxbank;

public class ErrorMessageFxBank {
    private String errorMsg;
    private String name;

    public ErrorMessageFxBank(String name, String errorMsg) {
        this.name = name;
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getName() {
        return name;
    }
}
