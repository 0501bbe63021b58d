/*
 * Tells which kind of rating object, manager or trading, an investment targets.
 */
package org.fendarel.libertex.navigation.invest.model.enums;

public enum InvestEntity {
    MANAGER, TRADING
}
