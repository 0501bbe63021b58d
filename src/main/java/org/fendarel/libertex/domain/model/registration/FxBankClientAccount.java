package org.fendarel.libertex.domain.model.registration;

import java.io.Serializable;

/**
 * The account of a registered client: its id, its number (code) and its status.
 */
public class FxBankClientAccount implements Serializable {
    private long id;
    private long code;
    private FxBankClientStatus status;

    public long getId() {
        return id;
    }

    public long getCode() {
        return code;
    }

    public FxBankClientStatus getStatus() {
        return status;
    }
}
