/*
 * Runs the confirmation screen that either confirms passport data or confirms a phone number by
 * SMS, then sends the user on to payment or to the engagement bonus. Incoming ConfirmEvents are
 * passed to ConfirmStateSegment, which is handed this composer at initialize. The package-private
 * methods each step through: they update the shared ConfirmModel in mViewModel, swap fragments
 * through mCommonSegment, send outgoing events through mEventSegment, and show or hide the
 * activity's progress. The Profile and ProcessPayment are read from the activity's intent extras.
 * initFragmentStart or initEngagementFragment must run before any method that reads mViewModel or
 * currentFragment.
 */
package org.fendarel.libertex.navigation.confirm.backend;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.widget.Button;

import com.orhanobut.dialogplus.DialogPlus;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.fxbank.Profile;
import org.fendarel.libertex.domain.model.fxbank.confirm.ConfirmationRequestData;
import org.fendarel.libertex.domain.model.fxbank.confirm.EngagementRequestData;
import org.fendarel.libertex.domain.model.fxbank.confirm.PhoneData;
import org.fendarel.libertex.domain.model.registration.RegisterClientValidationMessages;
import org.fendarel.libertex.domain.model.registration.RegistrationValidation;
import org.fendarel.libertex.domain.model.registration.RegistrationValidationMessage;
import org.fendarel.libertex.domain.model.registration.ValidationConstraint;
import org.fendarel.libertex.domain.model.rest.account.AccountInfo;
import org.fendarel.libertex.domain.model.rest.account.AccountType;
import org.fendarel.libertex.domain.model.rest.entity.payments.ProcessPayment;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.domain.model.terminal.feature.FeatureEnum;
import org.fendarel.libertex.dto.LoginToLibertexResponseData;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.navigation.confirm.ConfirmActivity;
import org.fendarel.libertex.navigation.confirm.model.ConfirmModel;
import org.fendarel.libertex.navigation.confirm.model.ConfirmType;
import org.fendarel.libertex.navigation.confirm.ui.EngagementSmsFragment_;
import org.fendarel.libertex.navigation.internal.core.BaseComposer;
import org.fendarel.libertex.navigation.internal.core.SwitchAccountExecutor;
import org.fendarel.libertex.navigation.internal.events.ConfirmEvents;
import org.fendarel.libertex.navigation.internal.events.EventModel;
import org.fendarel.libertex.navigation.internal.events.RefillEvents;
import org.fendarel.libertex.navigation.internal.events.UiEvent;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.main.MainActivity_;
import org.fendarel.libertex.navigation.main.ui.segments.DrawerSegment;
import org.fendarel.libertex.navigation.refill.ui.RefillBalancePaymentFragment_;
import org.fendarel.xpoint.marketing.LxTealiumMonitor;

