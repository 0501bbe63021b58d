package org.fendarel.libertex.network.policy;

/**
 * Delays alone add up to about 83 minutes: 1000 retries at 5000 ms each.
 */
public class BackgroundRequestsRetryPolicy extends DefaultRetryPolicy {

    public BackgroundRequestsRetryPolicy() {
        //setting big retry attempts count
        retryCount = 1000;
    }

    //retry each 5 sec
    @Override
    public long getDelayBeforeRetry() {
        return 5 * 1000;
    }
}
