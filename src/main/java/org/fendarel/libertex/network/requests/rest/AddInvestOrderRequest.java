/*
 * Posts an AddInvestOrderRequestData to the REST addInvestOrder call. RestRequest unwraps the
 * ResponseBase, turning a server error into an exception, and yields an AddInvOrderConfirm.
 */
package org.fendarel.libertex.network.requests.rest;

import org.fendarel.libertex.domain.model.rest.entity.invest.AddInvOrderConfirm;
import org.fendarel.libertex.dto.AddInvestOrderRequestData;
import org.fendarel.libertex.network.policy.PingRequestsRetryPolicy;
import org.fendarel.libertex.network.responses.ResponseBase;

public class AddInvestOrderRequest extends RestRequest<AddInvOrderConfirm, AddInvestOrderRequestData> {
	public AddInvestOrderRequest(AddInvestOrderRequestData requestData) {
		super(AddInvOrderConfirm.class, requestData);
        // Replaces the background retry policy that RestRequest sets in its constructor.
        setRetryPolicy(new PingRequestsRetryPolicy());
	}

	@Override
	protected ResponseBase<AddInvOrderConfirm> loadDataFromNetworkImpl() throws Exception {
		return getService().addInvestOrder(getData());
	}

}
