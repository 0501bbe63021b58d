/*
 * Holds per-currency cost details for a position: five BigDecimal amounts, two Integer ids and a
 * contract name, read through getters only. The fields are package-private with no setters or
 * initializers, so each getter returns null until code in this package or a reflective mapper
 * fills the field.
 */
package org.fendarel.libertex.domain.model.rest.entity.position;

import java.math.BigDecimal;

public class CurrencyDetail {
     BigDecimal
        OpenCommission,
        SwapCosts,
        SwapInput,
        DividendCosts,
        DividendInput;

    Integer
               DividendId,
               ExpirationId
               ;
    String
            ContractName
            ;

    public BigDecimal getOpenCommission() {
        return OpenCommission;
    }

    public BigDecimal getSwapCosts() {
        return SwapCosts;
    }

    public BigDecimal getSwapInput() {
        return SwapInput;
    }

    public BigDecimal getDividendCosts() {
        return DividendCosts;
    }

    public BigDecimal getDividendInput() {
        return DividendInput;
    }

    public Integer getDividendId() {
        return DividendId;
    }

    public Integer getExpirationId() {
        return ExpirationId;
    }

    public String getContractName() {
        return ContractName;
    }
}
