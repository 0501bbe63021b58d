/*
 * Request for the operations of one invest position; ShowSwapOperations stays false because
 * nothing here sets it.
 */
package org.fendarel.libertex.dto;

public class InvestOperationToGet extends SessionDto{

    private Integer InvPositionId;
    private boolean ShowSwapOperations = false;

    public InvestOperationToGet(Integer invPositionId) {
        this.InvPositionId = invPositionId;
    }

    public Integer getInvPositionId() {
        return InvPositionId;
    }
}
