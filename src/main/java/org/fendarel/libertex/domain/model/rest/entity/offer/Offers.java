package org.fendarel.libertex.domain.model.rest.entity.offer;

/**
 * Класс для хранения инвестиционного оффера
 */
public class Offers {

    private OfferInfo[] Offers;

    /**
     * Returns the stored array itself, or null when none was set.
     */
    public OfferInfo[] getOffers() {
        return Offers;
    }

}
