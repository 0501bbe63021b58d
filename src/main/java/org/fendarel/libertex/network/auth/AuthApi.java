/*
 * Declares the Retrofit calls for authentication. Login is form-encoded, takes an Authorization
 * header and a field map, and returns the raw Response. Logout posts a body and returns a
 * ResponseBase wrapper.
 */
package org.fendarel.libertex.network.auth;

import java.util.Map;

import org.fendarel.libertex.dto.Logout;
import org.fendarel.libertex.network.responses.ResponseBase;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Timeout;

/**
 * Api
 *
 */
public interface AuthApi {

    /**
     * Returns the raw Response, not a parsed wrapper, so the caller has to read the status,
     * headers and body itself.
     */
    @Timeout( 30000 )
    @FormUrlEncoded
    @POST( "/LibertExLogin" )
    Response libertExLogin( @Header( "Authorization" ) String authorizationHeader,
                            @FieldMap Map<String, String> fields );

    @Timeout( 30000 )
    @POST( "/Logout" )
    ResponseBase<Object> logout( @Body Logout logoutRequest );

}
