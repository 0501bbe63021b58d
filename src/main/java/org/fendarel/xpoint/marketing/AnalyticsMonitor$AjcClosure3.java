/*
 * Closure that runs onSplashLogin for the single monitor in its state; run ignores its own
 * arguments and always returns null.
 */
package org.fendarel.xpoint.marketing;

import org.aspectj.runtime.internal.AroundClosure;

public class AnalyticsMonitor$AjcClosure3 extends AroundClosure {


    public AnalyticsMonitor$AjcClosure3(Object[] args) {
        super(args);
    }


    public Object run(Object[] args) {
        Object[] state = this.state;
        AnalyticsMonitor.onSplashLogin((AnalyticsMonitor) state[0]);
        return null;
    }
}
