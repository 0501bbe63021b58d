/*
 * Triggers fed to KittyStateSegment, which decides for each State whether it is accepted.
 */
package org.fendarel.libertex.navigation.kitty.backend;

public enum EventTrigger {

    Idle,
    ProcessInfoFetch,
    GetAccountInfo,
    AccountInfoReceived,
    Error,
    BackPressed;

    private EventTrigger() {}
}
