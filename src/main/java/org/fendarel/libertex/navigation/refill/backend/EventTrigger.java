/*
 * Triggers that the refill composer passes to its state segment, whether fired by the activity or
 * carried by refill events.
 */
package org.fendarel.libertex.navigation.refill.backend;

public enum EventTrigger {

    Idle,
    ShowRefillBalanceFgmTrigger,
    ShowPaymentCardFgmTrigger,
    RefillCardOrQiwiTrigger,
    ShowFillingFgmState,
    BeforeFillingTrigger,
    ConfirmTrigger,
    ShowConfirmFgmTrigger,
    FillingTrigger,
    BackPressedTrigger,
    InfoBonusCome

}
