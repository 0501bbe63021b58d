package org.fendarel.rmng.thread;

import org.fendarel.rmng.model.thread.Quotes;

/**
 * Abstract object which will be notified about
 * new data obtained from the server
 */

@com.annimon.stream.function.FunctionalInterface
public interface RateThreadObserver {

    /**
     *
     * @param quotes Object that contains new data
     */
    void processIncoming(Quotes quotes);
}
