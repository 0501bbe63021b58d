/*
 * Static counterpart of the provider's initialize that takes the target explicitly; its body does
 * nothing.
 */
package org.fendarel.libertex.marketing;

import org.aspectj.lang.JoinPoint;

@SuppressWarnings("unused")
public class RegistrationMetricsProvider$ {

    public static void initialize(RegistrationMetricsProvider target, JoinPoint jp){}
}
