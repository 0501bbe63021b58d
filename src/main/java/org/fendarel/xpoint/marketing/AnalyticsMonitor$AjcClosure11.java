/*
 * Closure that runs onResumeActivity for the monitor and activity in its state; the after-onStart
 * advice on BaseActivity passes it to the marketing-rules around advice.
 */
package org.fendarel.xpoint.marketing;

import android.support.v7.app.AppCompatActivity;

import org.aspectj.runtime.internal.AroundClosure;

public class AnalyticsMonitor$AjcClosure11 extends AroundClosure {


    public AnalyticsMonitor$AjcClosure11(Object[] args) {
        super(args);
    }


    public Object run(Object[] args) {
        Object[] state = this.state;
        AnalyticsMonitor.onResumeActivity((AnalyticsMonitor) state[0], (AppCompatActivity) state[1]);
        return null;
    }
}
