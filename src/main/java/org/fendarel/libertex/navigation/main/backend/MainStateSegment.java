/*
 * Builds the stateless4j configuration that drives the main navigation screen. It maps each
 * EventTrigger to a State, and maps each entered state to a call on the composer held by the base
 * segment. Idle acts as the hub: it permits the widest set of triggers, and every configured state
 * except ShowConfirmFgmState can return to it through the Idle trigger. Ten triggers are declared
 * as carrying one EventModel, and the states they lead to receive that model through onEntryFrom.
 * The remaining states run onEntry actions that take no argument.
 */
package org.fendarel.libertex.navigation.main.backend;

import com.github.oxo42.stateless4j.StateMachineConfig;
import com.github.oxo42.stateless4j.triggers.TriggerWithParameters1;

import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.navigation.internal.core.BaseStateSegment;
import org.fendarel.libertex.navigation.internal.events.EventModel;

/**
 * Annotated for AndroidAnnotations, which generates an injectable bean subclass; the type
 * arguments fix the state, trigger, composer and parameterised-trigger types the base segment
 * works with.
 */
@EBean
public class MainStateSegment extends BaseStateSegment<State, EventTrigger, MainComposer, TriggerWithParameters1> {

    /**
     * Each method reference such as mComposer::loadDataFinish evaluates its receiver while this
     * method runs, so mComposer must already be non-null here or a NullPointerException is thrown;
     * the two lambdas used for VerificationPhone and ShowConfirmFgmState read mComposer only at
     * entry time.
     */
    @Override
    protected StateMachineConfig<State, EventTrigger> getConfig() {
        // A new config object is built on every call, so repeated calls never share transitions.
        StateMachineConfig<State, EventTrigger> config = new StateMachineConfig<>();
        // setTriggerParameters records that the trigger carries exactly one EventModel; the
        // returned typed trigger is what onEntryFrom needs below to hand that model to the
        // composer, and each of these ten is used by exactly one target state.
        TriggerWithParameters1<EventModel, State, EventTrigger> switchFragmentTrigger = config.setTriggerParameters(EventTrigger.SwitchFragment, EventModel.class);
        TriggerWithParameters1<EventModel, State, EventTrigger> loadDataTrigger = config.setTriggerParameters(EventTrigger.LoadDataFinish, EventModel.class);
        TriggerWithParameters1<EventModel, State, EventTrigger> investTrigger = config.setTriggerParameters(EventTrigger.GoToInvest, EventModel.class);
        TriggerWithParameters1<EventModel, State, EventTrigger> editTrigger = config.setTriggerParameters(EventTrigger.Edit, EventModel.class);
        TriggerWithParameters1<EventModel, State, EventTrigger> closeTrigger = config.setTriggerParameters(EventTrigger.Close, EventModel.class);
        TriggerWithParameters1<EventModel, State, EventTrigger> reinvestTrigger = config.setTriggerParameters(EventTrigger.ReInvest, EventModel.class);
        TriggerWithParameters1<EventModel, State, EventTrigger> showActivityTrigger = config.setTriggerParameters(EventTrigger.ShowActivity, EventModel.class);
        TriggerWithParameters1<EventModel, State, EventTrigger> prolongationTrigger = config.setTriggerParameters(EventTrigger.Prolongation, EventModel.class);
        TriggerWithParameters1<EventModel, State, EventTrigger> closeInvestAfterRepaymentTrigger = config.setTriggerParameters(EventTrigger.CloseInvestAfterRepayment, EventModel.class);
        TriggerWithParameters1<EventModel, State, EventTrigger> verificationPhoneTrigger = config.setTriggerParameters(EventTrigger.VerificationPhone, EventModel.class);

        // Passes the ten typed triggers to the base class in a raw TriggerWithParameters1 array,
        // matching the base class's fourth type argument.
        addTriggerWithParams(new TriggerWithParameters1[]{
                switchFragmentTrigger,
                loadDataTrigger,
                investTrigger,
                editTrigger,
                closeTrigger,
                reinvestTrigger,
                showActivityTrigger,
                prolongationTrigger,
                closeInvestAfterRepaymentTrigger,
                verificationPhoneTrigger
        });

        // Idle has no entry action and re-enters itself on Idle, so a repeated Idle trigger is
        // accepted without any composer call. It permits 25 outgoing triggers and is the only
        // state from which ShowOrder, ShowClosed, Edit, Close, GoToInvest, Prolongation,
        // NetworkConnection and CloseInvestAfterRepayment can be fired.
        config.configure(State.Idle)
                .permitReentry(EventTrigger.Idle)
                .permit(EventTrigger.InitDefault, State.InitDefault)
                .permit(EventTrigger.ShowOrder, State.ShowOrder)
                .permit(EventTrigger.SwitchFragment, State.ShowFragment)
                .permit(EventTrigger.ShowClosed, State.ShowClosed)
                .permit(EventTrigger.SwitchAccount, State.SwitchAccount)
                .permit(EventTrigger.Search, State.ShowSearch)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .permit(EventTrigger.LoadDataFinish, State.LoadDataFinish)
                .permit(EventTrigger.PositionFinish, State.PositionFinish)
                .permit(EventTrigger.OrderFinish, State.OrderFinish)
                .permit(EventTrigger.Edit, State.Edit)
                .permit(EventTrigger.Close, State.Close)
                .permit(EventTrigger.ReInvest, State.ReInvest)
                .permit(EventTrigger.ShowActivity, State.ShowActivity)
                .permit(EventTrigger.GoToInvest, State.GoToInvest)
                .permit(EventTrigger.Prolongation, State.ProlongationSuccess)
                .permit(EventTrigger.NetworkConnection, State.NetworkConnection)
                .permit(EventTrigger.VerificationPhone, State.VerificationPhone)
                .permit(EventTrigger.ShowConfirmFgmTrigger, State.ShowConfirmFgmState)
                .permit(EventTrigger.CloseInvestAfterRepayment, State.CloseInvestAfterRepaymentSuccess)
                .permit(EventTrigger.HideDetails, State.HideDetails)
                .permit(EventTrigger.HideDemo, State.HideDemo)
                .permit(EventTrigger.ShowDetails, State.ShowDetails)
                .permit(EventTrigger.DownDetails, State.DownDetails)
                .permit(EventTrigger.UpDetails, State.UpDetails);


        // Entered only through the typed LoadDataFinish trigger, whose EventModel goes to
        // loadDataFinish. Trace: from Idle, firing LoadDataFinish with a model calls
        // loadDataFinish(model); a following PositionFinish moves to PositionFinish and calls
        // positionFinish(); an OrderFinish arriving then is ignored there. HideDemo and
        // HideDetails are dropped here, while InitDefault leads back to InitDefault.
        config.configure(State.LoadDataFinish)
                .onEntryFrom(loadDataTrigger, mComposer::loadDataFinish, EventModel.class)
                .permit(EventTrigger.PositionFinish, State.PositionFinish)
                .permit(EventTrigger.OrderFinish, State.OrderFinish)
                .permit(EventTrigger.SwitchAccount, State.SwitchAccount)
                .permit(EventTrigger.Search, State.ShowSearch)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .ignore(EventTrigger.HideDemo)
                .ignore(EventTrigger.HideDetails)
                .permit(EventTrigger.InitDefault, State.InitDefault);

        // positionFinish takes no argument. OrderFinish is ignored, so an order result arriving
        // now does not run orderFinish until the machine leaves this state; ReInvest is permitted
        // here, which neither LoadDataFinish nor OrderFinish allows.
        config.configure(State.PositionFinish)
                .onEntry(mComposer::positionFinish)
                .ignore(EventTrigger.OrderFinish)
                .permit(EventTrigger.LoadDataFinish, State.LoadDataFinish)
                .permit(EventTrigger.SwitchAccount, State.SwitchAccount)
                .permit(EventTrigger.Search, State.ShowSearch)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .ignore(EventTrigger.HideDemo)
                .permit(EventTrigger.ReInvest, State.ReInvest)
                .ignore(EventTrigger.HideDetails);

        // PositionFinish has no transition here, so after an order result the machine must pass
        // through LoadDataFinish, Idle or another listed trigger before positionFinish can run.
        config.configure(State.OrderFinish)
                .onEntry(mComposer::orderFinish)
                .permit(EventTrigger.LoadDataFinish, State.LoadDataFinish)
                .permit(EventTrigger.SwitchAccount, State.SwitchAccount)
                .permit(EventTrigger.Search, State.ShowSearch)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .ignore(EventTrigger.HideDemo)
                .ignore(EventTrigger.HideDetails);

        // showDefault runs on every entry whatever the source, since onEntry is not tied to a
        // trigger; this state shares Idle's navigation and details triggers but has no transitions
        // for single-investment actions such as Edit or Close.
        config.configure(State.InitDefault)
                .onEntry(mComposer::showDefault)
                .permit(EventTrigger.SwitchFragment, State.ShowFragment)
                .permit(EventTrigger.SwitchAccount, State.SwitchAccount)
                .permit(EventTrigger.Search, State.ShowSearch)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .permit(EventTrigger.ShowActivity, State.ShowActivity)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.LoadDataFinish, State.LoadDataFinish)
                .permit(EventTrigger.PositionFinish, State.PositionFinish)
                .permit(EventTrigger.OrderFinish, State.OrderFinish)
                .permit(EventTrigger.HideDetails, State.HideDetails)
                .permit(EventTrigger.HideDemo, State.HideDemo)
                .permit(EventTrigger.ShowDetails, State.ShowDetails)
                .permit(EventTrigger.DownDetails, State.DownDetails)
                .permit(EventTrigger.UpDetails, State.UpDetails);

