/*
 * Request naming the order to remove by OrderId; the no-argument constructor leaves OrderId null.
 */
package org.fendarel.libertex.dto;

public class InvestOrderToRemove extends SessionDto{
    private Integer OrderId;

    public InvestOrderToRemove() {}

    public InvestOrderToRemove(Integer OrderId) {

        this.OrderId = OrderId;
    }
}
