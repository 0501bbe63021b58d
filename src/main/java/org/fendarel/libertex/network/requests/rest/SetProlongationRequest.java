/*
 * Turns prolongation on or off for one invest position through the REST setProlongation call,
 * keeping RestRequest's background retry policy and server-error check.
 */
package org.fendarel.libertex.network.requests.rest;

import org.fendarel.libertex.dto.ProlongationToSet;
import org.fendarel.libertex.network.responses.ResponseBase;

public class SetProlongationRequest extends RestRequest<Object, ProlongationToSet> {

	public SetProlongationRequest(Integer InvPositionId, boolean IsProlongation) {
		super(Object.class,new ProlongationToSet(InvPositionId, IsProlongation) );
	}

	@Override
	protected ResponseBase<Object> loadDataFromNetworkImpl() throws Exception {
		return getService().setProlongation(getData());
	}
}
