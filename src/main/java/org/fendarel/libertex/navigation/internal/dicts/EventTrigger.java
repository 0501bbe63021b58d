/*
 * Triggers fed to the dictionary state machine through DictionaryComposer.fire.
 */
package org.fendarel.libertex.navigation.internal.dicts;

public enum EventTrigger {
    Idle, LoadDicts, Success, FailLoad, NetworkError, LoadFinish, Stop
}
