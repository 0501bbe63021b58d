/*
 * Holds a singleton AspectJ aspect instance with no advice; aspectOf returns the instance or
 * throws, and hasAspect reports whether it exists.
 */
package org.fendarel.xpoint.marketing;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public final class LxAdobeMetricsProvider {
    public static LxAdobeMetricsProvider ajc$perSingletonInstance;
    /**
     * Exception from a failed construction, passed as the cause when aspectOf throws.
     */
    private static Throwable initFailureCause;

    static {
        // A failed construction is recorded rather than thrown, leaving the instance null.
        try {
            postClinit();
        } catch (Throwable e) {
            initFailureCause = e;
        }
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new LxAdobeMetricsProvider();
    }

    public static LxAdobeMetricsProvider aspectOf() {
        if (ajc$perSingletonInstance != null) {
            return ajc$perSingletonInstance;
        }
        throw new NoAspectBoundException("org_fendarel_xpoint_marketing_LxAdobeMetricsProvider", initFailureCause);
    }

    /**
     * True only when the static initializer created the instance.
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    LxAdobeMetricsProvider() {}
}
