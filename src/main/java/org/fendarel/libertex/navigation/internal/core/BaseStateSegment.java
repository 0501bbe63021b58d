package org.fendarel.libertex.navigation.internal.core;

import com.annimon.stream.Stream;
import com.github.oxo42.stateless4j.StateMachine;
import com.github.oxo42.stateless4j.StateMachineConfig;
import com.github.oxo42.stateless4j.triggers.TriggerWithParameters;
import com.github.oxo42.stateless4j.triggers.TriggerWithParameters1;

import java.util.HashMap;
import java.util.Map;

import org.fendarel.libertex.common.LxLog;

/**
 * Base class for the configuration
 * composer state machine.
 * <p/>
 * Uses a third-party library for
 * state-machine {@see com.github.oxo42.stateless4j.StateMachine}
 * <p/>
 * The method {@link #getConfig()} must be overridden.
 * <p/>
 * Method {@link #updateState(Enum, Object)} - updates the state of the machine,
 * depending on the transmitted trigger and additional parameters,
 * which are passed to the <code>updateState</code> method.
 * <p/>
 * Method {@link #getState()} - returns the current state of the composer
 *
 * @param <S>          State enumeration
 * @param <T>          Trigger enumeration
 * @param <Composer>   Composer for the current state
 * @param <TParams>    Additional parameters for the trigger
 */
public abstract class BaseStateSegment<S extends Enum, T extends Enum,
        Composer extends BaseComposer, TParams extends TriggerWithParameters> {

    private StateMachine<S, T> mOverloadState;

    private Map<T, TParams> mapTrigger;

    protected Composer mComposer;


    protected StateMachine<S, T> buildStateMachine(final S initialState) {
        // getConfig is called each time a machine is built.
        return new StateMachine<>(initialState, getConfig());
    }

    /**
     * Method init {@link StateMachine}
     */
    public void init(final Composer composer, final S startState) {
        // Replaces the trigger map, so addTriggerWithParams must be called after init. Before init
        // the map is null and the call throws.
        this.mapTrigger = new HashMap<>();
        this.mComposer = composer;
        mOverloadState = buildStateMachine(startState);
    }

    /**
     * Method for configurations StateMachine
     *
     * @return {@link StateMachineConfig}
     */
    protected abstract StateMachineConfig<S, T> getConfig();


    /**
     * @return Current state StateMachine
     */
    public S getState() {
        // Throws if called before init, because the machine does not exist yet.
        return mOverloadState.getState();
    }

    /**
     * Method for adding the trigger
     *
     * @param triggers triggers - list of additional parameters for StateMachine
     */
    @SafeVarargs
    protected final void addTriggerWithParams(final TParams... triggers) {
        // A later trigger with the same key replaces the earlier one.
        Stream.of(triggers).forEach(item -> mapTrigger.put((T) item.getTrigger(), item));
    }

    public void updateState(final T trigger, final Object params) {
        LxLog.d("From State = " + mOverloadState.getState() + " for trigger = " + trigger);
        @SuppressWarnings("unchecked")
        TriggerWithParameters1<Object, S, T> stTrigger = (TriggerWithParameters1<Object, S, T>) mapTrigger.get(trigger);
        // A null params value always fires the plain trigger. It is never passed as an argument to
        // a parameterized trigger.
        if (params != null) {
            mOverloadState.fire(stTrigger, params);
        } else {
            mOverloadState.fire(trigger);
        }

    }
}
