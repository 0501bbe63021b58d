/*
 * Triggers for the search state machine; only ItemClick carries an EventModel.
 */
package org.fendarel.libertex.navigation.search.backend;

public enum EventTrigger {
    Idle,
    ItemClick,
    BackPressed
}
