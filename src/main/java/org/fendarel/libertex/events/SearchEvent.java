/*
 * Carries an int type code together with a RatingBase; both are fixed by the constructor and read
 * back through getters.
 */
package org.fendarel.libertex.events;

import org.fendarel.libertex.domain.model.terminal.rating.RatingBase;

public class SearchEvent {

    private int type;
    private RatingBase ratingBase;

    public SearchEvent(int type, RatingBase ratingBase) {
        this.type = type;
        this.ratingBase = ratingBase;
    }

    public RatingBase getRatingBase() {
        return ratingBase;
    }

    public int getType() {
        return type;
    }

}
