/*
 * Request body with the session id from SessionDto plus AccInfoUID, InvPosListUID and
 * InvOrderListUID, stored as passed; none of them is checked for null and none has a getter.
 */
package org.fendarel.libertex.dto;

public class AccountInfoVersion extends SessionDto {
    private Integer AccInfoUID;
    private Integer InvPosListUID;
    private Integer InvOrderListUID;

    @SuppressWarnings("unused")
    private AccountInfoVersion(){}

    public AccountInfoVersion(Integer accInfoUID,
                              Integer invPosListUID,
                              Integer invOrderListUID) {

        AccInfoUID = accInfoUID;
        InvPosListUID = invPosListUID;
        InvOrderListUID = invOrderListUID;
    }
}