        // Edit, Close and GoToInvest each call the composer with the EventModel that fired them,
        // leave only through Idle, and ignore HideDetails and HideDemo so those triggers cause no
        // transition.
        config.configure(State.Edit)
                .onEntryFrom(editTrigger, mComposer::editInvest, EventModel.class)
                .permit(EventTrigger.Idle, State.Idle)
                .ignore(EventTrigger.HideDetails)
                .ignore(EventTrigger.HideDemo);

        config.configure(State.Close)
                .onEntryFrom(closeTrigger, mComposer::closeInvest, EventModel.class)
                .permit(EventTrigger.Idle, State.Idle)
                .ignore(EventTrigger.HideDetails)
                .ignore(EventTrigger.HideDemo);

        // permitReentry lets a second ReInvest exit and re-enter this state, so reinvest runs
        // again with the new EventModel. PositionFinish is ignored here, although PositionFinish
        // itself permits ReInvest in the other direction.
        config.configure(State.ReInvest)
                .permitReentry(EventTrigger.ReInvest)
                .onEntryFrom(reinvestTrigger, mComposer::reinvest, EventModel.class)
                .permit(EventTrigger.Idle, State.Idle)
                .ignore(EventTrigger.HideDetails)
                .ignore(EventTrigger.HideDemo)
                .ignore(EventTrigger.PositionFinish);

