/*
 * Lists the triggers passed to MainComposer's state segment through fire and subscribeEvent; most
 * of the composer's handlers pass Idle back once their action is done.
 */
package org.fendarel.libertex.navigation.main.backend;

public enum EventTrigger {
    Idle,
    InitDefault,
    SwitchFragment,
    SwitchAccount,
    Search,
    ShowOrder,
    ShowClosed,
    ShowReports,
    LoadDataFinish,
    OrderFinish,
    PositionFinish,
    //Fragment object
    GoToInvest,
    Edit,
    Close,
    ReInvest,
    ShowActivity,
    Prolongation,
    CloseInvestAfterRepayment,
    NetworkConnection,
    VerificationPhone,
    ShowConfirmFgmTrigger,
    BackPressed,
    HideDetails,
    HideDemo,
    ShowDetails,
    DownDetails,
    UpDetails;
}
