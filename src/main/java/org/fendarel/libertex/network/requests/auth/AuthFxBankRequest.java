/*
 * Generic base for FX bank requests sent through AuthApi. Like the other request bases, it sets a
 * default retry policy, copies the current SUID into SessionDto bodies at construction, gives a
 * null cache key with -1 expiry, and prints the body as JSON in toString. It differs in the
 * response type: results arrive as FxBankResponseBase, and loadDataFromNetwork returns their data
 * without throwing on errors. Any errors must therefore be carried inside the returned data
 * itself.
 */
package org.fendarel.libertex.network.requests.auth;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.dto.SessionDto;
import org.fendarel.libertex.network.auth.AuthApi;
import org.fendarel.libertex.network.policy.DefaultRetryPolicy;
import org.fendarel.libertex.network.policy.GsonFactory;
import org.fendarel.libertex.network.responses.FxBankResponseBase;

abstract class AuthFxBankRequest<T, T2> extends RetrofitSpiceRequest<T, AuthApi> {

    private T2 data;

    AuthFxBankRequest(final Class<T> clazz, final T2 data) {
        super(clazz, AuthApi.class);
        // A subclass constructor can still swap this policy out after super returns.
        setRetryPolicy(new DefaultRetryPolicy());
        // SessionDto bodies receive the SUID held by AuthDataContext at this moment.
        substituteSUID(data);
        this.data = data;
    }

    public Object getCacheKey() {
        return null;
    }

    T2 getData() {
        return data;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0.
        return 0;
    }

    public long getCacheExpireDuration() {
        return -1L;
    }

    protected abstract FxBankResponseBase<T> loadDataFromNetworkImpl() throws Exception;

    @Override
    public T loadDataFromNetwork() throws Exception {
        final FxBankResponseBase<T> result = loadDataFromNetworkImpl();
        // No error check is done here, so a login failure returns its data like a success and must
        // be recognised by the caller.
        return result.getData();
    }

    private T checkErrorMsg(final FxBankResponseBase<T> response) {
        return response.getData();
    }

    /**
     * Bodies of any type other than SessionDto pass through unchanged.
     */
    private void substituteSUID(final T2 data) {
        if (data instanceof SessionDto) {
            final String SUID = AuthDataContext.getInstance().getSUID();
            final SessionDto dto = (SessionDto) data;
            dto.setSUID(SUID);
        }
    }

    @Override
    public String toString() {
        final String name = getClass().getName();
        final Gson gson = GsonFactory.provideGson();
        final String requestJson;
        if(gson instanceof Gson){
            requestJson = GsonInstrumentation.toJson((Gson) gson, data);
        }else{
            requestJson = gson.toJson(data);
        }
        return String.format("%s: %s", name, requestJson);
    }
}
