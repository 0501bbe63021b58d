/*
 * Extends Position with currency-position costs, a prolongation flag and a contract name, all
 * read-only. SwapCosts and DividendCosts are initialized to zero and ContractName to an empty
 * string, while OpenCommission and IsProlongation have no initializer and may stay null.
 */
package org.fendarel.libertex.domain.model.rest.entity.position;

import java.math.BigDecimal;

public class CurrencyPosition extends Position {
    private BigDecimal
            OpenCommission,
            SwapCosts = BigDecimal.ZERO,
            DividendCosts = BigDecimal.ZERO;

    private Boolean
            IsProlongation;

    private String
            ContractName = "";

    public BigDecimal getSwapCosts() {
        return SwapCosts;
    }

    public BigDecimal getOpenCommission() {
        return OpenCommission;
    }

    public Boolean getIsProlongation() {
        return IsProlongation;
    }

    public BigDecimal getDividendCosts() {
        return DividendCosts;
    }

    public String getContractName() {
        return ContractName;
    }
}
