/*
 * Closure that runs setDataLayer with the monitor and the DataLayer from its state, storing that
 * data layer on the monitor singleton.
 */
package org.fendarel.xpoint.marketing;

import org.aspectj.runtime.internal.AroundClosure;
import org.fendarel.libertex.domain.model.datalayer.DataLayer;

public class AnalyticsMonitor$AjcClosure9 extends AroundClosure {


    public AnalyticsMonitor$AjcClosure9(Object[] args) {
        super(args);
    }


    public Object run(Object[] args) {
        Object[] state = this.state;
        AnalyticsMonitor.setDataLayer((AnalyticsMonitor) state[0], (DataLayer) state[1]);
        return null;
    }
}
