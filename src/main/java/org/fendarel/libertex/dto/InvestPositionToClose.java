/*
 * Request naming the invest position to close; the no-argument constructor leaves InvPositionId at
 * 0, as it is a primitive int.
 */
package org.fendarel.libertex.dto;

public class InvestPositionToClose extends SessionDto{
    private int InvPositionId;

    public InvestPositionToClose() {
    }

    public InvestPositionToClose(int InvPositionId) {
        this.InvPositionId = InvPositionId;
    }
}
