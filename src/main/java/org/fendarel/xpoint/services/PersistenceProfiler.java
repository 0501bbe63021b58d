/*
 * Makes the single PersistenceProfiler when the class loads and hands it out through aspectOf; if
 * making it failed, the cause is kept and every aspectOf call throws NoAspectBoundException
 * carrying it.
 */
package org.fendarel.xpoint.services;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;

/**
 * The concrete ServiceMonitor, woven around the requests of the domain services.
 */
@Aspect
public class PersistenceProfiler extends ServiceMonitor {

    public static PersistenceProfiler ajc$perSingletonInstance = null;

    private static Throwable ajc$initFailureCause;

    public static PersistenceProfiler aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("org_fendarel_xpoint_services_PersistenceProfiler", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    static {
        // Catching here keeps the class loadable when construction fails, so the error surfaces
        // later at aspectOf.
        try {
            initInstance();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    private static void initInstance() {
        ajc$perSingletonInstance = new PersistenceProfiler();
    }

    PersistenceProfiler() {
    }
}
