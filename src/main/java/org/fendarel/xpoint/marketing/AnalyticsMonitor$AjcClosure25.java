/*
 * Closure that runs onExitSuccessScreen for the single monitor in its state, resetting
 * registration state; run always returns null.
 */
package org.fendarel.xpoint.marketing;

import org.aspectj.runtime.internal.AroundClosure;

public class AnalyticsMonitor$AjcClosure25 extends AroundClosure {


    public AnalyticsMonitor$AjcClosure25(Object[] args) {
        super(args);
    }


    public Object run(Object[] args) {
        Object[] state = this.state;
        AnalyticsMonitor.onExitSuccessScreen((AnalyticsMonitor) state[0]);
        return null;
    }
}
