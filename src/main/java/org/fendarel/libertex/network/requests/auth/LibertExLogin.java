/*
 * Logs in with a user name, password and language through AuthApi and then parses the raw JSON
 * reply by hand. The call passes the current server config's buildBasic value together with the
 * login's query map. The X-Fx-Session-Id header is saved to AuthDataContext, and the body is read
 * into a string. The body is then turned into an FxLoginResponse. On success the account type and
 * the client id go into AuthDataContext as a real or demo id. On error, the first reported error
 * is attached to the AuthInfo.
 */
package org.fendarel.libertex.network.requests.auth;

import android.annotation.SuppressLint;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.data.LxApiConfig;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.rest.account.AccountType;
import org.fendarel.libertex.domain.model.rest.account.AuthInfo;
import org.fendarel.libertex.domain.model.rest.error.FxErrorMessage;
import org.fendarel.libertex.dto.Login;
import org.fendarel.libertex.network.responses.FxBankResponseBase;
import org.fendarel.libertex.network.responses.FxLoginResponse;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.client.Response;
import retrofit.mime.MimeUtil;

public class LibertExLogin extends AuthFxBankRequest<AuthInfo, Login> {

    public LibertExLogin(final String userName, final String password, final String lang) {
        super(AuthInfo.class, new Login(userName,password,lang));
    }

    @Override
    public FxBankResponseBase<AuthInfo> loadDataFromNetworkImpl() throws Exception {

        // The config is read when the request runs, so it belongs to whichever server is current
        // at that moment.
        LxApiConfig currentConfig = LxApplication.getCurrentLxConfig();

        Response loginResponse = getService().libertExLogin(currentConfig.buildBasic(), getData().getQueries());
        // The session id is stored before the body is parsed, so it is saved even if parsing then
        // throws.
        setxFxSessionId(loginResponse);
        final StringBuilder total = getStringFromResponse(loginResponse);
        return getFxBankLoginResponse(total);

    }

    private void setxFxSessionId(Response loginResponse){
        // Header names are compared case-sensitively. If several headers match, the value of the
        // last one is kept.
        for (int i=0; i < loginResponse.getHeaders().size(); i++){
            if (loginResponse.getHeaders().get(i).getName() != null) {
                if (loginResponse.getHeaders().get(i).getName().equals("X-Fx-Session-Id")) {
                    AuthDataContext.getInstance().setxFxSessionId(loginResponse.getHeaders().get(i).getValue());
                }
            }
        }
    }

    private FxBankResponseBase<AuthInfo> getFxBankLoginResponse(final StringBuilder response) throws JSONException {

        // There is room for only the first reported error. The slot is replaced by an empty array
        // when there is nothing to read.
        FxErrorMessage.FxErrImpl[] fxErrImpls = new FxErrorMessage.FxErrImpl[1];

        String suid;
        int type;

        JSONObject respErrors;
        JSONObject reqObj = JSONObjectInstrumentation.init(response.toString());
        try {
            // A missing "errors" object, an empty "error" array or missing fields all throw
            // JSONException, and the reply is then treated as error-free.
            respErrors = reqObj.getJSONObject("errors");
            String errName = respErrors.getJSONArray("error").getJSONObject(0).getString("name");
            String errMsg = respErrors.getJSONArray("error").getJSONObject(0).getString("errorMsg");
            FxErrorMessage.FxErrImpl fxErrImpl = new FxErrorMessage.FxErrImpl(errName,errMsg);
            fxErrImpls[0] = fxErrImpl;
        } catch (JSONException ex){
            fxErrImpls = new FxErrorMessage.FxErrImpl[0];
        }

        FxErrorMessage fxErrorMessage = new FxErrorMessage(fxErrImpls);

        Integer clientdId = 0;
        AuthInfo authInfo = new AuthInfo();

        // Account data is parsed only when no error was found. A missing "clientId" or "account"
        // key throws JSONException, which this catch does not handle, so it leaves the method.
        if (!(fxErrImpls.length > 0)) {
            try {
                clientdId = reqObj.getInt("clientId");
                JSONObject accountObj = reqObj.getJSONObject("account");
                suid = accountObj.getString("suid");
                type = accountObj.getInt("type");
                authInfo = new AuthInfo(suid,type);
            } catch (NullPointerException ex) {
                LxLog.e("LoginRequest ", "It looks that we put wrong name/password");
            }

        } else {
            // Here clientdId stays 0 and the AuthInfo carries the parsed error.
            authInfo.setErrors(fxErrorMessage);
        }

        if (!(fxErrImpls.length > 0)) {
            // For example, with a reply of {"clientId":42,"account":{...}}, 42 is stored as the
            // real id when the type maps to Real, and as the demo id otherwise.
            AuthDataContext.getInstance().setAccountType(authInfo.getAccountType().toString());
            if (authInfo.getAccountType()== AccountType.Real){
                AuthDataContext.getInstance().setRealId(clientdId);
            } else {
                AuthDataContext.getInstance().setDemoId(clientdId);
            }
        }

        // The error message is always passed in, even when it holds no errors. Callers tell
        // success from failure by its length.
        FxLoginResponse<AuthInfo> fxLoginResponse =
                new FxLoginResponse<>(fxErrorMessage, clientdId, authInfo);

        return fxLoginResponse;
    }

    // Reads the whole response body into one string, using the body's charset if given
    @SuppressLint("NewApi")
    private StringBuilder getStringFromResponse(Response response) throws IOException {
        // UTF-8 is used unless the body's mime type names another charset.
        String charset = "UTF-8";

        if (response.getBody().mimeType() != null) {
            charset = MimeUtil.parseCharset(response.getBody().mimeType());
        }
        // Try-with-resources closes the reader and the body stream even when reading fails.
        try (InputStreamReader inputReader = new InputStreamReader(response.getBody().in(), charset)) {
            BufferedReader reader = new BufferedReader(inputReader);
            StringBuilder total = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators, so lines are joined with no separator. A
                // multi-line JSON body still parses, as long as no string value spans lines.
                total.append(line);
            }
            return total;
        }
    }


}
