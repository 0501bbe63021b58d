/*
 * States of the dictionary loading machine; DictionaryComposer starts it at Idle.
 */
package org.fendarel.libertex.navigation.internal.dicts;

public enum State { Idle, LoadDicts, SuccessLoadDicts, FailLoadDicts, NetworkError, StopPersistence, LoadFinish }
