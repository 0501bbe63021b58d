/*
 * Contract for registration metrics: hooks receive the join point for going to and succeeding at
 * real or demo registration, plus the registered client.
 */
package org.fendarel.libertex.marketing;

import org.aspectj.lang.JoinPoint;
import org.fendarel.libertex.domain.model.registration.FxBankClientInfo;

public interface RegistrationMetricsProvider {

    void initialize(JoinPoint joinPoint) ;

    boolean autoInjectSupported();

    void onGoingReal(JoinPoint jp);

    void onSuccessReal(JoinPoint jp);

    void onGoingDemo(JoinPoint jp);

    void onSuccessDemo(JoinPoint jp);

    void onSuccessRegister(FxBankClientInfo client);

}
