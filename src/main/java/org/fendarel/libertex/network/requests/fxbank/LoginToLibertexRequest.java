/*
 * Logs in by sending the current xFxSessionId and a real-or-demo flag to the public API, returning
 * LoginToLibertexResponseData.
 */
package org.fendarel.libertex.network.requests.fxbank;

import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.dto.LoginToLibertexResponseData;
import org.fendarel.libertex.network.requests.fxbankpayment.BaseFxBankPaymentRequest;

public class LoginToLibertexRequest extends BaseFxBankPaymentRequest<LoginToLibertexResponseData, String> {

    /**
     * Chooses the real or the demo side of the login; it is fixed when the request is constructed.
     */
    private boolean isReal;

    public LoginToLibertexRequest(boolean isReal) {
        super(LoginToLibertexResponseData.class, "");
        this.isReal = isReal;
    }

    @Override
    public LoginToLibertexResponseData loadDataFromNetworkImpl() throws Exception {
        return getService().loginToLibertex(LxApplication.getCurrentLxConfig().buildFxBasicPublicApi(), AuthDataContext.getInstance().getxFxSessionId(), isReal);
    }
}
