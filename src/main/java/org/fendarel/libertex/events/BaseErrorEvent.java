/*
 * Base class for failure events, holding one ErrorMessage exposed through getErrorMessage.
 * Subclasses choose between two constructors, and only the one taking a message string and an int
 * code also reports to the monitor.
 */
package org.fendarel.libertex.events;

import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.xpoint.marketing.LxTealiumMonitor;

public abstract class BaseErrorEvent {

    private final ErrorMessage errorMessage;

    /**
     * The code is boxed once, so the same Integer reaches both ErrorMessage and the monitor. If
     * the ErrorMessage constructor throws, the report still runs and the exception then
     * propagates.
     */
    public BaseErrorEvent(String message, int code) {
        Integer integer = code;
        try {
            errorMessage = new ErrorMessage(message, integer);
        } finally {
            // Report the error to the marketing monitor, even if building the message failed
            LxTealiumMonitor.aspectOf()
                    .ajc$after$org_fendarel_xpoint_marketing_LxTealiumMonitor$10$cd854f6e(message, integer);
        }
    }

    /**
     * Stores the message as given, which may be null, and makes no monitor call; every subclass in
     * these files uses this constructor.
     */
    public BaseErrorEvent(ErrorMessage errorMessage) {
        this.errorMessage = errorMessage;
    }

    public ErrorMessage getErrorMessage() {
        return errorMessage;
    }
}
