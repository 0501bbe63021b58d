/*
 * Turns a failed robospice request into an ErrorMessage and broadcasts it on a shared EventBus,
 * leaving onRequestFailure's success counterpart, onRequestSuccess, to subclasses.
 * onRequestFailure sorts the exception's cause into a Retrofit HTTP error, a Retrofit network
 * error, a ServerErrorException or anything else. It builds a message and code for that case,
 * reports the pair to LxTealiumMonitor and hands the result to onRequestFailureHook. The default
 * hook posts a server-error event and a UI error event; cancelled requests are only logged and
 * never reach the hook.
 */
package org.fendarel.libertex.domain.services;

import com.octo.android.robospice.exception.RequestCancelledException;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.lxio.DictionaryManager;
import org.fendarel.libertex.common.network.ServerErrorException;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.events.UnauthorizedEvent;
import org.fendarel.libertex.navigation.internal.events.UiEvent;
import org.fendarel.xpoint.marketing.LxTealiumMonitor;

import retrofit.RetrofitError;

public abstract class RequestHandlerBase<T> implements RequestListener<T> {
	/**
	 * One process-wide bus from EventBus.getDefault(), shared by every handler instance and
	 * reached through getBus.
	 */
	private static final EventBus bus = EventBus.getDefault();

	private static ArrayList<Integer> listError = new ArrayList<Integer>();

	private Integer[] errors = { 6003, 6050, 6051, 6059, 6061, 6066, 6067 };

	@Override
	public void onRequestFailure(SpiceException spiceException) {
		if (spiceException instanceof RequestCancelledException) {
			// cancelled requests are only logged
			LxLog.d(spiceException.getMessage());
		} else {
			ErrorMessage errorMessage = null;
			// Retrofit failures with a response split three ways: status 401–404 keeps its own
			// status as code, any other response with a reason phrase keeps that reason under code
			// 500, and a response without a reason gets the dictionary text for key 6101 under
			// code 500.
			if (spiceException.getCause() instanceof RetrofitError) {
				RetrofitError error = (RetrofitError) spiceException.getCause();
				if (!error.isNetworkError()) {
					// Example: a 403 response yields ErrorMessage(reason, 403), while a 500 with a
					// reason phrase falls to the next branch and keeps code 500.
					if (error.getResponse() != null
							&& (error.getResponse().getStatus() >= 401 && error
									.getResponse().getStatus() <= 404)) {
						String message = error.getResponse().getReason();
						Integer code = error.getResponse().getStatus();
						// The finally block reports the message and code to LxTealiumMonitor even
						// if the ErrorMessage constructor throws; every branch below repeats this
						// pattern.
						try {
							errorMessage = new ErrorMessage(message, code);
						} finally {
							LxTealiumMonitor.aspectOf()
									.ajc$after$org_fendarel_xpoint_marketing_LxTealiumMonitor$10$cd854f6e(message, code);
						}
						// After these two posts this branch still falls through to
						// onRequestFailureHook, so a 401–404 also produces the default error
						// events unless a subclass overrides the hook.
						getBus().post(new AccountEvent.To.StopProfileUpdating());
						getBus().post(new UnauthorizedEvent(errorMessage));

					} else if (error != null && error.getResponse() != null
							&& error.getResponse().getReason() != null) {

						String message = error.getResponse().getReason();
						Integer code = 500;
						try {
							errorMessage = new ErrorMessage(message, code);
						} finally {
							LxTealiumMonitor.aspectOf()
									.ajc$after$org_fendarel_xpoint_marketing_LxTealiumMonitor$10$cd854f6e(message, code);
						}
					} else {
						String message = DictionaryManager.getInstance()
								.getMessage(String.valueOf(6101));
						Integer code = 500;
						try {
							errorMessage = new ErrorMessage(message, code);
						} finally {
							LxTealiumMonitor.aspectOf()
									.ajc$after$org_fendarel_xpoint_marketing_LxTealiumMonitor$10$cd854f6e(message, code);
						}
					}
				} else {
					// Network errors carry the string "6101" as message and 6101 as code, not the
					// dictionary text used for a response without a reason.
					String message = String.valueOf(6101);
					Integer code = 6101;
					try {
						errorMessage = new ErrorMessage(message, code);
					} finally {
						LxTealiumMonitor.aspectOf()
								.ajc$after$org_fendarel_xpoint_marketing_LxTealiumMonitor$10$cd854f6e(message, code);
					}
				}
			} else if (spiceException.getCause() instanceof ServerErrorException) {
				ServerErrorException ex = (ServerErrorException) spiceException
						.getCause();

				listError = new ArrayList<Integer>(Arrays.asList(errors));

				// String.valueOf turns a null exception message into the text "null"; the code is
				// the exception's own error code.
				String message = String.valueOf(ex.getMessage());
				Integer code = ex.getErrorCode();
				try {
					errorMessage = new ErrorMessage(message, code);
				} finally {
					LxTealiumMonitor.aspectOf()
							.ajc$after$org_fendarel_xpoint_marketing_LxTealiumMonitor$10$cd854f6e(message, code);
				}
			} else {
				// Any other cause, a null cause included, gets the same message and code as a
				// network error.
				String message = String.valueOf(6101);
				Integer code = 6101;
				try {
					errorMessage = new ErrorMessage(message, code);
				} finally {
					LxTealiumMonitor.aspectOf()
							.ajc$after$org_fendarel_xpoint_marketing_LxTealiumMonitor$10$cd854f6e(message, code);
				}
			}
			// Every branch above assigns errorMessage, so the hook always receives a non-null
			// value.
			onRequestFailureHook(spiceException, errorMessage);
		}

	}

	/**
	 * Subclasses override this to handle failures themselves; calling super keeps the default
	 * event posting.
	 */
	protected void onRequestFailureHook(SpiceException spiceException,
			ErrorMessage errorMessage) {
		defaultErrorHandel(spiceException, errorMessage);
	}

	/**
	 * Posts the same ErrorMessage twice, once as an account server error and once as a UI error
	 * message. The code calls getCode on errorMessage, so a null argument throws
	 * NullPointerException.
	 */
	protected void defaultErrorHandel(SpiceException spiceException,
			ErrorMessage errorMessage) {
		if (errorMessage.getCode() == 6101) {
			errorMessage.setCode(6101);
		}
		getBus().post(new AccountEvent.From.ServerError(errorMessage));
		getBus().post(new UiEvent.ErrorMessageEvent(errorMessage));
	}

	@Override
	public abstract void onRequestSuccess(T result);

	/**
	 * Returns the shared static bus; overriding it changes where the failure events above are
	 * posted.
	 */
	protected EventBus getBus() {
		return bus;
	}
}
