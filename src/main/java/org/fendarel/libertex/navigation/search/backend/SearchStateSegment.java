/*
 * Defines the search screen's state machine as a stateless4j StateMachineConfig. From Idle,
 * ItemClick moves to OpenSearchItem, whose entry action passes the click's EventModel to
 * SearchComposer.showSearchItem. BackPressed, from Idle or OpenSearchItem, moves to BackPressed,
 * whose entry action calls SearchComposer.onBackPressed. Once in BackPressed, further back presses
 * are ignored.
 */
package org.fendarel.libertex.navigation.search.backend;

import com.github.oxo42.stateless4j.StateMachineConfig;
import com.github.oxo42.stateless4j.triggers.TriggerWithParameters1;

import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.navigation.internal.core.BaseStateSegment;
import org.fendarel.libertex.navigation.internal.events.EventModel;

@EBean
public class SearchStateSegment extends BaseStateSegment<State, EventTrigger, SearchComposer, TriggerWithParameters1> {

    @Override
    protected StateMachineConfig<State, EventTrigger> getConfig() {
        // create config
        final StateMachineConfig<State, EventTrigger> config = new StateMachineConfig<>();

        // Triggers
        final TriggerWithParameters1<EventModel, State, EventTrigger> showSearchItemTrigger = config.setTriggerParameters(EventTrigger.ItemClick, EventModel.class);

        // The ItemClick trigger and its EventModel parameter are passed to the base class along
        // with the config they were declared on.
        addTriggerWithParams(new TriggerWithParameters1[]{showSearchItemTrigger});

        // State...Idle
        config.configure(State.Idle).permit(EventTrigger.ItemClick, State.OpenSearchItem)
                .permit(EventTrigger.BackPressed, State.BackPressed);

        // State...OpenSearchItem
        config.configure(State.OpenSearchItem).onEntryFrom(showSearchItemTrigger, transition -> mComposer.showSearchItem((EventModel)transition), EventModel.class)
                .permit(EventTrigger.BackPressed, State.BackPressed);

        // State... BackPressed
        config.configure(State.BackPressed).ignore(EventTrigger.BackPressed)
                .onEntry(() -> mComposer.onBackPressed());

        // Only Idle permits ItemClick, and BackPressed permits no trigger at all, so any other
        // trigger falls to stateless4j's handling of unpermitted triggers.
        return config;
    }

}
