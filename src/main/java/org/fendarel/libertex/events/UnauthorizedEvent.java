/*
 * Forwards an ErrorMessage to the BaseErrorEvent constructor; this subclass adds no fields of its
 * own.
 */
package org.fendarel.libertex.events;

import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;

public class UnauthorizedEvent extends BaseErrorEvent {

    public UnauthorizedEvent(ErrorMessage errorMessage) {
        super(errorMessage);
    }

}
