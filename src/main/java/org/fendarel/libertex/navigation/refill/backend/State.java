/*
 * Names the states of the refill navigation machine, starting from Idle. Each screen or processing
 * step is one value.
 */
package org.fendarel.libertex.navigation.refill.backend;

public enum State {
    Idle,
    ShowRefillBalanceFgmState,
    ShowCardPaymentFgmState,
    AccountInfoChangedState,
    RefillCardOrQiwiState,
    BeforeFillingState,
    FillingState,
    FillingStatePrepare,
    ConfirmState,
    ShowConfirmFgmState,
    ShowFillingFgmState,
    HideProgress,
    BackPressedState,
    BanSettingCome,
    InfoBonus;

}
