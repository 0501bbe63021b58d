/*
 * Fetches ExpirationData from TerminalApi without an argument; the empty string only fills the
 * base class payload slot.
 */
package org.fendarel.libertex.network.requests.terminal;

import org.fendarel.libertex.domain.model.terminal.schedule.ExpirationData;
import org.fendarel.libertex.network.policy.PingRequestsRetryPolicy;

public class GetExpirationDataRequest extends BaseTerminalRequest<ExpirationData, String> {

    public GetExpirationDataRequest() {
        super(ExpirationData.class, "");
        // Runs after the base constructor, so this PingRequestsRetryPolicy replaces the default
        // one.
        setRetryPolicy(new PingRequestsRetryPolicy());
    }

    @Override
    public ExpirationData loadDataFromNetworkImpl() throws Exception {
        ExpirationData expirationData = getService().getExpirationData();
        return expirationData;
    }


}
