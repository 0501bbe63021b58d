/*
 * Triggers that move the invest screen's state machine between states.
 */
package org.fendarel.libertex.navigation.invest.backend;

public enum EventTrigger {
    Idle, Invest, InvestsInfo, Success, Prolongation, BackPressed
}
