/*
 * Request body that sets, for one invest position given by InvPositionId, whether it closes after
 * repayment; the session id comes from SessionDto and both values can be read back.
 */
package org.fendarel.libertex.dto;

public class CloseInvestAfterRepayment extends SessionDto {
    Integer InvPositionId;
    boolean IsCloseAfterRepayment;


    public CloseInvestAfterRepayment(Integer invPositionId, boolean isCloseAfterRepayment) {
        this.InvPositionId = invPositionId;
        this.IsCloseAfterRepayment = isCloseAfterRepayment;
    }

    public Integer getInvPositionId() {
        return InvPositionId;
    }

    public boolean isCloseAfterRepayment() {
        return IsCloseAfterRepayment;
    }
}
