/*
 * Empty marker type with a public no-argument constructor and no state.
 */
package org.fendarel.libertex.events;

public class OnBackPressedEvent {

    public OnBackPressedEvent() {
    }
}
