/*
 * Four direction constants; FullInvestsOperations stores them by name.
 */
package org.fendarel.libertex.domain.model.rest.entity.invest;

public enum InvestmentDirection {
	growth,
	reduction,
	buy,
	sell
}
