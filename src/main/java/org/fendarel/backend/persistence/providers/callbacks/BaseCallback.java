/*
 * Base for the Retrofit callbacks of the dictionary downloads: subclasses supply success, while
 * this class keeps the shared settings and turns any Retrofit failure into a
 * TraverseExecutionException for the listener. Settings go in through config(), whose Builder
 * writes into the enclosing callback, so configure it before passing the callback to a request.
 */
package org.fendarel.backend.persistence.providers.callbacks;

import org.androidannotations.annotations.EBean;
import org.fendarel.backend.EDictionary;
import org.fendarel.backend.persistence.providers.RestProvider;
import org.fendarel.backend.persistence.providers.TraverseExecutionException;
import org.fendarel.backend.persistence.status.NetworkStatus;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.lxio.DictionaryManager;
import org.fendarel.libertex.domain.model.terminal.common.Info;

import retrofit.Callback;
import retrofit.RetrofitError;

@EBean
public abstract class BaseCallback<T> implements Callback {
    protected Info info;
    protected ListenerNetworkStatus listener;
    protected String locale;
    protected RestProvider mRestProvider;

    /**
     * Non-static inner class: each setter changes the callback that created it and returns the
     * same Builder for chaining.
     */
    public class Builder {
        public Builder setRestProvider(RestProvider mRestProvider) {
            BaseCallback.this.mRestProvider = mRestProvider;
            return this;
        }

        public Builder setLocal(String locale) {
            BaseCallback.this.locale = locale;
            return this;
        }

        public Builder setInfo(Info info) {
            BaseCallback.this.info = info;
            return this;
        }

        public Builder setListener(ListenerNetworkStatus callback) {
            BaseCallback.this.listener = callback;
            return this;
        }
    }

    public Builder config() {
        return new Builder();
    }

    @Override
    public void failure(RetrofitError error) {
        TraverseExecutionException exception;
        // Network errors and errors with no HTTP response both yield the localized
        // connection-error text with code 6101; otherwise the response supplies reason and status,
        // so a 404 reply becomes code 404.
        if (error.isNetworkError()) {
            exception = new TraverseExecutionException(DictionaryManager.getInstance().getUiElement(R.string.network_connection_error), 6101);
        } else if (error.getResponse() != null) {
            exception = new TraverseExecutionException(error.getResponse().getReason(), error.getResponse().getStatus());
        } else {
            exception = new TraverseExecutionException(DictionaryManager.getInstance().getUiElement(R.string.network_connection_error), 6101);
        }
        if (this.listener != null) {
            this.listener.failCome(new NetworkStatus(), exception, EDictionary.UNKNOWN);
        }
    }
}
