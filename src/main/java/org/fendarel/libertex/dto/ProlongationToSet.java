/*
 * Request that turns prolongation on or off for one invest position given by InvPositionId, with
 * the session id from SessionDto; both values can be read back.
 */
package org.fendarel.libertex.dto;

public class ProlongationToSet extends SessionDto {
    Integer InvPositionId;
    boolean IsProlongation;

    public ProlongationToSet(Integer invPositionId, boolean isProlongation) {
        this.InvPositionId = invPositionId;
        this.IsProlongation = isProlongation;
    }

    public Integer getInvPositionId() {
        return InvPositionId;
    }

    public boolean isProlongation() {
        return IsProlongation;
    }
}
