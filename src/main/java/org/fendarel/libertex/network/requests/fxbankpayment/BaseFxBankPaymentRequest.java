/*
 * Base for requests sent through the FxBankApi Retrofit service. It keeps one request payload and
 * applies DefaultRetryPolicy by default. loadDataFromNetwork hands off to the subclass's
 * loadDataFromNetworkImpl and returns its result unchanged. Subclasses may replace the retry
 * policy after calling this constructor.
 */
package org.fendarel.libertex.network.requests.fxbankpayment;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import org.fendarel.libertex.network.fxbank.FxBankApi;
import org.fendarel.libertex.network.policy.DefaultRetryPolicy;

public abstract class BaseFxBankPaymentRequest<T, T2> extends RetrofitSpiceRequest<T, FxBankApi> {

    private T2 data;

    public BaseFxBankPaymentRequest(Class<T> clazz, T2 data) {
        super(clazz, FxBankApi.class);
        // This runs before any subclass constructor body, so a setRetryPolicy call there overrides
        // it.
        setRetryPolicy(new DefaultRetryPolicy());
        this.data = data;
    }

    public Object getCacheKey() {
        return null;
    }

    public T2 getData() {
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
       return loadDataFromNetworkImpl();
    }

    public abstract T loadDataFromNetworkImpl() throws Exception;

    @Override
    public String toString() {
        String className = getClass().getName();

        return String.format("%s: ", className);
    }
}
