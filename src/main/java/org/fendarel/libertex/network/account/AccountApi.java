/*
 * Declares the Retrofit calls that the account service makes. There is an account data fetch, a
 * long-polling call on the same path, and a logout. Each one posts a body and gets back a
 * ResponseBase wrapper.
 */
package org.fendarel.libertex.network.account;

import org.fendarel.libertex.domain.model.rest.account.UserProfile;
import org.fendarel.libertex.dto.AccountInfoVersion;
import org.fendarel.libertex.dto.Logout;
import org.fendarel.libertex.network.responses.ResponseBase;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Timeout;

/**
 * API.
 *
 */
public interface AccountApi {

    /**
     * Same path and body type as the long-polling call below, but with a quarter of its timeout
     * value (30000 against 120000).
     */
    @Timeout( 30000 )
    @POST( "/GetAccountData" )
    ResponseBase<UserProfile> getAccountData( @Body AccountInfoVersion data );

    // Long-polling variant of getAccountData, hence the longer timeout
    @Timeout( 120000 )
    @POST( "/GetAccountData" )
    ResponseBase<UserProfile> waitForUserProfileChanges( @Body AccountInfoVersion request );

    /**
     * AuthApi declares the same path and body, so both services can send a logout.
     */
    @Timeout( 30000 )
    @POST( "/Logout" )
    ResponseBase<Object> logout( @Body Logout logoutRequest );

}
