/*
 * Refreshes the session by calling the public API's refreshSession with the current xFxSessionId.
 */
package org.fendarel.libertex.network.requests.fxbank;

import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.network.requests.fxbankpayment.BaseFxBankPaymentRequest;

public class RefreshSession extends BaseFxBankPaymentRequest<String, String> {
    public RefreshSession() {
        super(String.class, "");
    }

    @Override
    public String loadDataFromNetworkImpl() throws Exception {
        getService().refreshSession(LxApplication.getCurrentLxConfig().buildFxBasicPublicApi(), AuthDataContext.getInstance().getxFxSessionId());
        // The service's return value is discarded, so a successful run always yields null to the
        // caller.
        return null;
    }
}
