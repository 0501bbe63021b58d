package org.fendarel.libertex.network.policy;

/**
 * Allows a single retry instead of the default count.
 */
public class PingRequestsRetryPolicy extends DefaultRetryPolicy {

    public PingRequestsRetryPolicy() {
        //setting a single retry attempt
        retryCount = 1;
    }
}
