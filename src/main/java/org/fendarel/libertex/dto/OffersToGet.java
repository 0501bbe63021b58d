/*
 * Request listing offer ids to fetch, plus the session id; the array reference is stored as
 * passed.
 */
package org.fendarel.libertex.dto;

public class OffersToGet extends SessionDto {
    private Integer[] Offers;

    public OffersToGet(Integer[] Offers) {
        this.Offers = Offers;
    }
}
