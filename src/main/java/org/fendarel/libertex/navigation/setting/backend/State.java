/*
 * States of the settings state machine; Idle, ShowFragment, BackPressed and both custom-period
 * states have configured behaviour.
 */
package org.fendarel.libertex.navigation.setting.backend;

public enum  State {
    Idle,
    ShowFragment,
    InitSettingClosed,
    InitSettingReport,
    InitSettingSortManager,
    InitSettingSortReport,
    InitSettingSortOrder,
    BackPressed,
    CustomPeriodChangeFrom,
    CustomPeriodChangeTo,
}
