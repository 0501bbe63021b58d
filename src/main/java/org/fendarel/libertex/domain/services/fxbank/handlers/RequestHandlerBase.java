/*
 * Shared failure handling for request listeners: it classifies a failed request into an error with
 * text and code, posts global events, then hands the error to an overridable hook. All handlers
 * share one static default event bus, reached through getBus. Subclasses implement success
 * handling and usually extend the hook, calling super to keep the default server-error and message
 * events.
 */
package org.fendarel.libertex.domain.services.fxbank.handlers;

import com.octo.android.robospice.exception.RequestCancelledException;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.lxio.DictionaryManager;
import org.fendarel.libertex.common.network.ServerErrorException;
import org.fendarel.libertex.domain.model.rest.error.FxError;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.events.UnauthorizedEvent;
import org.fendarel.libertex.navigation.internal.events.UiEvent;

import retrofit.RetrofitError;

public abstract class RequestHandlerBase<T> implements RequestListener<T> {

    private static final EventBus bus = EventBus.getDefault();

    /**
     * Rebuilt from errors on each server-error failure and shared by all instances.
     */
    private static ArrayList<Integer> listError = new ArrayList<Integer>();
    /**
     * Server error codes listed here keep the exception's message as the text; other codes use the
     * code itself as the text.
     */
    private Integer[] errors = {6003, 6050, 6051, 6059, 6061, 6066, 6067};

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        final FxError errorMessage;
        // A cancelled request is only logged at debug level; no hook runs and no event is posted.
        if (spiceException instanceof RequestCancelledException) {
            LxLog.d(spiceException.getMessage());
        } else {
            if (spiceException.getCause() instanceof RetrofitError) {
                RetrofitError error = (RetrofitError) spiceException.getCause();
                if (!error.isNetworkError()) {
                    // HTTP 401 to 404 keep their real status as the code and also stop profile
                    // updating and raise an unauthorized event; for example a 403 gives an error
                    // with code 403 plus both events, before the hook runs.
                    if (error.getResponse() != null && error.getResponse().getStatus() >= 401 && error.getResponse().getStatus() <= 404) {
                        errorMessage = new FxError(error.getResponse().getReason(), error.getResponse().getStatus());
                        getBus().post(new AccountEvent.To.StopProfileUpdating());
                        getBus().post(new UnauthorizedEvent(errorMessage));
                    } else if (error != null && error.getResponse() != null && error.getResponse().getReason() != null) {
                        errorMessage = new FxError(error.getResponse().getReason(), 500);
                    } else {
                        errorMessage = new FxError(DictionaryManager.getInstance().getMessage(String.valueOf(6101)), 500);
                    }
                } else {
                    errorMessage = new FxError(String.valueOf(6101), 6101);
                }
            } else  if (spiceException.getCause() instanceof ServerErrorException) {
                ServerErrorException ex = (ServerErrorException) spiceException.getCause();
                listError = new ArrayList<Integer>(Arrays.asList(errors));
                if (listError.contains(ex.getErrorCode())) {
                    errorMessage = new FxError(String.valueOf(ex.getMessage()), ex.getErrorCode());
                }else{
                    errorMessage = new FxError(String.valueOf(ex.getErrorCode()), ex.getErrorCode());
                }
            } else {
                errorMessage = new FxError(String.valueOf(6101), 6101);
            }

            // Every non-cancelled failure reaches the hook once, before the log line is written.
            onRequestFailureHook(spiceException, errorMessage);
            LxLog.e("fail", String.format("Request Failure Exception %s. Extracted message {%s} and code {%s}",
                    spiceException.getMessage(), errorMessage.getText(), errorMessage.getCode()));
        }

    }

    protected void onRequestFailureHook(final SpiceException spiceException, FxError errorMessage) {
        defaultErrorHandel(spiceException, errorMessage);
    }

    protected void defaultErrorHandel(final SpiceException spiceException, FxError errorMessage) {
        if (errorMessage.getCode() == 6101) {
            errorMessage.setCode(6101);
        }
        getBus().post(new AccountEvent.From.ServerError(errorMessage));
        getBus().post(new UiEvent.ErrorMessageEvent(errorMessage));
    }


    protected EventBus getBus() {
        return bus;
    }

}
