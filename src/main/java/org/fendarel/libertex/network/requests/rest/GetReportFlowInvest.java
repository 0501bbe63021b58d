/*
 * Requests the invest flow report starting from a given date through the REST getReportFlowInvest
 * call, returning the unwrapped FlowInvest.
 */
package org.fendarel.libertex.network.requests.rest;

import org.fendarel.libertex.domain.model.rest.entity.reports.FlowInvest;
import org.fendarel.libertex.domain.model.rest.entity.reports.GetReportFlow;
import org.fendarel.libertex.network.policy.PingRequestsRetryPolicy;
import org.fendarel.libertex.network.responses.ResponseBase;

public class GetReportFlowInvest extends RestRequest<FlowInvest, GetReportFlow> {


    public GetReportFlowInvest(String startDate) {
        super(FlowInvest.class, new GetReportFlow(startDate));
        // Overrides the background retry policy set in the RestRequest constructor.
        setRetryPolicy(new PingRequestsRetryPolicy());
    }

    @Override
    public ResponseBase<FlowInvest> loadDataFromNetworkImpl() throws Exception {
        return getService().getReportFlowInvest(getData());
    }

}
