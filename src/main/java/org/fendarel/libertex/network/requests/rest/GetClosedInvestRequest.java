/*
 * Requests closed invest records for a date and a result filter via the REST getClosedInvest call,
 * with a ping retry policy overriding the background default.
 */
package org.fendarel.libertex.network.requests.rest;

import org.fendarel.libertex.domain.model.rest.entity.reports.ClosedInvest;
import org.fendarel.libertex.domain.model.rest.entity.reports.GetClosedInvest;
import org.fendarel.libertex.network.policy.PingRequestsRetryPolicy;
import org.fendarel.libertex.network.responses.ResponseBase;

public class GetClosedInvestRequest extends RestRequest<ClosedInvest, GetClosedInvest> {


    public GetClosedInvestRequest(String date, String resultInvest) {
        // The date and result strings are passed through as given, with no parsing or validation
        // here.
        super(ClosedInvest.class, new GetClosedInvest(date, resultInvest));
        setRetryPolicy(new PingRequestsRetryPolicy());
    }

    @Override
    public ResponseBase<ClosedInvest> loadDataFromNetworkImpl() throws Exception {
        return getService().getClosedInvest(getData());
    }

}
