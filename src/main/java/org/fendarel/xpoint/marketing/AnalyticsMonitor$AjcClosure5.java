/*
 * Closure that runs onLogin for the single monitor in its state; run ignores its own arguments and
 * always returns null.
 */
package org.fendarel.xpoint.marketing;

import org.aspectj.runtime.internal.AroundClosure;

public class AnalyticsMonitor$AjcClosure5 extends AroundClosure {


    public AnalyticsMonitor$AjcClosure5(Object[] args) {
        super(args);
    }


    public Object run(Object[] args) {
        Object[] state = this.state;
        AnalyticsMonitor.onLogin((AnalyticsMonitor) state[0]);
        return null;
    }
}
