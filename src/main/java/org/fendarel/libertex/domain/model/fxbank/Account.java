package org.fendarel.libertex.domain.model.fxbank;

/**
 * The account asked for in a create-account request; the fields have the names of
 * AccountInfoRequest's, which the registration request sends.
 */
public class Account {
    private boolean async;
    private boolean real;
    private String type;

    public Account(boolean async, boolean real, String type) {
        this.async = async;
        this.real = real;
        this.type = type;
    }
}
