/*
 * Base for data-layer requests that RoboSpice runs through Retrofit against DataLayerApi. Unlike
 * the chart base, it does no envelope unwrapping or error check: loadDataFromNetwork returns
 * exactly what the subclass's loadDataFromNetworkImpl returns. It installs a DefaultRetryPolicy
 * that subclasses may replace, and its toString prints only the class name.
 */
package org.fendarel.libertex.network.requests.datalayer;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import org.fendarel.libertex.network.datalayer.DataLayerApi;
import org.fendarel.libertex.network.policy.DefaultRetryPolicy;

abstract class BaseDataLayerRequest<T, T2> extends RetrofitSpiceRequest<T, DataLayerApi> {
    private T2 data;

    public BaseDataLayerRequest(Class<T> clazz, T2 data) {
        super(clazz, DataLayerApi.class);
        this.setRetryPolicy(new DefaultRetryPolicy());
        this.data = data;
    }

    public Object getCacheKey() {
        return null;
    }

    public T2 getData() {
        return data;
    }

    /**
     * All instances hash to 0; equals remains identity-based.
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
        T result = loadDataFromNetworkImpl();
        return result;
    }

    public abstract T loadDataFromNetworkImpl() throws Exception;

    @Override
    public String toString() {
        String className = getClass().getName();
        // The body is left out, so the output is just the full class name followed by a colon and
        // a space.
        return String.format("%s: ", className);
    }
}
