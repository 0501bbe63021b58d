/*
 * Coordinates the refill-balance screen. Triggers from the activity through fire, and RefillEvents
 * from the event bus, both go to RefillStateSegment, while the package-private step methods below
 * swap fragments, request the profile, or open the filling and confirm activities. The steps share
 * mViewModel, a RefillModel seeded from the activity intent, and currentFragment, which receives
 * State values through onConsume. initialize must run after injection so the segments know this
 * composer and activity before any trigger arrives. Ban-setting changes reach update once the
 * composer is handed to LxBanSettingHandler.
 */
package org.fendarel.libertex.navigation.refill.backend;

import static org.fendarel.libertex.navigation.refill.RefillConstants.ACCOUNT_INFO;
import static org.fendarel.libertex.navigation.refill.RefillConstants.PAYMENTS_METHODS;

import android.os.Bundle;
import android.widget.Button;

import com.orhanobut.dialogplus.DialogPlus;

import java.util.Observable;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.network.bansetting.LxBanSettingHandler;
import org.fendarel.libertex.domain.model.fxbank.Profile;
import org.fendarel.libertex.domain.model.rest.account.AccountInfo;
import org.fendarel.libertex.domain.model.rest.entity.payments.Payments;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.events.ShowEvent;
import org.fendarel.libertex.navigation.confirm.ConfirmActivity_;
import org.fendarel.libertex.navigation.internal.core.BaseComposer;
import org.fendarel.libertex.navigation.internal.events.EventModel;
import org.fendarel.libertex.navigation.internal.events.RefillEvents;
import org.fendarel.libertex.navigation.internal.events.RegistrationEvent;
import org.fendarel.libertex.navigation.internal.events.UiEvent;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.main.MainActivity_;
import org.fendarel.libertex.navigation.refill.RefillBalanceActivity;
import org.fendarel.libertex.navigation.refill.model.RefillModel;
import org.fendarel.libertex.navigation.refill.ui.RefillBalancePaymentFragment_;
import org.fendarel.libertex.navigation.refill.ui.RefillBalanceProcessFragment_;
import org.fendarel.libertex.navigation.registration.FillingActivity_;
import org.fendarel.libertex.navigation.registration.RegistrationType;

