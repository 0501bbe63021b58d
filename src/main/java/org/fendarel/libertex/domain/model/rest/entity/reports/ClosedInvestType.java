/*
 * Six categories a closed report item's Type field can take.
 */
package org.fendarel.libertex.domain.model.rest.entity.reports;

public enum ClosedInvestType {
    manager,
    currency,
    energetics,
    indices,
    metals,
    stock;
}
