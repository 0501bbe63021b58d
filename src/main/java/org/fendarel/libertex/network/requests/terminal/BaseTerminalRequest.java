/*
 * Base for RoboSpice Retrofit requests against TerminalApi. Each subclass passes its payload of
 * type T2 to the constructor and implements loadDataFromNetworkImpl, which loadDataFromNetwork
 * simply delegates to. The result is returned as type T.
 */
package org.fendarel.libertex.network.requests.terminal;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import org.fendarel.libertex.network.policy.DefaultRetryPolicy;
import org.fendarel.libertex.network.policy.GsonFactory;
import org.fendarel.libertex.network.terminal.TerminalApi;

public abstract class BaseTerminalRequest<T, T2> extends RetrofitSpiceRequest<T, TerminalApi> {

    T2 data;

    public BaseTerminalRequest(Class<T> clazz, T2 data) {
        super(clazz, TerminalApi.class);
        // Set before subclass constructors run, so a subclass calling setRetryPolicy afterwards
        // replaces it.
        setRetryPolicy(new DefaultRetryPolicy());
        this.data = data;
    }


    public Object getCacheKey() {
        return null;
    }


    public long getCacheExpireDuration() {
        return -1L;
    }


    public T2 getData() {
        return data;
    }

    public abstract T loadDataFromNetworkImpl() throws Exception;

    @Override
    public T loadDataFromNetwork() throws Exception {
        return loadDataFromNetworkImpl();
    }

    @Override
    public String toString() {
        // Prints the class name and the payload as JSON from the shared Gson, so a String payload
        // appears in quotes.
        return String.format("%s: %s", this.getClass().getName(), GsonFactory.provideGson().toJson(this.data));
    }

    @Override
    public int  hashCode() {
        // Every instance hashes to 0, whatever its payload.
        return 0;
    }
}
