/*
 * Wraps the execution of advice declared in types whose names end in Monitor, using one shared
 * aspect instance. The static initializer creates that instance once. aspectOf returns it, or
 * throws NoAspectBoundException carrying any failure recorded during creation. The around advice
 * runs the closure through the proceed helper and lets any throwable escape without a checked
 * declaration.
 */
package org.fendarel.xpoint;

import org.aspectj.internal.lang.annotation.ajcDeclarePrecedence;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

@Aspect
public class MarketingRules {

    public static MarketingRules ajc$perSingletonInstance = null;

    private static Throwable ajc$initFailureCause;
    
    public static MarketingRules aspectOf() {
        if (MarketingRules.ajc$perSingletonInstance == null) {
            // This is reached only when the static initializer failed; the recorded cause is
            // attached so callers see why.
            throw new NoAspectBoundException("org_fendarel_xpoint_MarketingRules", MarketingRules.ajc$initFailureCause);
        }
        return MarketingRules.ajc$perSingletonInstance;
    }
    
    public static boolean hasAspect() {
        
        return MarketingRules.ajc$perSingletonInstance != null;
        
    }
    
    static {
        try {
            
            initInstance();
        }
        catch (Throwable e) {
            // The failure is kept rather than rethrown, so class loading succeeds and hasAspect
            // reports false.
            MarketingRules.ajc$initFailureCause = e;
        }
    }
    
    private static void initInstance() {
        
        ajc$perSingletonInstance = new MarketingRules();
    }

    /**
     * Gives this aspect precedence over every other aspect.
     */
    @ajcDeclarePrecedence("(org.fendarel.xpoint.MarketingRules, *)")
    void ajc$declare_precedence_1() {
    }

    MarketingRules() {
    }

    static void ajc$around$org_fendarel_xpoint_MarketingRules$1$f4f19868proceed(AroundClosure closure) throws Throwable {
        // Calls run with an empty argument array and discards its result.
        Conversions.voidValue(closure.run(new Object[0]));
    }

    /**
     * Runs the advice of every monitor aspect, passing any throwable on unchecked
     */
    @Around(argNames = "ajc$aroundClosure", value = "(within(*..*Monitor) && adviceexecution(* *))")
    public void ajc$around$org_fendarel_xpoint_MarketingRules$1$f4f19868(AroundClosure ajc$aroundClosure) {
        try {
            ajc$around$org_fendarel_xpoint_MarketingRules$1$f4f19868proceed(ajc$aroundClosure);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Throws the given throwable without declaring it
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged; the
        // return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
