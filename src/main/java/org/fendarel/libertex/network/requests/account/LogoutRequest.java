/*
 * Sends a new Logout body through AccountApi.logout. The base class checks the result for a server
 * error.
 */
package org.fendarel.libertex.network.requests.account;

import org.fendarel.libertex.dto.Logout;
import org.fendarel.libertex.network.responses.ResponseBase;

public class LogoutRequest extends AccountRequest<Object, Logout>{

    public LogoutRequest() {
        super(Object.class, new Logout());
    }

    @Override
    public ResponseBase<Object> loadDataFromNetworkImpl() throws Exception {
        return getService().logout(getData());
    }

}
