/*
 * Builds the login screen's stateless4j state machine configuration. It maps each EventTrigger to
 * the State it leads to and attaches entry actions that delegate to the LoginComposer held in
 * mComposer. Three triggers (LoginBtnClick, ResetPassword and SaveConfig) carry an EventModel
 * argument, which the matching entry action passes on to the composer. Idle accepts nearly every
 * trigger as a starting point. Action states such as LoginBtnClick and SaveConfig lead back to
 * Idle, and most states can move to BackPressed.
 */
package org.fendarel.libertex.navigation.login.backend;

import com.github.oxo42.stateless4j.StateMachineConfig;
import com.github.oxo42.stateless4j.triggers.TriggerWithParameters1;

import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.navigation.internal.core.BaseStateSegment;
import org.fendarel.libertex.navigation.internal.events.EventModel;
import org.fendarel.libertex.navigation.login.ui.LoginFragment_;

@EBean
public class LoginStateSegment extends BaseStateSegment<State, EventTrigger, LoginComposer, TriggerWithParameters1> {
    /**
     * Creates a new StateMachineConfig on every call rather than reusing one.
     */
    @Override
    protected StateMachineConfig<State, EventTrigger> getConfig() {
        StateMachineConfig<State, EventTrigger> config = new StateMachineConfig<>();

        // Registering a parameter type makes each of these three triggers carry one EventModel.
        // The returned typed triggers are what onEntryFrom needs to hand that argument to the
        // composer.
        final TriggerWithParameters1<EventModel, State, EventTrigger> loginBtnTrigger = config.setTriggerParameters(EventTrigger.LoginBtnClick, EventModel.class);
        final TriggerWithParameters1<EventModel, State, EventTrigger> resetBtnTrigger = config.setTriggerParameters(EventTrigger.ResetPassword, EventModel.class);
        final TriggerWithParameters1<EventModel, State, EventTrigger> saveConfigTrigger = config.setTriggerParameters(EventTrigger.SaveConfig, EventModel.class);

        // Hands the base segment the same typed trigger objects that the onEntryFrom calls below
        // use.
        addTriggerWithParams(loginBtnTrigger, resetBtnTrigger, saveConfigTrigger);

        //@formatter:off
        config.configure(State.Idle)
                .permit(EventTrigger.Init, State.Init)
                .permit(EventTrigger.LoginBtnClick, State.LoginBtnClick)
                .permit(EventTrigger.ConfigBtnClick, State.ConfigBtnClick)
                .permit(EventTrigger.OpenBtnClick, State.OpenBtnClick)
                .permit(EventTrigger.ResetPassword, State.ResetPassword)
                .permit(EventTrigger.Authenticated, State.Authenticated)
                .ignore(EventTrigger.BackPressed)
                .permit(EventTrigger.SaveConfig, State.SaveConfig)
                .ignore(EventTrigger.Idle)
        ;

        // Entering Init shows LoginFragment_ with no arguments, and a repeated Init is ignored
        // rather than re-entering the state. Idle, configured above, likewise ignores BackPressed
        // and repeated Idle triggers.
        config.configure(State.Init)
                .onEntry(() -> mComposer.initFragment(LoginFragment_.class, null))
                .permit(EventTrigger.LoginBtnClick, State.LoginBtnClick)
                .permit(EventTrigger.ConfigBtnClick, State.ConfigBtnClick)
                .permit(EventTrigger.OpenBtnClick, State.OpenBtnClick)
                .permit(EventTrigger.ResetPassword, State.ResetPassword)
                .permit(EventTrigger.Authenticated, State.Authenticated)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .ignore(EventTrigger.Init)
        ;

        config.configure(State.OpenBtnClick)
            .onEntry(() -> mComposer.openAccount())
            .permit(EventTrigger.Init, State.Init)
            .permit(EventTrigger.BackPressed, State.BackPressed)
        ;

        // onEntryFrom runs only when ResetPassword is entered through resetBtnTrigger, and it
        // passes that trigger's EventModel as v to resetPassword.
        config.configure(State.ResetPassword)
                .onEntryFrom(resetBtnTrigger, v -> mComposer.resetPassword(v), EventModel.class)
                .permit(EventTrigger.Init, State.Init)
                .permit(EventTrigger.BackPressed, State.BackPressed)
        ;

        config.configure(State.ConfigBtnClick)
            .onEntry(() -> mComposer.configClick())
            .permit(EventTrigger.Idle, State.Idle)
            .permit(EventTrigger.BackPressed, State.BackPressed)
        ;

        // Login does not lead to Authenticated directly: it can only return to Idle or go to
        // BackPressed. Authenticated is reached from Idle, Init or BackPressed.
        config.configure(State.LoginBtnClick)
                .permit(EventTrigger.BackPressed,State.BackPressed)
                .onEntryFrom(loginBtnTrigger, v -> mComposer.loginTo(v), EventModel.class)
                .permit(EventTrigger.Idle,State.Idle)
        ;

        // Entering Authenticated asks the composer for the account, and Init from here shows the
        // login fragment again.
        config.configure(State.Authenticated)
            .onEntry(() -> mComposer.getAccount())
            .permit(EventTrigger.Init, State.Init)
            .permit(EventTrigger.Idle, State.Idle)
            .permit(EventTrigger.BackPressed, State.BackPressed)
        ;

        config.configure(State.SaveConfig)
                .onEntryFrom(saveConfigTrigger, v -> mComposer.saveConfig(v), EventModel.class)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.BackPressed, State.BackPressed)
        ;

        // Only Authenticated leaves BackPressed. Init is ignored here, so a late Init does not
        // show the login fragment.
        config.configure(State.BackPressed)
            .onEntry(() -> mComposer.onBackPressed())
            .permit(EventTrigger.Authenticated, State.Authenticated)
            .ignore(EventTrigger.Init)
        ;
        //@formatter:on

        return config;
    }
}
