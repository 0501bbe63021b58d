/*
 * Screen states. InvestFailed, QuoteUpdate and BanSettingCome only go to InvestView.onConsume and
 * are not state-machine states.
 */
package org.fendarel.libertex.navigation.invest.backend;

public enum State {
    Idle, Invest, InvestSuccess, InvestFailed, QuoteUpdate, StartProlongation, BackPressed, BanSettingCome, InvestsInfo
}
