/*
 * Sets whether an invest position should close after repayment, via the REST
 * setCloseInvestAfterRepayment call. The reply body is typed Object and the background retry
 * policy applies.
 */
package org.fendarel.libertex.network.requests.rest;

import org.fendarel.libertex.dto.CloseInvestAfterRepayment;
import org.fendarel.libertex.network.responses.ResponseBase;

public class SetCloseInvestAfterRepaymentRequest extends RestRequest<Object, CloseInvestAfterRepayment> {
	
	public SetCloseInvestAfterRepaymentRequest(Integer InvPositionId, boolean IsCloseAfterRepayment) {
		super(Object.class,new CloseInvestAfterRepayment(InvPositionId, IsCloseAfterRepayment));
	}

	@Override
	protected ResponseBase<Object> loadDataFromNetworkImpl() throws Exception {
        return getService().setCloseInvestAfterRepayment( getData());
	}
}
