/*
 * Opens an invest position by sending OpenInvestPositionRequestData to the REST openInvestPosition
 * call. The confirmation is returned once RestRequest has checked the response for a server error.
 */
package org.fendarel.libertex.network.requests.rest;

import org.fendarel.libertex.domain.model.rest.entity.invest.OpenInvestPositionConfirm;
import org.fendarel.libertex.dto.OpenInvestPositionRequestData;
import org.fendarel.libertex.network.policy.PingRequestsRetryPolicy;
import org.fendarel.libertex.network.responses.ResponseBase;

public class OpenInvestPositionRequest extends RestRequest<OpenInvestPositionConfirm, OpenInvestPositionRequestData> {

	public OpenInvestPositionRequest(OpenInvestPositionRequestData requestData) {
		super(OpenInvestPositionConfirm.class, requestData);
        // Applied after super, so it replaces the background default.
        setRetryPolicy(new PingRequestsRetryPolicy());
	}

	@Override
	public ResponseBase<OpenInvestPositionConfirm> loadDataFromNetworkImpl() throws Exception {
		return getService().openInvestPosition(getData());
	}
}
