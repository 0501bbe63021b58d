/*
 * The private constructor blocks instances of the holder; Connected and Disconnected are empty
 * markers.
 */
package org.fendarel.libertex.events;

public class NetworkEvent {

    private NetworkEvent() {
    }


    public static class Disconnected {

    }

    public static class Connected {

    }
}
