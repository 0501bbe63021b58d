/*
 * Closure that runs onPauseActivity for the monitor and activity in its state; the after-onPause
 * advice on BaseActivity passes it to the marketing-rules around advice.
 */
package org.fendarel.xpoint.marketing;

import android.support.v7.app.AppCompatActivity;

import org.aspectj.runtime.internal.AroundClosure;

public class AnalyticsMonitor$AjcClosure13 extends AroundClosure {


    public AnalyticsMonitor$AjcClosure13(Object[] args) {
        super(args);
    }


    public Object run(Object[] args) {
        Object[] state = this.state;
        AnalyticsMonitor.onPauseActivity((AnalyticsMonitor) state[0], (AppCompatActivity) state[1]);
        return null;
    }
}