@EBean
public class RefillComposer extends
        BaseComposer<RefillEvents, RefillModel, State> {

    /*
    * It's a Optional parameter. It helps to make View-specific
    * operations or start another Activity for result
    * */
    @RootContext
    RefillBalanceActivity mContext;

    @Bean
    RefillStateSegment mStateSegment;


    @Override
    public void subscribeEvent(RefillEvents event) {
        mStateSegment.updateState(event.getEventTrigger(), event.getEventModel());
    }

    @Override
    public void subscribeHideCrouton(UiEvent.HideCrouton event) {
        mCommonSegment.hideCrouton();
    }

    @Override
    public void subscribeGetAccount(AccountEvent.From.GetAccountData event) {
        // Skips null events and events that arrive before the model exists; currentFragment must
        // already be set, since only the model is checked.
        if(mViewModel != null && event != null) {
            mViewModel.setAccountInfo(event.getAccountInfo());
            currentFragment.onConsume(State.AccountInfoChangedState, mViewModel);
        }
    }

    @Override
    public void subscribeEventError(ErrorMessage errorMsg) {
        // Hides progress first so the spinner does not stay behind the error popup.
        currentFragment.onConsume(State.HideProgress, null);
        final DialogPlus dialog = popupSegment.showErrorPopup(errorMsg, R.string.error_dialog_title, mContext);
        final Button negativeBtn = (Button) dialog.getFooterView().findViewById(R.id.negativeBtn);
        // The negative button only dismisses the popup; no state changes after an error.
        negativeBtn.setOnClickListener(view -> dialog.dismiss());
    }

    @AfterInject
    public void initialize() {
        mCommonSegment.setCurrentActivity(mContext);
        // The state segment starts at Idle, and the model is built before the composer is
        // registered for ban-setting updates.
        mStateSegment.init(this, State.Idle);
        mEventSegment.init(this); // prepare for Eventbus registration
        initRefillModel();
        LxBanSettingHandler.addNewComposer(this);
    }

    private void initRefillModel() {
        // Built only once; extras missing from the intent leave payments or account info null.
        if(mViewModel == null) {
            mViewModel = new RefillModel();
            mViewModel.setPayments((Payments) mContext.getIntent().getSerializableExtra(PAYMENTS_METHODS));
            mViewModel.setAccountInfo((AccountInfo) mContext.getIntent().getSerializableExtra(ACCOUNT_INFO));
        }
    }

    void initFragment(Class<? extends BaseModelFragment> fragmentClass, Bundle bundle) {
        // Remembers the class and replaces currentFragment; the new fragment is built from the
        // current mViewModel, so the model must be set first.
        mFragmentClass = fragmentClass;
        currentFragment = (BaseModelFragment) mCommonSegment.initFragment(fragmentClass, bundle, mContext);
        currentFragment.buildFragment(mViewModel);
    }

    void showRefillBalanceProcessFgm(EventModel eventModel) {
        // Replaces the model with the one carried by the event before the process fragment is
        // built from it.
        mViewModel = (RefillModel) eventModel.getViewModel();
        initFragment(RefillBalanceProcessFragment_.class, null);
    }

    void showPaymentCardFrg(EventModel eventModel) {
        // Hides progress on the outgoing fragment before it is replaced; the event's bundle goes
        // to the payment fragment.
        currentFragment.onConsume(State.HideProgress, mViewModel);
        initFragment(RefillBalancePaymentFragment_.class, eventModel.getBundle());
    }

    void beforeFilling() {
        // Requests the profile for the after-filling registration type; filling reads a Profile
        // from its own event's bundle.
        mEventSegment.sendEvent(new RegistrationEvent.To.GetProfile(RegistrationType.CreateAfterFillingAccount));
    }

    void filling(EventModel eventModel) {
        Profile profile = (Profile) eventModel.getBundle().getSerializable("profile");
        // Both branches store the profile; a profile that passes checkIsVerification leads to
        // ConfirmState, any other to FillingStatePrepare.
        if (!checkIsVerification(profile)){
            mViewModel.setProfile(profile);
            currentFragment.onConsume(State.FillingStatePrepare, mViewModel);
        }else{
            mViewModel.setProfile(profile);
            currentFragment.onConsume(State.ConfirmState, mViewModel);
        }
    }

    void showFilling(EventModel eventModel) {
        Bundle bundle = eventModel.getBundle();
        // Adds the origin codes and the current process payment to the event's bundle, which must
        // not be null, before opening FillingActivity_.
        bundle.putInt("type_register_from", 2);
        bundle.putInt("type_input_from", 40);
        bundle.putSerializable("field_process_payment", mViewModel.getProcessPayment());
        mCommonSegment.showActivity(FillingActivity_.class, bundle, 100, false, false, 30, mContext);
        currentFragment.onConsume(State.HideProgress, mViewModel);
    }

    /**
     * True only when the phone is unconfirmed (parses to 0), no passport is set, and first name,
     * last name, country, phone, city and birthday are all non-empty. For example,
     * isPhoneConfirmed "0" with an empty passport and all six fields filled gives true, while "1"
     * gives false. A non-numeric value makes parseInt throw NumberFormatException.
     */
    private boolean checkIsVerification(Profile profile){
       return (profile.getIsPhoneConfirmed() != null && Integer.parseInt(profile.getIsPhoneConfirmed()) == 0 && (profile.getPassport() == null || profile.getPassport().isEmpty())
                && (profile.getFirstName() != null && !profile.getFirstName().isEmpty())
                && profile.getLastName() != null && !profile.getLastName().isEmpty()
                && profile.getCountryIso3() != null && !profile.getCountryIso3().isEmpty()
                && profile.getPhone() != null && !profile.getPhone().isEmpty()
                && profile.getCity() != null && !profile.getCity().isEmpty()
                && profile.getBirthday() != null && !profile.getBirthday().isEmpty());
    }

    void showConfirmFrg() {
        Bundle bundle = new Bundle();
        // Passes the stored profile and process payment to ConfirmActivity_; unlike showFilling,
        // this does not hide progress.
        bundle.putSerializable("field_profile", mViewModel.getProfile());
        bundle.putSerializable("field_process_payment", mViewModel.getProcessPayment());
        mCommonSegment.showActivity(ConfirmActivity_.class, bundle, 0, false, false, -1, mContext);

    }

    @Override
    public void update(Observable o, Object arg) {
        // Every ban-setting change is forwarded as BanSettingCome; the observable and its argument
        // are not read.
        currentFragment.onConsume(State.BanSettingCome, mViewModel);
    }

    void updateInfoBonus(EventModel<RefillModel> eventModel) {
        // Only the reward amount is copied from the event's model; the rest of mViewModel is kept.
        mViewModel.setPayRewardAmount(eventModel.getViewModel().getPayRewardAmount());
        currentFragment.onConsume(State.InfoBonus, mViewModel);
    }

    void backPress() {
        // Reactivates the menu with a sticky event before leaving the screen.
        mEventSegment.sendStickyEvent(new ShowEvent.Menu.Activate());
        mCommonSegment.hideKeyboard(mContext);
        // When opened from a parent with code 60, going back opens MainActivity_ with the balance
        // flag set; a missing extra reads as -1 and just finishes. In both cases the event
        // registration is dropped afterwards.
        if (mContext.getIntent().getIntExtra("parent_activity_code", -1) == 60) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("field_show_balance", true);
            mCommonSegment.showActivity(MainActivity_.class, bundle, 0,
                    true, false, 40, mContext);
        } else {
            mContext.finish();
        }
        mEventSegment.unregisterEvent();
    }

    // Dispatch incoming event to another composer segment
    public void fire(EventTrigger eventState) {
        // Directly fired triggers carry no model, so the state segment gets null.
        mStateSegment.updateState(eventState, null);
    }
}