        config.configure(State.GoToInvest)
                .onEntryFrom(investTrigger, mComposer::goToInvest, EventModel.class)
                .permit(EventTrigger.Idle, State.Idle)
                .ignore(EventTrigger.HideDetails)
                .ignore(EventTrigger.HideDemo);

        // Each further SwitchFragment re-enters this state and calls showFragment again with the
        // new model, so consecutive fragment switches need no pass through Idle.
        config.configure(State.ShowFragment)
                .onEntryFrom(switchFragmentTrigger, mComposer::showFragment, EventModel.class)
                .permit(EventTrigger.SwitchAccount, State.SwitchAccount)
                .permit(EventTrigger.Search, State.ShowSearch)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.ShowActivity, State.ShowActivity)
                .permit(EventTrigger.LoadDataFinish, State.LoadDataFinish)
                .permit(EventTrigger.PositionFinish, State.PositionFinish)
                .permit(EventTrigger.OrderFinish, State.OrderFinish)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .permitReentry(EventTrigger.SwitchFragment)
                .permit(EventTrigger.HideDetails, State.HideDetails)
                .permit(EventTrigger.HideDemo, State.HideDemo)
                .permit(EventTrigger.ShowDetails, State.ShowDetails)
                .permit(EventTrigger.DownDetails, State.DownDetails)
                .permit(EventTrigger.UpDetails, State.UpDetails);


        // The three finish triggers are ignored while switching accounts, so results arriving now
        // never reach loadDataFinish, positionFinish or orderFinish; a repeated SwitchAccount
        // re-enters and calls switchAccount again.
        config.configure(State.SwitchAccount)
                .onEntry(mComposer::switchAccount)
                .ignore(EventTrigger.LoadDataFinish)
                .ignore(EventTrigger.PositionFinish)
                .ignore(EventTrigger.OrderFinish)
                .permitReentry(EventTrigger.SwitchAccount)
                .permit(EventTrigger.ShowActivity, State.ShowActivity)
                .permit(EventTrigger.SwitchFragment, State.ShowFragment)
                .permit(EventTrigger.Search, State.ShowSearch)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .permit(EventTrigger.Idle, State.Idle)
                .ignore(EventTrigger.HideDetails)
                .ignore(EventTrigger.HideDemo);

        // Search also drops the three finish triggers; from here only Idle or BackPressed move the
        // machine on, and a second Search has no transition.
        config.configure(State.ShowSearch)
                .onEntry(mComposer::showSearch)
                .ignore(EventTrigger.LoadDataFinish)
                .ignore(EventTrigger.PositionFinish)
                .ignore(EventTrigger.OrderFinish)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .ignore(EventTrigger.HideDetails)
                .ignore(EventTrigger.HideDemo);

        // showActivity receives the model from the ShowActivity trigger; as with the two success
        // states below, only Idle and BackPressed lead out.
        config.configure(State.ShowActivity)
                .onEntryFrom(showActivityTrigger, mComposer::showActivity, EventModel.class)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .ignore(EventTrigger.HideDetails)
                .ignore(EventTrigger.HideDemo);

        // The Prolongation trigger lands here, and its EventModel is passed to
        // prolongationSuccess.
        config.configure(State.ProlongationSuccess)
                .onEntryFrom(prolongationTrigger, mComposer::prolongationSuccess, EventModel.class)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .ignore(EventTrigger.HideDetails)
                .ignore(EventTrigger.HideDemo);

        // CloseInvestAfterRepayment is the only trigger into this state, so
        // closeInvestAfterRepaymentSuccess always gets that trigger's model.
        config.configure(State.CloseInvestAfterRepaymentSuccess)
                .onEntryFrom(closeInvestAfterRepaymentTrigger, mComposer::closeInvestAfterRepaymentSuccess, EventModel.class)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .ignore(EventTrigger.HideDetails)
                .ignore(EventTrigger.HideDemo);

        // networkConnection takes no argument; besides Idle and BackPressed, SwitchFragment leaves
        // directly for ShowFragment.
        config.configure(State.NetworkConnection)
                .onEntry(mComposer::networkConnection)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.SwitchFragment, State.ShowFragment)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .ignore(EventTrigger.HideDetails)
                .ignore(EventTrigger.HideDemo);

        // The lambda casts the entry argument to EventModel itself and reads mComposer only when
        // the state is entered. A second VerificationPhone here is ignored, so verificationPhone
        // runs once per entry; ShowConfirmFgmTrigger moves on to the confirmation state.
        config.configure(State.VerificationPhone)
                .onEntryFrom(verificationPhoneTrigger, object -> mComposer.verificationPhone((EventModel) object), EventModel.class)
                .permit(EventTrigger.Idle, State.Idle)
                .ignore(EventTrigger.VerificationPhone)
                .permit(EventTrigger.ShowConfirmFgmTrigger, State.ShowConfirmFgmState)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .ignore(EventTrigger.HideDetails)
                .ignore(EventTrigger.HideDemo);

        // Idle has no transition here, unlike every other configured state, so the way out is one
        // of the listed triggers. VerificationPhone returns to VerificationPhone and runs its
        // entry again with the new model. Repeated ShowConfirmFgmTrigger and PositionFinish are
        // ignored.
        config.configure(State.ShowConfirmFgmState)
                .onEntry(() -> mComposer.showConfirmFrg())
                .ignore(EventTrigger.ShowConfirmFgmTrigger)
                .ignore(EventTrigger.PositionFinish)
                .permit(EventTrigger.Search, State.ShowSearch)
                .permit(EventTrigger.ShowActivity, State.ShowActivity)
                .permit(EventTrigger.SwitchAccount, State.SwitchAccount)
                .permit(EventTrigger.SwitchFragment, State.ShowFragment)
                .permit(EventTrigger.VerificationPhone, State.VerificationPhone)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .ignore(EventTrigger.HideDetails)
                .ignore(EventTrigger.HideDemo);

        // Each BackPressed while here re-enters this state and calls onBackPressed again; only
        // Idle leaves.
        config.configure(State.BackPressed)
                .onEntry(mComposer::onBackPressed)
                .permitReentry(EventTrigger.BackPressed)
                .permit(EventTrigger.Idle, State.Idle)
                .ignore(EventTrigger.HideDetails)
                .ignore(EventTrigger.HideDemo);

        // HideDetails ignores itself, so hideDetails runs once per entry rather than on each
        // repeat. HideDemo permits HideDetails in turn, so the two states can alternate.
        config.configure(State.HideDetails)
                .onEntry(mComposer::hideDetails)
                .permit(EventTrigger.LoadDataFinish, State.LoadDataFinish)
                .permit(EventTrigger.PositionFinish, State.PositionFinish)
                .permit(EventTrigger.OrderFinish, State.OrderFinish)
                .permit(EventTrigger.ShowDetails, State.ShowDetails)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .permit(EventTrigger.Idle, State.Idle)
                .ignore(EventTrigger.HideDetails)
                .permit(EventTrigger.HideDemo, State.HideDemo);

        // Mirrors HideDetails with the two roles swapped, plus a VerificationPhone transition that
        // HideDetails lacks.
        config.configure(State.HideDemo)
                .onEntry(mComposer::hideDemo)
                .permit(EventTrigger.LoadDataFinish, State.LoadDataFinish)
                .permit(EventTrigger.PositionFinish, State.PositionFinish)
                .permit(EventTrigger.OrderFinish, State.OrderFinish)
                .permit(EventTrigger.ShowDetails, State.ShowDetails)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .permit(EventTrigger.Idle, State.Idle)
                .permit(EventTrigger.HideDetails, State.HideDetails)
                .ignore(EventTrigger.HideDemo)
                .permit(EventTrigger.VerificationPhone, State.VerificationPhone);

        // ShowDetails, DownDetails and UpDetails share one shape: entry calls the matching
        // composer method, HideDetails is ignored, and HideDemo, BackPressed or Idle lead out.
        // ShowDetails is reachable from Idle, InitDefault, ShowFragment, HideDetails and HideDemo.
        config.configure(State.ShowDetails)
                .onEntry(mComposer::showDetails)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .permit(EventTrigger.Idle, State.Idle)
                .ignore(EventTrigger.HideDetails)
                .permit(EventTrigger.HideDemo, State.HideDemo);

        // DownDetails and UpDetails are reachable only from Idle, InitDefault and ShowFragment.
        config.configure(State.DownDetails)
                .onEntry(mComposer::downDetails)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .permit(EventTrigger.Idle, State.Idle)
                .ignore(EventTrigger.HideDetails)
                .permit(EventTrigger.HideDemo, State.HideDemo);

        config.configure(State.UpDetails)
                .onEntry(mComposer::upDetails)
                .permit(EventTrigger.BackPressed, State.BackPressed)
                .permit(EventTrigger.Idle, State.Idle)
                .ignore(EventTrigger.HideDetails)
                .permit(EventTrigger.HideDemo, State.HideDemo);

        // Nothing above fires a trigger, so no entry action runs while the table is being built.
        return config;

    }

}
