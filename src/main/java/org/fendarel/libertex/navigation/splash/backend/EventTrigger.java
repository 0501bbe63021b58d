/*
 * Lists the triggers fed to the splash state segment to move its state machine.
 */
package org.fendarel.libertex.navigation.splash.backend;

public enum EventTrigger {
	Idle,
	LoadDict,
	Error,
	FreshStart,
	GetAccountInfo,
	AccountInfoReceived,
	NetworkConnection,
	BackPressed
}
