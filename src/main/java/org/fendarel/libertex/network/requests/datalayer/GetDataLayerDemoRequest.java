/*
 * Loads the demo-account data layer, swapping the base default for a ping retry policy.
 */
package org.fendarel.libertex.network.requests.datalayer;

import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.datalayer.DataLayer;
import org.fendarel.libertex.network.policy.PingRequestsRetryPolicy;

public class GetDataLayerDemoRequest extends BaseDataLayerRequest<DataLayer, String> {
    public GetDataLayerDemoRequest() {
        super(DataLayer.class, "");
        this.setRetryPolicy(new PingRequestsRetryPolicy());
    }

    @Override
    public DataLayer loadDataFromNetworkImpl() throws Exception {
        // The SUID is read when the request runs and passed as a query string of the form ?suid=
        // followed by the value; the empty stored body is not sent.
        return getService().getDemoData("?suid=" + AuthDataContext.getInstance().getSUID());
    }
}
