/*
 * Removes an invest order by id through the REST removeInvestOrder call. The result type is
 * Object, and a server error surfaces as a ServerErrorException from RestRequest.
 */
package org.fendarel.libertex.network.requests.rest;

import org.fendarel.libertex.dto.InvestOrderToRemove;
import org.fendarel.libertex.network.policy.PingRequestsRetryPolicy;
import org.fendarel.libertex.network.responses.ResponseBase;

public class RemoveInvestOrderRequest extends RestRequest<Object, InvestOrderToRemove> {

	public RemoveInvestOrderRequest(Integer orderId) {
		super(Object.class, new InvestOrderToRemove(orderId));
        setRetryPolicy(new PingRequestsRetryPolicy());
	}

	@Override
	public ResponseBase<Object> loadDataFromNetworkImpl() throws Exception {
		 return getService().removeInvestOrder(getData());
	}
}
