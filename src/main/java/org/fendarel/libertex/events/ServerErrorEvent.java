/*
 * Passes a message string and a numeric code straight to the BaseErrorEvent constructor and adds
 * nothing else.
 */
package org.fendarel.libertex.events;

public class ServerErrorEvent extends BaseErrorEvent {

    public ServerErrorEvent(String message, int code) {
        super(message, code);
    }
}
