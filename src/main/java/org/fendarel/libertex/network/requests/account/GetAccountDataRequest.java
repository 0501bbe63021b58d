/*
 * Fetches the user profile once through AccountApi.getAccountData, sending a fixed version body.
 */
package org.fendarel.libertex.network.requests.account;

import org.fendarel.libertex.domain.model.rest.account.UserProfile;
import org.fendarel.libertex.dto.AccountInfoVersion;
import org.fendarel.libertex.network.policy.PingRequestsRetryPolicy;
import org.fendarel.libertex.network.responses.ResponseBase;

public class GetAccountDataRequest extends AccountRequest<UserProfile, AccountInfoVersion> {

    public GetAccountDataRequest() {
        // The version body is built from 0 and two nulls.
        super(UserProfile.class, new AccountInfoVersion(0,null,null));
        // This replaces the default policy from the base class with the single-attempt ping
        // policy.
        setRetryPolicy(new PingRequestsRetryPolicy());
    }

    @Override
    public ResponseBase<UserProfile> loadDataFromNetworkImpl() throws Exception {
        return getService().getAccountData(getData());
    }

}
