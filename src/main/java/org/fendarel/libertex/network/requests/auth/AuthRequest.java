/*
 * Generic base for requests sent through AuthApi that return a ResponseBase. The constructor sets
 * a default retry policy and puts the current SUID into SessionDto bodies. Subclasses make the
 * call in loadDataFromNetworkImpl. loadDataFromNetwork then throws ServerErrorException when the
 * response has an Error and returns Result otherwise. The cache key is null with -1 expiry, and
 * toString prints the class name and the body as JSON.
 */
package org.fendarel.libertex.network.requests.auth;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import org.fendarel.libertex.common.network.ServerErrorException;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.dto.SessionDto;
import org.fendarel.libertex.network.auth.AuthApi;
import org.fendarel.libertex.network.policy.DefaultRetryPolicy;
import org.fendarel.libertex.network.policy.GsonFactory;
import org.fendarel.libertex.network.responses.ResponseBase;

abstract class AuthRequest<T, T2> extends RetrofitSpiceRequest<T, AuthApi> {

    private T2 data;

    AuthRequest(final Class<T> clazz, final T2 data) {
        super(clazz, AuthApi.class);
        // This default holds unless a subclass constructor sets another policy afterwards.
        setRetryPolicy(new DefaultRetryPolicy());
        // The SUID is captured at construction time, not when the request runs.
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
        // Every instance hashes to 0, so hash-based collections put them in one bucket.
        return 0;
    }

    public long getCacheExpireDuration() {
        return -1L;
    }

    protected abstract ResponseBase<T> loadDataFromNetworkImpl() throws Exception;

    @Override
    public T loadDataFromNetwork() throws Exception {
        final ResponseBase<T> result = loadDataFromNetworkImpl();
        // The return value is ignored; the call exists to throw on a server error before Result is
        // read.
        checkErrorMsg(result);
        return result.Result;
    }

    /**
     * When Error is set, its text and code become the ServerErrorException message and code.
     */
    private T checkErrorMsg(final ResponseBase<T> response) {
        if (response.Error != null) {
            throw new ServerErrorException(response.Error.getText(),response.Error.getCode());
        }
        return response.Result;
    }

    /**
     * Only SessionDto bodies are changed, by having their SUID overwritten from AuthDataContext.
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
