package org.fendarel.libertex.network.policy;

/**
 * Delays alone add up to about 50 minutes: 10000 retries at 300 ms each.
 */
public class PositionsUpdateRetryPolicy extends DefaultRetryPolicy {

    public PositionsUpdateRetryPolicy() {
        //setting big retry attempts count
        retryCount = 10000;
    }

    //retry each 300ms
    @Override
    public long getDelayBeforeRetry() {
        return 300;
    }
}
