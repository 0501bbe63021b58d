/*
 * Provides the abstract root of the screen event hierarchies and two standalone messages.
 * ErrorMessageEvent holds an ErrorMessage that is either given directly or built from a code and a
 * status. HideCrouton carries no data.
 */
package org.fendarel.libertex.navigation.internal.events;

import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.xpoint.marketing.LxTealiumMonitor;

public abstract class UiEvent {


    public static class ErrorMessageEvent {
        private ErrorMessage message;

        public ErrorMessageEvent(ErrorMessage m) {
            this.message = m;
        }

        public ErrorMessageEvent(final String errorCode, final int errorLibertexStatus) {
            // The status is boxed once, so the same Integer goes to both the message and the
            // monitor.
            Integer status = errorLibertexStatus;
            ErrorMessage message;
            // The finally block sends the monitor report even if the ErrorMessage constructor
            // throws; the exception then still propagates and no event is created.
            try {
                message = new ErrorMessage(errorCode, status);
            } finally {
                // reports the error to the marketing monitor
                LxTealiumMonitor.aspectOf()
                        .ajc$after$org_fendarel_xpoint_marketing_LxTealiumMonitor$10$cd854f6e(errorCode, status);
            }
            this.message = message;
        }

        public ErrorMessage getMessage() {
            return message;
        }
    }

    public static class HideCrouton {
    }
}
