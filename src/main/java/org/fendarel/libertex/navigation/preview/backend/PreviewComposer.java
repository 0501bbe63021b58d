/*
 * Coordinates the preview screen. Both bus events and direct fire calls go into
 * PreviewStateSegment, and its state entry actions call back into the package-private methods here
 * to show the fragment, open login or registration, or finish the activity. initialize binds the
 * common segment to the activity, starts the machine at Idle and registers for events, so it needs
 * the injected segments and context in place. Opening login or registration unregisters events,
 * after which bus events no longer reach this composer.
 */
package org.fendarel.libertex.navigation.preview.backend;

import android.os.Bundle;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.navigation.internal.core.BaseComposer;
import org.fendarel.libertex.navigation.internal.events.PreviewEvents;
import org.fendarel.libertex.navigation.internal.events.UiEvent;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.internal.ui.ViewModel;
import org.fendarel.libertex.navigation.login.LoginActivity_;
import org.fendarel.libertex.navigation.preview.PreviewActivity;
import org.fendarel.libertex.navigation.preview.ui.PreviewMainFragment_;
import org.fendarel.libertex.navigation.registration.FillingActivity_;

@EBean
public class PreviewComposer extends BaseComposer<PreviewEvents, ViewModel, State> {

    @Bean
    PreviewStateSegment mStateSegment;

    @RootContext
    PreviewActivity mContext;

    @Override
    public void subscribeEventError(ErrorMessage event) {
    }

    @Override
    public void subscribeEvent(PreviewEvents event) {
        // Bus events carry their own trigger and model, whereas fire always passes a null model.
        mStateSegment.updateState(event.getEventTrigger(), event.getEventModel());
    }

    @Override
    public void subscribeHideCrouton(UiEvent.HideCrouton event) {
        mCommonSegment.hideCrouton();
    }

    @Override
    public void subscribeGetAccount(AccountEvent.From.GetAccountData event) {

    }

    @AfterInject
    public void initialize() {
        mCommonSegment.setCurrentActivity(mContext);
        // Hands this composer to the state segment so that entry actions can call back here; at
        // Idle, only ShowPreview moves the machine.
        mStateSegment.init(this, State.Idle);
        mEventSegment.init(this);
    }

    void initFragmentStart() {
        // The fragment is created with an empty bundle and then built from mViewModel.
        currentFragment = (BaseModelFragment) mCommonSegment.initFragment(PreviewMainFragment_.class, Bundle.EMPTY);
        currentFragment.buildFragment(mViewModel);
    }

    void showLogin() {
        mCommonSegment.showActivity(LoginActivity_.class, Bundle.EMPTY, 0, true, true, 20, mContext);
        // Unregistering after switching screens stops this composer from handling further bus
        // events.
        mEventSegment.unregisterEvent();
    }

    void createAccount() {
        Bundle b = new Bundle();
        // The registration activity receives type_input_from as 30, and its showActivity arguments
        // differ from showLogin's (-1, true, false, 80).
        b.putInt("type_input_from", 30);
        mCommonSegment.showActivity(FillingActivity_.class, b, -1, true, false, 80, mContext);
        mEventSegment.unregisterEvent();
    }

    void onBackPressed(){
        // Runs as the BackPressed state's entry action; it ends the activity that
        // PreviewActivity.onBackPressed leaves open by skipping super.
        mContext.finish();
    }

    public void fire (EventTrigger eventState) {
        // Whether the trigger moves the machine, is ignored or is refused depends on the table in
        // PreviewStateSegment.getConfig.
        mStateSegment.updateState(eventState, null);
    }
}
