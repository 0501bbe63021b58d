/*
 * One validation error: a code, a message and the parameter it concerns. The two-argument
 * constructor takes the parameter name first, then the message, and leaves code at 0. After the
 * empty constructor, the setters fill the fields.
 */
package org.fendarel.libertex.domain.model.registration;

public class ValidationConstraint {

    private int code ;
    private String errorMessage ;
    private String parameterName ;


    public ValidationConstraint() {
    }

    public ValidationConstraint(String parameterName,String errorMessage) {
        this.parameterName = parameterName ;
        this.errorMessage = errorMessage ;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    public int getCode() {
        return this.code;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public String getParameterName() {
        return this.parameterName;
    }
}
