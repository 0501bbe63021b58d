/*
 * Wraps a single nullable InvOrderId that has a getter only.
 */
package org.fendarel.libertex.domain.model.rest.entity.invest;

@SuppressWarnings("unused")
public class AddInvOrderConfirm {
    private Integer InvOrderId;

    public Integer getInvOrderId() {
        return InvOrderId;
    }
}
