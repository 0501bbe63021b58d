/*
 * Triggers passed to LoginStateSegment.updateState to move the login flow between states.
 */
package org.fendarel.libertex.navigation.login.backend;

public enum EventTrigger {
    Idle,
    Init,
    LoginBtnClick,
    OpenBtnClick,
    ConfigBtnClick,
    ResetPassword,
    Authenticated,
    SaveConfig,
    BackPressed
}
