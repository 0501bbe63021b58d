package org.fendarel.libertex.network.policy;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.retry.RetryPolicy;

/**
 * Retry policy of the requests: robospice's defaults (3 retries, 2500 ms apart), with the retry
 * count open to the subclasses that set their own.
 */
public class DefaultRetryPolicy implements RetryPolicy {

    protected int retryCount = com.octo.android.robospice.retry.DefaultRetryPolicy.DEFAULT_RETRY_COUNT;

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public void retry(SpiceException e) {
        retryCount--;
    }

    @Override
    public long getDelayBeforeRetry() {
        return com.octo.android.robospice.retry.DefaultRetryPolicy.DEFAULT_DELAY_BEFORE_RETRY;
    }
}
