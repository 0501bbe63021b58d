/*
 * Registers a client by posting RegisterClientRequestData to the registration endpoint, returning
 * the raw Retrofit Response.
 */
package org.fendarel.libertex.network.requests.fxbank;

import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.domain.model.registration.RegisterClientRequestData;
import org.fendarel.libertex.network.requests.fxbankpayment.BaseFxBankPaymentRequest;

import retrofit.client.Response;

public class RegisterClientRequest extends BaseFxBankPaymentRequest<Response, RegisterClientRequestData> {

    public RegisterClientRequest(RegisterClientRequestData postData) {
        super(Response.class, postData);
    }

    @Override
    public Response loadDataFromNetworkImpl() throws Exception {
        // No xFxSessionId is sent here, unlike the profile and account requests, so this call does
        // not depend on AuthDataContext.
        return getService().registerClient(LxApplication.getCurrentLxConfig().buildFxBasicRegistration(), "application/json", getData());
    }
}
