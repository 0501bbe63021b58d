/*
 * Request options for an account, with defaults async false, real true and type "invest". Setters
 * override each one, and the booleans are read through get-prefixed getters rather than
 * is-prefixed ones.
 */
package org.fendarel.libertex.domain.model.registration;

public class AccountInfoRequest {
    private boolean async = false ;
    private boolean real = true ;
    private String type = "invest";

    public boolean getAsync() {
        return this.async;
    }

    public boolean getReal() {
        return this.real;
    }

    public String getType() {
        return this.type;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public void setReal(boolean real) {
        this.real = real;
    }

    public void setType(String type) {
        this.type = type;
    }
}
