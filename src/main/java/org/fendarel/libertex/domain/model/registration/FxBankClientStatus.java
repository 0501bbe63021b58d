/*
 * Seven client status constants that carry no data; the private constructor adds nothing.
 */
package org.fendarel.libertex.domain.model.registration;

public enum FxBankClientStatus {
    CLOSED, 
    CREATED, 
    MISTAKEN, 
    NFA_WARNING_BLOCKED, 
    BLOCKED, 
    NFA, 
    WAIT_DEALING;

    private FxBankClientStatus(){
    }
}
