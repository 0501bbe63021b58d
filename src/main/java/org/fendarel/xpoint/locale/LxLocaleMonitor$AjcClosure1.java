/*
 * Adapts the locale check advice to AroundClosure: run reads the monitor and activity from the
 * state array, calls beforeCheckLocaleBody and returns null.
 */
package org.fendarel.xpoint.locale;

import android.support.v7.app.AppCompatActivity;

import org.aspectj.runtime.internal.AroundClosure;

public class LxLocaleMonitor$AjcClosure1 extends AroundClosure
{
    public LxLocaleMonitor$AjcClosure1(Object[] objArr) {
        super(objArr);

    }

    @Override
    public Object run(Object[] objArr) {
        Object[] state;

        state = this.state;

        LxLocaleMonitor.beforeCheckLocaleBody((LxLocaleMonitor) state[0], (AppCompatActivity) state[1]);

        return null;
    }
}
