/*
 * Lists the states the login state machine in LoginStateSegment can be in.
 */
package org.fendarel.libertex.navigation.login.backend;

public enum State {
    Idle,
    Init,
    LoginBtnClick,
    OpenBtnClick,
    ConfigBtnClick,
    ResetPassword,
    Authenticated,
    Error,
    SaveConfig,
    BackPressed
}
