/*
 * Creates an account by passing CreateAccountRequestData to the service's createAccount, along
 * with the public-API value from the current config and the stored xFxSessionId, and returns the
 * CreateAccountResponseData unchanged.
 */
package org.fendarel.libertex.network.requests.fxbank;

import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.fxbank.entity.CreateAccountResponseData;
import org.fendarel.libertex.domain.model.registration.CreateAccountRequestData;
import org.fendarel.libertex.network.requests.fxbankpayment.BaseFxBankPaymentRequest;

public class CreateAccountRequest extends BaseFxBankPaymentRequest<CreateAccountResponseData, CreateAccountRequestData> {

    public CreateAccountRequest(CreateAccountRequestData createAccountRequestData) {
        super(CreateAccountResponseData.class, createAccountRequestData);
    }

    @Override
    public CreateAccountResponseData loadDataFromNetworkImpl() throws Exception {
        // The config value and the xFxSessionId are both read when the request executes, not when
        // it is constructed, so a session refreshed in between is picked up.
        return getService().createAccount(LxApplication.getCurrentLxConfig().buildFxBasicPublicApi(), AuthDataContext.getInstance().getxFxSessionId(), getData());
    }
}
