/*
 * Closure that runs onRegisterSuccess with the monitor and the registration client info in its
 * state, so the registration providers are notified of a new account.
 */
package org.fendarel.xpoint.marketing;

import org.aspectj.runtime.internal.AroundClosure;
import org.fendarel.libertex.domain.model.registration.FxBankClientInfo;

public class AnalyticsMonitor$AjcClosure15 extends AroundClosure {


    public AnalyticsMonitor$AjcClosure15(Object[] args) {
        super(args);
    }


    public Object run(Object[] args) {
        Object[] state = this.state;
        AnalyticsMonitor.onRegisterSuccess((AnalyticsMonitor) state[0], (FxBankClientInfo) state[1]);
        return null;
    }
}
