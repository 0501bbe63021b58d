/*
 * Closure that runs onSuccessDemo with the monitor and join point in its state; run ignores its
 * own arguments and always returns null.
 */
package org.fendarel.xpoint.marketing;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AnalyticsMonitor$AjcClosure21 extends AroundClosure {


    public AnalyticsMonitor$AjcClosure21(Object[] args) {
        super(args);
    }


    public Object run(Object[] args) {
        Object[] state = this.state;
        AnalyticsMonitor.onSuccessDemo((AnalyticsMonitor) state[0], (JoinPoint) state[1]);
        return null;
    }
}
