/*
 * Looks up offers by a set of ids through the REST getOffersById call, using RestRequest's
 * background retry policy and error unwrapping.
 */
package org.fendarel.libertex.network.requests.rest;

import org.fendarel.libertex.domain.model.rest.entity.offer.Offers;
import org.fendarel.libertex.dto.OffersToGet;
import org.fendarel.libertex.network.responses.ResponseBase;

public class GetOfferByIdRequest extends RestRequest<Offers, OffersToGet>{

	public GetOfferByIdRequest(Integer[] offerIDs) {
		super(Offers.class, new OffersToGet(offerIDs));
	}

	@Override
	protected ResponseBase<Offers> loadDataFromNetworkImpl() throws Exception {
         return getService().getOffersById(getData());
	}

}
