/*
 * Fetches account information for one account id, flagged real or not, and returns the raw
 * Retrofit Response so the caller parses the body itself.
 */
package org.fendarel.libertex.network.requests.fxbank;

import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.network.requests.fxbankpayment.BaseFxBankPaymentRequest;

import retrofit.client.Response;

public class GetAccountInfoRequest extends BaseFxBankPaymentRequest<Response, String> {

    /**
     * The target account's id and the isReal flag are kept in fields, because the base body is
     * only an empty string.
     */
    private String accountId;
    private boolean isReal;

    public GetAccountInfoRequest(String accountId, boolean isReal) {
        super(Response.class, "");
        this.accountId = accountId;
        this.isReal = isReal;
    }

    @Override
    public Response loadDataFromNetworkImpl() throws Exception {
        // The explicit JSON content type with utf-8 is sent alongside the session id and the two
        // stored values.
        return getService().getAccountInfo(LxApplication.getCurrentLxConfig().buildFxBasicPublicApi(), "application/json; charset=utf-8", AuthDataContext.getInstance().getxFxSessionId(), accountId, isReal);
    }
}
