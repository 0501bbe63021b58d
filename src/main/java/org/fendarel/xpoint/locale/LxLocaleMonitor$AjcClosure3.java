/*
 * Adapts the clear advice to AroundClosure: run casts the monitor from state, calls afterClearBody
 * and returns null.
 */
package org.fendarel.xpoint.locale;

import org.aspectj.runtime.internal.AroundClosure;

public class LxLocaleMonitor$AjcClosure3 extends AroundClosure
{
    public LxLocaleMonitor$AjcClosure3(Object[] objArr) {
        super(objArr);

    }

    @Override
    public Object run(Object[] objArr) {
        Object[] state;

        state = this.state;

        LxLocaleMonitor.afterClearBody((LxLocaleMonitor) state[0]);

        return null;
    }
}
