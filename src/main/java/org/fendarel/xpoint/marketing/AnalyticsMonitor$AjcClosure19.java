/*
 * Closure that runs onGoingReal with the monitor and join point in its state; run ignores its own
 * arguments and always returns null.
 */
package org.fendarel.xpoint.marketing;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AnalyticsMonitor$AjcClosure19 extends AroundClosure {


    public AnalyticsMonitor$AjcClosure19(Object[] args) {
        super(args);
    }


    public Object run(Object[] args) {
        Object[] state = this.state;
        AnalyticsMonitor.onGoingReal((AnalyticsMonitor) state[0], (JoinPoint) state[1]);
        return null;
    }
}
