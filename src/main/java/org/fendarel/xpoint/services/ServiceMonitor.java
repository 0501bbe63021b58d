/*
 * AspectJ advice tracks state for every object made to implement ServiceProfiler, and that state
 * lives in the object itself, so each manager has its own counts. Before advice raises the running
 * count around each SpiceManager execute call, and After advice lowers it again, never below zero.
 * Any no-argument call whose name contains cancelAllRequests resets the count to zero, and the
 * internal cancel also sets a flag. The static interMethod members answer the interface queries by
 * reading those fields through their accessors.
 */
package org.fendarel.xpoint.services;

import android.util.Log;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

/**
 * Profiles the request managers of the domain services: how many requests are running on each,
 * and whether their requests were cancelled. The state lives in the ServiceProfiler fields that
 * this aspect declares on each implementer (the ajc$interField members), the behaviour in the
 * static ajc$interMethod members.
 */
@Aspect
public abstract class ServiceMonitor {

    /**
     * What the aspect adds to a profiled object: the accessors of its three fields and the four
     * methods that read them.
     */
    public interface ServiceProfiler {

        /**
         * The advice and the static members reach the declared fields only through these getter
         * and setter accessors.
         */
        boolean ajc$interFieldGet$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$cancelWasCalledInternally();

        boolean ajc$interFieldGet$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$cancelWasCalledOutside();

        int ajc$interFieldGet$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$requestRunningCount();

        void ajc$interFieldSet$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$cancelWasCalledInternally(boolean cancelWasCalledInternally);

        void ajc$interFieldSet$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$cancelWasCalledOutside(boolean cancelWasCalledOutside);

        void ajc$interFieldSet$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$requestRunningCount(int requestRunningCount);

        /**
         * Each of these queries is answered by the matching static interMethod below.
         */
        boolean cancelWasCalledInternally();

        boolean cancelWasCalledOutside();

        int getRunningRequestsCount();

        /**
         * Logs under the simple class name of the profiled object. String.valueOf turns a null
         * exception into the text "null".
         */
        void logError(Exception e);
    }

    // Field initialisers: no request running, no cancel seen.
    public static void ajc$interFieldInit$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$requestRunningCount(ServiceProfiler profiler) {
        // The count starts at 0, so the first execute raises it to 1.
        profiler.ajc$interFieldSet$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$requestRunningCount(0);
    }

    public static void ajc$interFieldInit$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$cancelWasCalledInternally(ServiceProfiler profiler) {
        profiler.ajc$interFieldSet$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$cancelWasCalledInternally(false);
    }

    public static void ajc$interFieldInit$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$cancelWasCalledOutside(ServiceProfiler profiler) {
        profiler.ajc$interFieldSet$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$cancelWasCalledOutside(false);
    }

    // The methods declared on ServiceProfiler.
    public static boolean ajc$interMethod$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$cancelWasCalledInternally(ServiceProfiler profiler) {
        return profiler.ajc$interFieldGet$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$cancelWasCalledInternally();
    }

    public static boolean ajc$interMethod$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$cancelWasCalledOutside(ServiceProfiler profiler) {
        return profiler.ajc$interFieldGet$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$cancelWasCalledOutside();
    }

    public static int ajc$interMethod$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$getRunningRequestsCount(ServiceProfiler profiler) {
        // getRunningRequestsCount reads the field named requestRunningCount; the two names differ.
        return profiler.ajc$interFieldGet$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$requestRunningCount();
    }

    public static void ajc$interMethod$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$logError(ServiceProfiler profiler, Exception e) {
        // Uses the class of the profiled object as the log tag, not this aspect's class.
        Log.e(profiler.getClass().getSimpleName(), String.valueOf(e));
    }

    /**
     * A request starts on a profiled manager.
     */
    @Before(argNames = "profiler", value = "(call(* com.octo.android.robospice.SpiceManager+.execute(..)) && target(profiler))")
    public void ajc$before$org_fendarel_xpoint_services_ServiceMonitor$1$390be07c(ServiceProfiler profiler) {
        // For example, with 2 requests counted, the count reads 3 while this execute call runs.
        setRunningCount(profiler, profiler.getRunningRequestsCount() + 1);
    }

    /**
     * The request has been handed over, or failed to be.
     */
    @After(argNames = "profiler", value = "(call(* com.octo.android.robospice.SpiceManager+.execute(..)) && target(profiler))")
    public void ajc$after$org_fendarel_xpoint_services_ServiceMonitor$2$390be07c(ServiceProfiler profiler) {
        // @After runs whether execute returns or throws, so every increment is undone. The max
        // guards one ordering: with count 1, a cancel mid-call sets it to 0, and this step then
        // gives max(0, -1) = 0 rather than -1.
        setRunningCount(profiler, Math.max(0, profiler.getRunningRequestsCount() - 1));
    }

    /**
     * The service cancelled its own pending requests.
     */
    @AfterReturning("call(* org.fendarel.libertex.domain.services.DomainServiceBase+.proxy_cancelAllRequestsInternal())")
    public void ajc$afterReturning$org_fendarel_xpoint_services_ServiceMonitor$3$13e29ad8(JoinPoint point) {
        // getTarget is null for a static call and may be an object without ServiceProfiler; the
        // instanceof test skips both cases.
        if (point.getTarget() instanceof ServiceProfiler) {
            ((ServiceProfiler) point.getTarget()).ajc$interFieldSet$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$cancelWasCalledInternally(true);
        }
    }

    /**
     * After any cancel of all requests nothing of the service runs any more.
     */
    @AfterReturning("call(* *..*.*cancelAllRequests*())")
    public void ajc$afterReturning$org_fendarel_xpoint_services_ServiceMonitor$4$b2aca1c0(JoinPoint point) {
        // The name pattern also matches proxy_cancelAllRequestsInternal, so an internal cancel
        // both sets its flag and zeroes the count.
        if (point.getTarget() instanceof ServiceProfiler) {
            setRunningCount((ServiceProfiler) point.getTarget(), 0);
        }
    }

    /**
     * The single place where the count is written, shared by the three pieces of advice that
     * change it.
     */
    private static void setRunningCount(ServiceProfiler profiler, int count) {
        profiler.ajc$interFieldSet$org_fendarel_xpoint_services_ServiceMonitor$org_fendarel_xpoint_services_ServiceMonitor$ServiceProfiler$requestRunningCount(count);
    }
}
