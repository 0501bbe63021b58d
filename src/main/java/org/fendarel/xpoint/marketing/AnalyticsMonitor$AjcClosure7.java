/*
 * Closure that runs setAccountInfo with the monitor and the account-data event from its state,
 * caching that event's account info on the monitor.
 */
package org.fendarel.xpoint.marketing;

import org.aspectj.runtime.internal.AroundClosure;
import org.fendarel.libertex.events.AccountEvent;

public class AnalyticsMonitor$AjcClosure7 extends AroundClosure {


    public AnalyticsMonitor$AjcClosure7(Object[] args) {
        super(args);
    }


    public Object run(Object[] args) {
        Object[] state = this.state;
        AnalyticsMonitor.setAccountInfo((AnalyticsMonitor) state[0], (AccountEvent.From.GetAccountData) state[1]);
        return null;
    }
}
