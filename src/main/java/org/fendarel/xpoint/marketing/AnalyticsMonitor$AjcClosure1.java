/*
 * Closure that runs runInitializer with the monitor and the application's startup join point held
 * in its state; run ignores its own arguments and always returns null.
 */
package org.fendarel.xpoint.marketing;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AnalyticsMonitor$AjcClosure1 extends AroundClosure {


    public AnalyticsMonitor$AjcClosure1(Object[] args) {
        super(args);
    }


    public Object run(Object[] args) {
        Object[] state = this.state;
        AnalyticsMonitor.runInitializer((AnalyticsMonitor) state[0], (JoinPoint) state[1]);
        return null;
    }
}
