/*
 * Handles the result of the login request. On success it stores the session id, account type and
 * login in the shared AuthDataContext, broadcasts the service config from preferences and posts a
 * login-successful event; a response carrying errors is shown as an error message instead. On
 * failure it reads the raw Retrofit error body as JSON: code -211 saves the session header and
 * shows the server's message, other responses show the exception text, and base class handling
 * follows except for -211. onRequestSuccess ends by notifying two analytics monitors whichever
 * branch it takes.
 */
package org.fendarel.libertex.domain.services.handler;

import android.content.Context;
import android.content.Intent;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.octo.android.robospice.persistence.exception.SpiceException;

import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.rest.account.AuthInfo;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.domain.services.RequestHandlerBase;
import org.fendarel.libertex.navigation.internal.events.LoginEvents;
import org.fendarel.libertex.navigation.internal.events.UiEvent;
import org.fendarel.xpoint.marketing.AnalyticsMonitor;
import org.fendarel.xpoint.marketing.LxTealiumMonitor;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class LibertExLoginRequestHandler extends RequestHandlerBase<AuthInfo> {
    /**
     * Login name written into AuthDataContext after a successful response.
     */
    private final String login;

    public LibertExLoginRequestHandler(final String login) {
        this.login = login;
    }

    @Override
    public void onRequestFailure(SpiceException e) {
        if (e.getCause() instanceof RetrofitError){
            RetrofitError error = (RetrofitError) e.getCause();
            // Only errors with an HTTP response are inspected; without one, control goes straight
            // to base handling.
            Response errorResp = (Response) error.getResponse();
            if (errorResp != null) {
                // The body is read as raw bytes and decoded with the platform default charset
                // before JSON parsing.
                TypedByteArray array = (TypedByteArray) errorResp.getBody();
                String body = new String(array.getBytes());
                try {
                    JSONObject json = JSONObjectInstrumentation.init(body);
                    int code = json.getInt("code");
                    // For -211 the session id header is saved and the server's errorMessage shown;
                    // the early return skips the generic message and base handling.
                    if (code == -211) {
                        setxFxSessionId(error.getResponse());
                        getBus().post(new UiEvent.ErrorMessageEvent(json.getString("errorMessage"), code));
                        return;
                    }
                } catch (JSONException e1) {}

                // Reached when the body is not JSON, has no code or the code differs; base
                // handling still runs after this.
                getBus().post(new UiEvent.ErrorMessageEvent(e.getMessage(), 1));

            }
        }

        super.onRequestFailure(e);
    }

    @Override
    public void onRequestSuccess(final AuthInfo authInfo) {
        // Errors inside a successful response are shown with code 1 and nothing is stored in
        // AuthDataContext.
        if (authInfo != null && authInfo.getErrors() != null && authInfo.getErrors().hasErrors()) {
            getBus().post(new UiEvent.ErrorMessageEvent(authInfo.getErrors().getText(), 1)); //TODO replace error code;
        } else if (authInfo != null) {
            AuthDataContext authDataContext = AuthDataContext.getInstance();
            authDataContext.setLoginContext(authInfo.getSUID(), authInfo.getAccountType().toString(), login);

            // Any exception while reading or broadcasting the config is swallowed, and the finally
            // block still posts LoginSuccessful.
            try {
                Context applicationContext = LxApplication_.getInstance();
                applicationContext.sendBroadcast(
                        new Intent(".UPDATE")
                                .putExtra("config", PrefUtils.getDictPref().serviceConfigPair().get())
                );
            } catch (Exception e) {
                //ignore
            } finally {
                getBus().post(new LoginEvents.From.LoginSuccessful());
            }
        }
        // Runs on every call, including responses with errors or a null AuthInfo.
        AnalyticsMonitor.aspectOf().ajc$afterReturning$org_fendarel_xpoint_marketing_AnalyticsMonitor$3$24269ca7();
        LxTealiumMonitor.aspectOf().ajc$afterReturning$org_fendarel_xpoint_marketing_LxTealiumMonitor$2$24269ca7();
    }

    @Override
    protected void onRequestFailureHook(final SpiceException e, final ErrorMessage errorMessage) {
        getBus().post(new UiEvent.ErrorMessageEvent(errorMessage));
    }

    /**
     * Checks every header and stores the value of each one named exactly "X-Fx-Session-Id"; the
     * match is case-sensitive and, with duplicates, the last one wins.
     */
    private void setxFxSessionId (Response response) {
        for (int i = 0; response.getHeaders().size() > i; i++) {
            if (response.getHeaders().get(i).getName() != null && response.getHeaders().get(i).getName().equals("X-Fx-Session-Id")) {
                AuthDataContext.getInstance().setxFxSessionId(response.getHeaders().get(i).getValue());
            }
        }
    }
}
