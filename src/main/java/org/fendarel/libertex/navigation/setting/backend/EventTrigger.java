/*
 * Triggers for the settings state machine; Init, BackPressed, Idle and both custom-period triggers
 * have configured transitions.
 */
package org.fendarel.libertex.navigation.setting.backend;

public enum EventTrigger {
    Idle,
    Init,
    InitSettingClosed,
    InitSettingReport,
    InitSettingSortManager,
    InitSettingSortReport,
    InitSettingSortOrder,
    BackPressed,
    CustomPeriodChangeFrom,
    CustomPeriodChangeTo
}
