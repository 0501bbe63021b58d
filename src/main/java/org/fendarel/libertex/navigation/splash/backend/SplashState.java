/*
 * Lists every phase the splash screen's state machine can be in.
 */
package org.fendarel.libertex.navigation.splash.backend;

enum SplashState {
    Idle,
    DictLoading,
    ReloadDictionary,
    NoSUID,
    AccountData,
    Initialized,
    ErrorLoadAccountData,
    ErrorLoadDicts,
    NetworkConnection,
    BackPressed,
}
