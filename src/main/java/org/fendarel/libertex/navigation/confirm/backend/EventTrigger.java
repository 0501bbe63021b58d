/*
 * Triggers fired into the confirm flow's state machine, most sharing a name with the State they
 * lead to.
 */
package org.fendarel.libertex.navigation.confirm.backend;

public enum EventTrigger {
    Idle,
    Init,
    Engagement,
    SendConfirmValue,
    ConfirmValueWasSendSuccess,
    SendCode,
    ConfirmSuccess,
    ConfirmFail,
    ChangeConfirmType,
    BackPressed,
    GoToPayment,
    ValidationError,
    ChangePhone,
    ShowSmsVerificationFrg,
    EngagementAdd,
    SwitchAccount,
    GetEngagement

}