//@formatter:off
@EBean
public class ConfirmComposer extends 
		BaseComposer<ConfirmEvents, ConfirmModel, State> {

	/**
	 * Filled by the generated subclass only when the bean's context is a ConfirmActivity;
	 * otherwise it stays null.
	 */
	@RootContext
	ConfirmActivity mContext;

    @Bean
    DrawerSegment mDrawerSegment;

    @Bean
	ConfirmStateSegment mStateSegment;

    @Bean
    UserSegment mUserSegment;

	@Override
	public void subscribeEvent(ConfirmEvents event) {
		// Every incoming confirm event only drives the state machine; the composer's methods act
		// when the state segment reaches them.
		mStateSegment.updateState(event.getEventTrigger(), event.getEventModel());
	}

    @Override
    public void subscribeGetAccount(AccountEvent.From.GetAccountData event) {}

    @Override
	public void subscribeEventError(ErrorMessage error) {
        // The state is reset to Init unless both the engagement-bonus auth preference is set and
        // the EngagementBonus feature is allowed.
        if(!PrefUtils.getAuthPref().engagementBonus().get() || !PrefUtils.getIsAllow(FeatureEnum.EngagementBonus)) {
            mStateSegment.updateState(EventTrigger.Init, null);
        }
        mContext.hideProgress();
		final DialogPlus dialog = popupSegment.showErrorPopup(error, mContext);
		// The popup's negative button is wired by hand so that it dismisses the dialog.
		Button negativeBtn = (Button) dialog.getFooterView().findViewById(R.id.negativeBtn);
		negativeBtn.setOnClickListener(v -> dialog.dismiss());
	}

    @Override
    public void subscribeHideCrouton(UiEvent.HideCrouton event) {
        mCommonSegment.hideCrouton();
    }

    public void fire(EventTrigger eventState){
        mStateSegment.updateState(eventState, null);
    }

    /**
     * Starts the passport flow, so a model created here gets type CONFIRM_PASSPORT.
     */
    void initFragmentStart(Class<? extends BaseModelFragment> clazz, Bundle bundle) {
        initConfirmModel(ConfirmType.CONFIRM_PASSPORT);
        initFragment(clazz, bundle);
    }

    /**
     * Starts the phone flow, so a model created here gets type CONFIRM_PHONE.
     */
    void initEngagementFragment(Class<? extends BaseModelFragment> clazz, Bundle bundle) {
        initConfirmModel(ConfirmType.CONFIRM_PHONE);
        initFragment(clazz, bundle);
    }

    void showSmsVerificationFrg(EventModel eventModel) {
        ConfirmModel confirmModel = (ConfirmModel) eventModel.getViewModel();
        // Only the phone is copied from the event's model; the request id and type already held in
        // mViewModel are kept.
        mViewModel.setValuePhone(confirmModel.getValuePhone());
        initFragment(EngagementSmsFragment_.class, null);
    }

	void initFragment(Class<? extends BaseModelFragment> clazz, Bundle bundle) {
        mCommonSegment.hideKeyboard(mContext);
        // mFragmentClass and currentFragment are recorded so that later onConsume calls reach the
        // fragment now shown.
        mFragmentClass = clazz;
        this.currentFragment = (BaseModelFragment) mCommonSegment.initFragment(clazz, bundle);
        this.currentFragment.buildFragment(mViewModel);
	}

	/**
	 * Runs after injection, so every segment field is already set when the state segment starts in
	 * Idle.
	 */
	@AfterInject
	public void initialize() {
        mCommonSegment.setCurrentActivity(mContext);
		mStateSegment.init(this, State.Idle);
		mEventSegment.init(this);
	}

    private void initConfirmModel(ConfirmType confirmType) {
        // The model is built only once. If initFragmentStart runs and then initEngagementFragment,
        // the type stays CONFIRM_PASSPORT.
        if(mViewModel == null) {
            Profile profile = getProfile();
            mViewModel = new ConfirmModel();
            mViewModel.setType(confirmType);
            if(profile != null && profile.getPhone() != null) {
                mViewModel.setValuePhone(profile.getPhone());
            } else {
                // With no profile or no phone, an empty string is stored so that later
                // getValuePhone calls do not return null.
                mViewModel.setValuePhone("");
            }
        }
    }

    void sendConfirmValue() {
        mCommonSegment.hideKeyboard(mContext);
        mContext.showProgress();
        // The boolean flag passed with the event is true only when the model's type is
        // CONFIRM_PHONE.
        mEventSegment.sendEvent(
                new ConfirmEvents.To
                        .UpdateProfileConfirm(mUserSegment.getUpdateProfile(getProfile(), mViewModel),
                        mViewModel.getType().equals(ConfirmType.CONFIRM_PHONE)));
    }

    // A phone confirmation with a request id goes on to the SMS code step, anything else goes straight to payment
    void confirmValueWas(EventModel eventModel) {
        // The request id comes from the response bundle and may be null.
        mViewModel.setRequestId(eventModel.getBundle().getString("field_request_id"));
        // A request id of "  " trims to empty, so it takes the payment branch even for a phone
        // confirmation.
        if(mViewModel.getRequestId() != null && !mViewModel.getRequestId().trim().isEmpty() && mViewModel.getType() == ConfirmType.CONFIRM_PHONE) {
            currentFragment.onConsume(State.ConfirmValueWasSendSuccess, mViewModel);
        } else {
            mEventSegment.sendEvent(new RefillEvents.To.FxBankPayments(getProcessPayment()));
        }
        mContext.hideProgress();
    }

    void sendCode(EventModel eventModel) {
        mCommonSegment.hideKeyboard(mContext);
        // Pairs the request id stored in confirmValueWas with the code the user typed.
        ConfirmationRequestData confirmationRequestData =
                new ConfirmationRequestData(
                        mViewModel.getRequestId(), eventModel.getBundle().getString("field_key_code"));
        mEventSegment.sendEvent(
                new ConfirmEvents.To
                        .ValidateProfile(confirmationRequestData,
                        getProcessPayment(),
                        PrefUtils.getAuthPref().engagementBonus().get() && !PrefUtils.getIsAllow(FeatureEnum.EngagementBonus)));
        mContext.showProgress();
    }

    void changePhone(EventModel eventModel) {
        // Takes the phone from the profile returned in the event bundle, then re-enters the
        // Engagement step with it.
        Profile profile = (Profile) eventModel.getBundle().getSerializable("field_profile");
        mViewModel.setValuePhone(profile.getPhone());
        mStateSegment.updateState(EventTrigger.Engagement, null);
        mContext.hideProgress();
    }

    void engagementAdd(){
        // Sends the phone currently in the model, which may be an empty string when the profile
        // had none.
        mEventSegment.sendEvent(new ConfirmEvents.To.EngagementBonus(new EngagementRequestData(new PhoneData(mViewModel.getValuePhone()))));
        mContext.showProgress();
    }

	void switchAccount(){
        // The server gives the wait in seconds, so a wait time of 3 becomes a 3000 ms delay before
        // the account check.
        int timeWaitMillis = mCommonSegment.getServerSetting().getEngagementBonusWaitTime() * 1000;
        new Handler().postDelayed(
              () -> {
                  AccountType accountType = AuthDataContext.getInstance().getAccountType();
                  boolean accountDemo = AccountType.Demo.equals(accountType) ? true : false;

                  // A non-demo account needs no switch: the deposit toast is queued and the app
                  // returns to the main screen at once.
                  if (!accountDemo) {
                      String engagementToast = String.format(
                              mCommonSegment.el(R.string.engagement_toast), mCommonSegment.getServerSetting().getEngagementBonusSize());

                      // The toast is posted one second later, so it appears after startSwitch has
                      // finished this activity and opened MainActivity_.
                      new Handler().postDelayed(
                              () -> mCommonSegment.showSuperToast(R.layout.toast_info,
                                      mCommonSegment.el(R.string.engagement_money_deposited),
                                      Html.fromHtml(engagementToast).toString(),
                                      5000,
                                      MainActivity_.class), 1000);

                      startSwitch();
                  } else {
                      // A demo account is switched through SwitchAccountExecutor, which is
                      // registered as a subscriber so it receives the switch responses.
                      SwitchAccountExecutor switchAccountExecutor = new SwitchAccountExecutor();
                      mEventSegment.registerSubscriber(switchAccountExecutor);
                      switchAccountExecutor.startSwitchAccount( accountType, new SwitchAccountExecutor.CallbackState() {
                          @Override
                          public void requestFail(ErrorMessage errorMessage) {
                              // On failure the executor is unregistered and the user stays on this
                              // screen with an error popup.
                              switchAccountExecutor.unregister();
                              final DialogPlus dialog = popupSegment.showErrorPopup(errorMessage, mContext);
                              Button negativeBtn = (Button) dialog.getFooterView().findViewById(R.id.negativeBtn);
                              negativeBtn.setOnClickListener(v -> dialog.dismiss());
                              mContext.hideProgress();
                          }

                          @Override
                          public void successSwitch(AccountInfo accountInfo) {
                              String engagementToast = String.format(
                                      mCommonSegment.el(R.string.engagement_toast), mCommonSegment.getServerSetting().getEngagementBonusSize());

                              new Handler().postDelayed(
                                      () -> mCommonSegment.showSuperToast(R.layout.toast_info,
                                              mCommonSegment.el(R.string.engagement_money_deposited),
                                              Html.fromHtml(engagementToast).toString(),
                                              5000,
                                              MainActivity_.class), 1000);

                              // The drawer's list is refreshed and its account changed before
                              // leaving, so the main screen shows the switched account.
                              mDrawerSegment.getAdapter().notifyDataSetChanged();
                              mDrawerSegment.changeAccount();
                              startSwitch();
                          }

                          @Override
                          public void noSuid(boolean isLxIntegration, LoginToLibertexResponseData data) {
                              // With no suid, the executor is only unregistered; progress is not
                              // hidden on this path.
                              switchAccountExecutor.unregister();
                          }
                      });
                  }
              }, timeWaitMillis);
	}

    void startSwitch(){
        // Finishes this activity, opens MainActivity_, then returns the state machine to Idle.
        mContext.finish();
        mCommonSegment.showActivity(MainActivity_.class, null, -1, true, true, -1, mContext);
        mStateSegment.updateState(EventTrigger.Idle, null);
        mContext.hideProgress();
    }

    void updateGui(EventModel eventModel) {
        // The event's model replaces the shared one, and the fragment is given it before the state
        // goes back to Init.
        mViewModel = (ConfirmModel) eventModel.getViewModel();
        currentFragment.onConsume(State.UpdateViewModel, mViewModel);
        mStateSegment.updateState(EventTrigger.Init, null);
    }


    void goToPayment(EventModel eventModel){
        // Events are unregistered before the payment fragment is shown, so this composer stops
        // handling later events.
        mEventSegment.unregisterEvent();
        mCommonSegment.initFragment(RefillBalancePaymentFragment_.class, eventModel.getBundle());
        mStateSegment.updateState(EventTrigger.Idle, null);
        mContext.hideProgress();
    }

    void parseValidationError(EventModel<ConfirmModel> eventModel) {
        RegisterClientValidationMessages ruleMsg = (RegisterClientValidationMessages) eventModel.getBundle().getSerializable("validation_error");
        RegistrationValidation newValidation = parseToRegistrationValidationMessage(ruleMsg);
        mViewModel.setValidation(newValidation);
        // The fragment gets the whole error array, but only the first violation's message goes to
        // the error popup.
        currentFragment.onConsume(State.ValidationError, mViewModel);
        String msg = newValidation.getErrors()[0].getErrorMsg();
        Integer errorCode = -1;
        ErrorMessage errorMessage = null;
        try {
            errorMessage = new ErrorMessage(msg, errorCode);
        } finally {
            // The LxTealiumMonitor call sits in finally, so the message and the code -1 are
            // reported even if building the ErrorMessage throws.
            LxTealiumMonitor.aspectOf().ajc$after$org_fendarel_xpoint_marketing_LxTealiumMonitor$10$cd854f6e(msg, errorCode);
        }
        // Reuses the shared error path; that path may already reset the state to Init, and the
        // next line does so unconditionally.
        subscribeEventError(errorMessage);
        mStateSegment.updateState(EventTrigger.Init, null);
        mContext.hideProgress();
    }

    /**
     * Copies each constraint's parameter name and message into a same-sized array in the same
     * order. Zero constraints give an empty array.
     */
    RegistrationValidation parseToRegistrationValidationMessage(RegisterClientValidationMessages ruleMsg) {
        ValidationConstraint[] outViolationArr = ruleMsg.getValidationConstraints();
        int size = outViolationArr.length;
        RegistrationValidation newValidation = new RegistrationValidation();
        RegistrationValidationMessage[] arrayValidation = new RegistrationValidationMessage[size];
        String fieldName;
        String msgError;
        for(int i=0; i<size; i++) {
            fieldName = outViolationArr[i].getParameterName();
            msgError = outViolationArr[i].getErrorMessage();
            arrayValidation[i] = new RegistrationValidationMessage(fieldName, msgError);
        }
        newValidation.setErrors(arrayValidation);
        return newValidation;
    }

    void backPressed() {
        // The activity is removed from the common segment's registry before it is finished.
        mCommonSegment.removeActivity(mContext.getClass());
        mContext.finish();
        mContext.hideProgress();
    }

    private Profile getProfile() {
        // Reads the profile under the field_profile key; the intent must carry extras.
        return (Profile) mContext.getIntent().getExtras().getSerializable("field_profile");
    }

    private ProcessPayment getProcessPayment() {
        // Reads the payment under the field_process_payment key, the same intent extras getProfile
        // reads.
        return (ProcessPayment) mContext.getIntent().getExtras().getSerializable("field_process_payment");
    }
}
