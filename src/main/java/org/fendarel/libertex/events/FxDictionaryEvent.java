/*
 * Groups one message type, UpdateCountries, whose only content is a flag passed in at construction
 * and read back through getIsStatusUpdating.
 */
package org.fendarel.libertex.events;

public class FxDictionaryEvent {

    public static class UpdateCountries {

        private boolean isStatusUpdating;

        public UpdateCountries(boolean isStatusUpdating) {
            this.isStatusUpdating = isStatusUpdating;
        }

        public boolean getIsStatusUpdating() {
            return isStatusUpdating;
        }
    }
}
