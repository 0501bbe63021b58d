/*
 * Config save messages. To.Save carries an int gate type, and the outcome arrives as the empty
 * From.Saved or as From.Failed, which holds an ErrorMessage through BaseErrorEvent.
 */
package org.fendarel.libertex.events;

import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;

public class ConfigEvent {

    private ConfigEvent() {
    }

    public static class To {

        /**
         * The constructor parameter gate and the getter getGate both refer to the gateType field.
         */
        public static class Save {
            private int gateType;

            public Save(int gate) {
                this.gateType = gate;
            }

            public int getGate() {
                return gateType;
            }
        }

        private To() {
        }
    }

    public static class From {
        public static class Saved {
        }

        public static class Failed extends BaseErrorEvent {

            public Failed(ErrorMessage errorMessage) {
                super(errorMessage);
            }

        }

        private From() {
        }
    }

    public static class GlobalUpdate {
        private int confPair;

        public GlobalUpdate(int conf) {
            this.confPair = conf;
        }
    }
}
