/*
 * Lists the named states of the main screen, grouped by blank lines. Declaration order fixes each
 * ordinal: for example, Idle is 0 and InitDefault is 1, so reordering the constants changes
 * ordinals.
 */
package org.fendarel.libertex.navigation.main.backend;

public enum State {
    Idle,

    InitDefault,
    ShowFragment,
    SwitchAccount,
    ShowSearch,
    ShowOrder,
    ShowClosed,
    ShowReports,

    UpdateUi,
    LoadDataFinish,
    PositionFinish,
    OrderFinish,
    GoToInvest,
    Edit,
    Close,
    ReInvest,
    ShowActivity,
    BackPressed,

    ProlongationSuccess,
    CloseInvestAfterRepaymentSuccess,

    NetworkConnection,
    NetworkDisconnected,
    VerificationPhone,

    ConfirmState,
    ShowConfirmFgmState,
    BanSettingCome,

	HideDetails,
	HideDemo,
	ShowDetails,

    DownDetails, UpDetails,
    ErrorCome
}
