/*
 * Pairs an int id with a RatingBase. The nested Inside class has the same fields and getters but
 * is a separate type, so code can tell the two cases apart by class alone, with both holding the
 * values they were constructed with.
 */
package org.fendarel.libertex.events;

import org.fendarel.libertex.domain.model.terminal.rating.RatingBase;

public class MarketsSwitchEvent {

    private int id;
    private RatingBase ratingBase;

    public MarketsSwitchEvent(int id, RatingBase ratingBase) {
        this.id = id;
        this.ratingBase = ratingBase;
    }

    public RatingBase getRatingBase() {
        return ratingBase;
    }

    public int getId() {
        return id;
    }

    public static class Inside {

        private int id;
        private RatingBase ratingBase;

        public Inside(int id, RatingBase ratingBase) {
            this.id = id;
            this.ratingBase = ratingBase;
        }

        public int getId() {
            return id;
        }

        public RatingBase getRatingBase() {
            return ratingBase;
        }
    }
}
