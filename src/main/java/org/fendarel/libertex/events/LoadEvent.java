/*
 * Holds three empty marker classes whose type alone carries the meaning.
 */
package org.fendarel.libertex.events;

public class LoadEvent {

    public static class LoadEventAfterComeBackground {

    }

    public static class Stop {

    }

    public static class UpdateInfoCode {

    }
}
