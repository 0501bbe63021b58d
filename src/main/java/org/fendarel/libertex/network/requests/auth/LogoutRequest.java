/*
 * Sends a new Logout body through AuthApi.logout. The base class throws when the result carries a
 * server error.
 */
package org.fendarel.libertex.network.requests.auth;

import org.fendarel.libertex.dto.Logout;
import org.fendarel.libertex.network.responses.ResponseBase;

public class LogoutRequest extends AuthRequest<Object, Logout>{

    public LogoutRequest() {
        super(Object.class, new Logout());
    }

    @Override
    public ResponseBase<Object> loadDataFromNetworkImpl() throws Exception {
        return getService().logout(getData());
    }

}
