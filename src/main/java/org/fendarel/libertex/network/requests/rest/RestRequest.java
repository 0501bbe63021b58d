/*
 * Base for requests to the RestApi Retrofit service whose replies arrive wrapped in ResponseBase.
 * The constructor applies a background retry policy and stamps the current SUID into any payload
 * that is a SessionDto. loadDataFromNetwork calls the subclass's loadDataFromNetworkImpl and
 * throws ServerErrorException if the wrapper carries an error; otherwise it returns the Result
 * field.
 */
package org.fendarel.libertex.network.requests.rest;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import org.fendarel.libertex.common.network.ServerErrorException;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.dto.SessionDto;
import org.fendarel.libertex.network.policy.BackgroundRequestsRetryPolicy;
import org.fendarel.libertex.network.policy.GsonFactory;
import org.fendarel.libertex.network.responses.ResponseBase;
import org.fendarel.libertex.network.rest.RestApi;

abstract class RestRequest<T, T2> extends RetrofitSpiceRequest<T, RestApi> {

    private T2 data;

    RestRequest(Class<T> clazz, T2 data) {
        super(clazz, RestApi.class);
        // This is the default policy; subclasses that set another one after super replace it.
        setRetryPolicy(new BackgroundRequestsRetryPolicy());
        // Changes the caller's payload object in place before it is stored, so the SUID is the one
        // current at construction.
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
        return 0;
    }

    public long getCacheExpireDuration() {
        return -1L;
    }

    @Override
    public T loadDataFromNetwork() throws Exception {
        ResponseBase<T> result = loadDataFromNetworkImpl();

        // Throws before Result is read, so an error reply never reaches the caller as a value.
        checkErrorMsg(result);

        return result.Result;
    }

    private T checkErrorMsg(ResponseBase<T> response) {
        if (response.Error != null) {
            throw new ServerErrorException(response.Error.getText(), response.Error.getCode());
        }
        return response.Result;
    }

    protected abstract ResponseBase<T> loadDataFromNetworkImpl() throws Exception;

    private void substituteSUID(T2 data) {
        if (data instanceof SessionDto) {
            String suid = AuthDataContext.getInstance().getSUID();
            SessionDto dto = (SessionDto) data;

            dto.setSUID(suid);
        }
    }

    @Override
    public String toString() {
        // Renders the class name followed by the payload serialized as JSON with the shared Gson
        // instance.
        String className = getClass().getName();

        Gson gson = GsonFactory.provideGson();
        String gsonText = !(gson instanceof Gson)? gson.toJson(data) : GsonInstrumentation.toJson((Gson) gson, data);
        return String.format("%s: %s", className, gsonText);
    }
}
