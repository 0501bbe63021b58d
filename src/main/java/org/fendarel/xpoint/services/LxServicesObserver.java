/*
 * Holds three method annotations retained at runtime, so reflection can find them on a method. The
 * class only groups them: it has no state and cannot be instantiated.
 */
package org.fendarel.xpoint.services;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the callbacks of the service connections: connected, disconnected, or either.
 */
public final class LxServicesObserver {

    /**
     * The private constructor keeps this a pure namespace.
     */
    private LxServicesObserver() {
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface OnServiceConnected {
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface OnServiceDisconnected {
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface AroundService {
    }
}
