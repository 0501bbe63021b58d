/*
 * The outer class cannot be instantiated; its empty Destroy class serves as a marker.
 */
package org.fendarel.libertex.events;

public final class LifecycleEvent {

    private LifecycleEvent() {

    }

    public final static class Destroy {

    }
}
