/*
 * Base for chart requests that RoboSpice runs through Retrofit against ChartApi. The constructor
 * stores the request body and, if the body is a SessionDto, first writes the current SUID from
 * AuthDataContext into it. A subclass makes the actual call in loadDataFromNetworkImpl.
 * loadDataFromNetwork then unwraps the ResponseBase envelope: it throws ServerErrorException when
 * the envelope carries an Error, and otherwise returns its Result. toString renders the body as
 * JSON.
 */
package org.fendarel.libertex.network.requests.chart;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import org.fendarel.libertex.common.network.ServerErrorException;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.dto.SessionDto;
import org.fendarel.libertex.network.chart.ChartApi;
import org.fendarel.libertex.network.policy.BackgroundRequestsRetryPolicy;
import org.fendarel.libertex.network.policy.GsonFactory;
import org.fendarel.libertex.network.responses.ResponseBase;

/**
 * T is the result type carried inside the ResponseBase envelope, and T2 is the body object handed
 * to ChartApi.
 */
abstract class BaseChartRequest<T, T2> extends
        RetrofitSpiceRequest<T, ChartApi> {

    private T2 data;

    BaseChartRequest(Class<T> clazz, T2 data) {
        super(clazz, ChartApi.class);
        this.setRetryPolicy(new BackgroundRequestsRetryPolicy());
        // The SUID is written into the body object itself and read only once, at construction. A
        // request built before AuthDataContext holds a new SUID keeps the old value.
        substituteSUID(data);
        this.data = data;
    }

    public Object getCacheKey() {
        return null;
    }

    T2 getData() {
        return this.data;
    }

    /**
     * Every instance hashes to 0, while equals stays identity-based.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    public long getCacheExpireDuration() {
        return -1L;
    }

    @Override
    public T loadDataFromNetwork() throws Exception {
        // The envelope is checked before Result is read, so a response carrying an Error never
        // reaches the caller as a result.
        ResponseBase<T> result = loadDataFromNetworkImpl();
        checkErrorMsg(result);
        return result.Result;
    }

    protected abstract ResponseBase<T> loadDataFromNetworkImpl() throws Exception;

    private T checkErrorMsg(ResponseBase<T> response) {
        if (response.Error != null) {
            // The server's error text and code travel with the exception.
            throw new ServerErrorException(response.Error.getText(), response.Error.getCode());
        } else {
            return response.Result;
        }
    }

    private void substituteSUID(T2 data) {
        if (data instanceof SessionDto) {
            String suid = AuthDataContext.getInstance().getSUID();
            SessionDto dto = (SessionDto) data;
            dto.setSUID(suid);
        }
    }

    @Override
    public String toString() {
        String className = getClass().getName();
        Gson gson = GsonFactory.provideGson();
        // For a body such as a SessionDto, the output looks like the full class name, a colon,
        // then the body's JSON.
        String description = gson instanceof Gson ? GsonInstrumentation.toJson((Gson) gson, data) : gson.toJson(data);
        return String.format("%s: %s", className, description);
    }
}
