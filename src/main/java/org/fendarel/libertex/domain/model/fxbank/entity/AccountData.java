package org.fendarel.libertex.domain.model.fxbank.entity;

/**
 * The account a create-account reply returns.
 */
public class AccountData {
    private long id;

    public long getId() {
        return id;
    }
}
