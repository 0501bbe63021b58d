/*
 * Read-only result of closing an investment position: close rate, invest result and fee, each null
 * unless filled externally. Serializable, so instances can be written through Java serialization.
 */
package org.fendarel.libertex.domain.model.rest.entity.reports;

import java.io.Serializable;
import java.math.BigDecimal;

public class CloseInvestPositionConfirm implements Serializable {
    private BigDecimal
            CloseRate,
            ResultInvest,
            ResultFee;

    public BigDecimal getCloseRate() {
        return CloseRate;
    }

    public BigDecimal getResultInvest() {
        return ResultInvest;
    }

    public BigDecimal getResultFee() {
        return ResultFee;
    }


}
