/*
 * Loads the real-account data layer, swapping the base default for a ping retry policy.
 */
package org.fendarel.libertex.network.requests.datalayer;

import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.datalayer.DataLayer;
import org.fendarel.libertex.network.policy.PingRequestsRetryPolicy;

public class GetDataLayerRealRequest extends BaseDataLayerRequest<DataLayer, String> {

    public GetDataLayerRealRequest() {
        super(DataLayer.class, "");
        this.setRetryPolicy(new PingRequestsRetryPolicy());
    }

    @Override
    public DataLayer loadDataFromNetworkImpl() throws Exception {
        // The SUID is read at execution time and sent as ?suid= plus its value; the empty string
        // given to the base class plays no part in the call.
        return getService().getRealData("?suid=" + AuthDataContext.getInstance().getSUID());
    }
}
