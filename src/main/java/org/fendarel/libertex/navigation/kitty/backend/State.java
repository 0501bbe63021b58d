/*
 * Stages of the start flow; KittyComposer starts the machine in Idle.
 */
package org.fendarel.libertex.navigation.kitty.backend;

public enum State {

    Idle,
    NoSUID,
    Initialization,
    Initialized,
    Error,
    BackPressed;

    private State() {}
}
