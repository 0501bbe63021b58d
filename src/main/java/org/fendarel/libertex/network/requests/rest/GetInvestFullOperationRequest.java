/*
 * Loads the full operation list for one invest position through the REST getInvestFullOperation
 * call, with ping retries in place of the background default.
 */
package org.fendarel.libertex.network.requests.rest;

import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.rest.entity.invest.FullInvestsOperations;
import org.fendarel.libertex.dto.FullInvestsToGet;
import org.fendarel.libertex.network.policy.PingRequestsRetryPolicy;
import org.fendarel.libertex.network.responses.ResponseBase;

public class GetInvestFullOperationRequest extends RestRequest<FullInvestsOperations, FullInvestsToGet> {


    public GetInvestFullOperationRequest(int invPositionId) {
        // The SUID is captured from AuthDataContext when the request is built, not when it is
        // sent.
        super(FullInvestsOperations.class, new FullInvestsToGet(AuthDataContext.getInstance().getSUID(), invPositionId));
        setRetryPolicy(new PingRequestsRetryPolicy());
    }

    @Override
    public ResponseBase<FullInvestsOperations> loadDataFromNetworkImpl() throws Exception {
        return getService().getInvestFullOperation(getData());
    }
}
