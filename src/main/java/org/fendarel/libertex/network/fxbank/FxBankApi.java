/*
 * Declares the Retrofit calls to the FX bank backend: login, account creation, profile reads and
 * updates, session refresh, account info, payment settings and payments, profile validation,
 * engagement bonus, registration and geo-IP lookup. Most calls take an Authorization value and an
 * X-Fx-Session-Id session id as header arguments. getPaymentInfo, registerClient and getGeoIpData
 * take no session id. Calls typed Response hand the raw HTTP response back to the caller to read.
 */
package org.fendarel.libertex.network.fxbank;

import org.fendarel.libertex.domain.model.fxbank.PaymentParametrRequestData;
import org.fendarel.libertex.domain.model.fxbank.confirm.ConfirmResponseData;
import org.fendarel.libertex.domain.model.fxbank.confirm.ConfirmationRequestData;
import org.fendarel.libertex.domain.model.fxbank.confirm.EngagementRequestData;
import org.fendarel.libertex.domain.model.fxbank.confirm.UpdateProfileConfirmRequestData;
import org.fendarel.libertex.domain.model.fxbank.entity.CreateAccountResponseData;
import org.fendarel.libertex.domain.model.fxbank.entity.DefaultCountryData;
import org.fendarel.libertex.domain.model.fxbank.entity.GetNewProfileResponseData;
import org.fendarel.libertex.domain.model.fxbank.entity.GetProfileResponseData;
import org.fendarel.libertex.domain.model.fxbank.entity.PaymentResponseData;
import org.fendarel.libertex.domain.model.registration.CreateAccountRequestData;
import org.fendarel.libertex.domain.model.registration.RegisterClientRequestData;
import org.fendarel.libertex.domain.model.registration.UpdateProfileRequestData;
import org.fendarel.libertex.domain.model.registration.UpdateProfileResponseData;
import org.fendarel.libertex.domain.model.rest.entity.payments.LinkPayment;
import org.fendarel.libertex.domain.model.rest.entity.payments.Payments;
import org.fendarel.libertex.domain.model.rest.entity.payments.ProcessPayment;
import org.fendarel.libertex.dto.LoginToLibertexResponseData;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.HEAD;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.http.Timeout;

public interface FxBankApi {

    /**
     * isReal is sent as a query parameter, and this POST carries no body.
     */
    @POST("/public_api/loginToLibertex")
    @Timeout(30000)
    LoginToLibertexResponseData loginToLibertex(
            @Header("Authorization") String auth,
            @Header("X-Fx-Session-Id") String sessionId,
            @Query("isReal") Boolean isReal
    );

    @POST("/public_api/createAccount")
    @Timeout(30000)
    CreateAccountResponseData createAccount(
            @Header("Authorization") String auth,
            @Header("X-Fx-Session-Id") String sessionId,
            @Body CreateAccountRequestData body
    );

    /**
     * Reads from the public_api path. getNewProfile reads the profile_api path and maps the result
     * to a different response type.
     */
    @GET("/public_api/getProfile")
    @Timeout(30000)
    GetProfileResponseData getProfile(
            @Header("Authorization") String auth,
            @Header("X-Fx-Session-Id") String sessionId
    );

    @GET("/profile_api/getProfile")
    @Timeout(30000)
    GetNewProfileResponseData getNewProfile(
            @Header("Authorization") String auth,
            @Header("X-Fx-Session-Id") String sessionId
    );

    /**
     * This is a HEAD request, so the Response carries only status and headers. Unlike the other
     * calls, it has no Timeout annotation.
     */
    @HEAD("/public_api/refreshSession")
    Response refreshSession(
            @Header("Authorization") String auth,
            @Header("X-Fx-Session-Id") String sessionId
    );

    /**
     * Its timeout is twice that of the other calls. The result is a raw Response, so the caller
     * parses the body itself.
     */
    @GET("/public_api/getAccountInfo")
    @Timeout(60000)
    Response getAccountInfo(
            @Header("Authorization") String auth,
            @Header("Content-Type") String contentType,
            @Header("X-Fx-Session-Id") String sessionId,
            @Query("accountId") String accountId,
            @Query("isReal") Boolean isReal
    );


    @GET("/terminal/pay_plugin_settings")
    @Timeout(30000)
    Payments getPaymentInfo(@Header("Authorization") String auth);

    /**
     * Here the session id comes before Content-Type, while updateProfile and
     * updateProfileValidation take Content-Type first. All are Strings, so swapped arguments still
     * compile but send each value under the other header.
     */
    @POST("/payment_api/calculatePaymentParameters")
    @Timeout(30000)
    PaymentResponseData getPaymentParameters(
            @Header("Authorization") String auth,
            @Header("X-Fx-Session-Id") String sessionId,
            @Header("Content-Type") String contentType,
            @Body PaymentParametrRequestData body
    );

    /**
     * Unlike getPaymentParameters, this call takes no Content-Type argument.
     */
    @POST("/payment_api/makePayment")
    @Timeout(30000)
    LinkPayment makePayment(
            @Header("Authorization") String auth,
            @Header("X-Fx-Session-Id") String sessionId,
            @Body ProcessPayment body
    );

    /**
     * Posts to public_api. updateProfileValidation posts a different body type to profile_api but
     * maps to the same response type.
     */
    @POST("/public_api/updateProfile")
    @Timeout(30000)
    UpdateProfileResponseData updateProfile(
            @Header("Authorization") String auth,
            @Header("Content-Type") String contentType,
            @Header("X-Fx-Session-Id") String sessionId,
            @Body UpdateProfileRequestData request
    );

    @POST("/profile_api/validateProfile")
    @Timeout(30000)
    ConfirmResponseData validateProfile(
            @Header("Authorization") String auth,
            @Header("X-Fx-Session-Id") String sessionId,
            @Body ConfirmationRequestData request
    );

    /**
     * Answers with UpdateProfileResponseData, the same type that the profile updates return.
     */
    @POST("/profile_api/getEngagementBonus")
    @Timeout(30000)
    UpdateProfileResponseData getEngagementBonus(
            @Header("Authorization") String auth,
            @Header("X-Fx-Session-Id") String sessionId,
            @Header("Content-Type") String contentType,
            @Body EngagementRequestData request
    );

    @POST("/profile_api/updateProfile")
    @Timeout(30000)
    UpdateProfileResponseData updateProfileValidation(
            @Header("Authorization") String auth,
            @Header("Content-Type") String contentType,
            @Header("X-Fx-Session-Id") String sessionId,
            @Body UpdateProfileConfirmRequestData request
    );

    /**
     * Returns the raw Response, so the caller must read any registration result from its body.
     */
    @POST("/reg/registerClient")
    @Timeout(30000)
    Response registerClient(
            @Header("Authorization") String auth,
            @Header("Content-Type") String contentType,
            @Body RegisterClientRequestData body
    );

    /**
     * The body is typed Object, so whatever object the caller passes goes to the converter as it
     * is.
     */
    @POST("/public_api/v3/getGeoIpData")
    @Timeout(30000)
    DefaultCountryData getGeoIpData(
            @Header("Authorization") String auth,
            @Header("Content-Type") String contentType,
            @Body Object body
    );

}
