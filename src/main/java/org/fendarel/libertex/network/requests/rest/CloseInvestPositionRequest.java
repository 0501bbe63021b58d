/*
 * Closes an invest position by id through the REST closeInvestPosition call, returning the
 * confirmation that RestRequest unwraps from the response.
 */
package org.fendarel.libertex.network.requests.rest;

import org.fendarel.libertex.domain.model.rest.entity.reports.CloseInvestPositionConfirm;
import org.fendarel.libertex.dto.InvestPositionToClose;
import org.fendarel.libertex.network.policy.PingRequestsRetryPolicy;
import org.fendarel.libertex.network.responses.ResponseBase;

public class CloseInvestPositionRequest extends RestRequest<CloseInvestPositionConfirm, InvestPositionToClose> {
	public CloseInvestPositionRequest(int positionId) {
		// The id is wrapped in an InvestPositionToClose; if that type is a SessionDto, RestRequest
		// fills in its SUID.
		super(CloseInvestPositionConfirm.class, new InvestPositionToClose(positionId));
        setRetryPolicy(new PingRequestsRetryPolicy());
	}

	@Override
	public ResponseBase<CloseInvestPositionConfirm> loadDataFromNetworkImpl() throws Exception {
		return getService().closeInvestPosition(getData());
	}
}
