/*
 * Nests small data holders under three groups. Prolongation.ShowPopup pairs an invest id with an
 * expiration date kept as a String. Each Trigger class wraps a single Order or Position, and
 * UpdateActivity carries one symbol. Each class takes its values in the constructor and exposes
 * only getters, so the class of an object, not any field, tells which action it stands for.
 */
package org.fendarel.libertex.events;

import org.fendarel.libertex.domain.model.rest.entity.order.Order;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;

public class InvestEvent {

    public static class Prolongation {

        public static class ShowPopup {
            private int investId;
            /**
             * Kept exactly as the String given; no date parsing happens here.
             */
            private String expirationDate;

            public ShowPopup(int investId, String expirationDate) {
                this.investId = investId;
                this.expirationDate = expirationDate;
            }

            public int getInvestId() {
                return investId;
            }

            public String getExpirationDate() {
                return expirationDate;
            }
        }
    }

    public static class Trigger {

        public static class RemoveOrder {
            private Order order;

            public RemoveOrder(Order order) {
                this.order = order;
            }

            public Order getOrder() {
                return order;
            }
        }

        public static class ClosePosition {
            private Position position;

            public ClosePosition(Position position) {
                this.position = position;
            }

            public Position getPosition() {
                return position;
            }
        }

        /**
         * Holds the same Position field as ClosePosition; the two differ only by their class.
         */
        public static class EditPosition {
            private Position position;

            public EditPosition(Position position) {
                this.position = position;
            }

            public Position getPosition() {
                return position;
            }
        }
    }

    public static class UpdateActivity {

        private String symbol;

        public UpdateActivity(String symbol) {
            this.symbol = symbol;
        }

        public String getSymbol() {
            return symbol;
        }
    }
}
