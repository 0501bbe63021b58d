/*
 * Defines the preview flow's transition table with stateless4j. From Idle, only ShowPreview is
 * accepted, and ShowPreview branches to login, account creation or back; login and account
 * creation both lead only to BackPressed. Entering each state except Idle runs a composer method,
 * so the composer performs the screen work while this table decides which moves are legal. Firing
 * again the trigger that led into a state is ignored instead of rerunning its entry action.
 */
package org.fendarel.libertex.navigation.preview.backend;

import com.github.oxo42.stateless4j.StateMachineConfig;
import com.github.oxo42.stateless4j.triggers.TriggerWithParameters1;

import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.navigation.internal.core.BaseStateSegment;

@EBean
public class PreviewStateSegment extends BaseStateSegment<State, EventTrigger, PreviewComposer, TriggerWithParameters1> {
    @Override
    protected StateMachineConfig<State, EventTrigger> getConfig() {
        StateMachineConfig<State, EventTrigger> config = new StateMachineConfig<>();

        // Idle moves only on ShowPreview, and a stray Idle trigger is explicitly ignored.
        config.configure(State.Idle)
                .ignore(EventTrigger.Idle)
                .permit(EventTrigger.ShowPreview, State.ShowPreview);

        config.configure(State.ShowPreview)
                .onEntry(mComposer::initFragmentStart)
                .ignore(EventTrigger.ShowPreview)
                .permit(EventTrigger.LoginBtnClickTrigger, State.ShowLoginState)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .permit(EventTrigger.CreateAccountBtnClickTrigger, State.CreateAccountState);

        config.configure(State.ShowLoginState)
                .onEntry(mComposer::showLogin)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .ignore(EventTrigger.LoginBtnClickTrigger);

        config.configure(State.CreateAccountState)
                .onEntry(mComposer::createAccount)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .ignore(EventTrigger.CreateAccountBtnClickTrigger);

        config.configure(State.BackPressed)
                .onEntry(mComposer::onBackPressed)
                .ignore(EventTrigger.BackPressed);

        return config;
    }
}
