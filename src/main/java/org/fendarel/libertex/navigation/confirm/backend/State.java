/*
 * Lists the steps of the confirm flow; ConfirmFragment.onConsume acts only on UpdateViewModel and
 * ConfirmValueWasSendSuccess and ignores the rest.
 */
package org.fendarel.libertex.navigation.confirm.backend;

public enum State {
    Idle,
    Init,
    Engagement,
    UpdateViewModel,
    SendConfirmValue,
    ConfirmValueWasSendSuccess,
    SendCode,
    ConfirmSuccess,
    ConfirmFail,
    BackPressed,
    GoToPayment,
    ValidationError,
    ChangePhone,
    ShowSmsVerificationFrg,
    EngagementAdd,
    SwitchAccount,
    GetEngagement;

}
