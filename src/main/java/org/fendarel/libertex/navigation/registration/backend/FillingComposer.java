/*
 * Runs the registration and account-opening flow of FillingActivity. Each incoming
 * RegistrationEvent is forwarded as a trigger to FillingStateSegment, which is initialised with
 * this composer. The package-private methods carry out the steps: sending requests through the
 * event segment, swapping fragments, toggling progress and opening other activities. The form's
 * FillingViewModel is shared state; it is loaded from and saved to StorageRegistrationForm. Flags
 * on this object carry progress between asynchronous replies, and the login paths poll for account
 * data every 100 ms before leaving the screen.
 */
package org.fendarel.libertex.navigation.registration.backend;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import com.orhanobut.dialogplus.DialogPlus;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.fxbank.Profile;
import org.fendarel.libertex.domain.model.registration.CreateAccountRequestData;
import org.fendarel.libertex.domain.model.registration.RegisterClientRequestData;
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
import org.fendarel.libertex.events.DataEvent;
import org.fendarel.libertex.events.FxBankEvent;
import org.fendarel.libertex.events.FxBankPaymentsEvent;
import org.fendarel.libertex.navigation.confirm.ConfirmActivity_;
import org.fendarel.libertex.navigation.internal.core.BaseComposer;
import org.fendarel.libertex.navigation.internal.core.SwitchAccountExecutor;
import org.fendarel.libertex.navigation.internal.events.EventModel;
import org.fendarel.libertex.navigation.internal.events.RefillEvents;
import org.fendarel.libertex.navigation.internal.events.RegistrationEvent;
import org.fendarel.libertex.navigation.internal.events.UiEvent;
import org.fendarel.libertex.navigation.internal.ui.BaseActivity;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.login.LoginActivity_;
import org.fendarel.libertex.navigation.main.MainActivity_;
import org.fendarel.libertex.navigation.refill.ui.RefillBalancePaymentFragment_;
import org.fendarel.libertex.navigation.registration.FillingActivity;
import org.fendarel.libertex.navigation.registration.RegistrationType;
import org.fendarel.libertex.navigation.registration.models.FillingViewModel;
import org.fendarel.libertex.navigation.registration.models.StorageRegistrationForm;
import org.fendarel.libertex.navigation.registration.ui.OpeningAccountFragment_;
import org.fendarel.libertex.navigation.registration.ui.RegistrationFragment_;
import org.fendarel.libertex.navigation.registration.ui.RegistrationSuccessFragment_;
import org.fendarel.libertex.navigation.registration.ui.location.RegistrationListFragment_;

/**
 * AndroidAnnotations bean tied to the activity's context. mViewModel, mFragmentClass,
 * currentFragment, mCommonSegment, mEventSegment and popupSegment are not declared here, so they
 * come from BaseComposer.
 */
@EBean
public class FillingComposer extends BaseComposer<RegistrationEvent, FillingViewModel, State> {

    /**
     * Injected root context. All progress, finish and intent reads go through this activity, so
     * the composer only works inside FillingActivity.
     */
    @RootContext
    FillingActivity mContext;

    @Bean
    FillingStateSegment mStateSegment;

    @Bean
    UserSegment mUserSegment;

    /**
     * Set by sendRequestRegisterClient and cleared on success, validation error, bad status, a
     * non-401 error or back press. While it is set, back press only cancels the wait and stays on
     * the form.
     */
    private boolean isSendRequest;
    /**
     * Set once by subscribeGetAccount and never reset here. Both polling loops wait on it.
     */
    private boolean isAccountData = false;
    /**
     * Set only by sendCreateAccount for CreateAfterFillingAccount. It makes profileInfoCome route
     * to payment or confirmation instead of refilling the form.
     */
    private boolean isNeedConfirm = false;
    /**
     * Registration type from the intent extra "type_input_from", or -1 when the extra is absent.
     * It is reapplied to every view model rebuilt from a profile.
     */
    private int mType;

    @Override
    public void subscribeEvent(RegistrationEvent event) {
        // Logs the trigger, the event and the state it arrives in, before the transition.
        LxLog.e("qa", "trigger = " + event.getEventTrigger() + " event = " + event.toString() + " " + mStateSegment.getState());
        // Every registration event becomes a state transition, with the event's model passed on as
        // payload.
        mStateSegment.updateState(event.getEventTrigger(), event.getEventModel());
    }

    @Override
    public void subscribeHideCrouton(UiEvent.HideCrouton event) {
        mCommonSegment.hideCrouton();
    }

    @Override
    public void subscribeGetAccount(AccountEvent.From.GetAccountData event) {
        isAccountData = true;
    }

    @Override
    public void subscribeEventError(ErrorMessage message) {
        // Only code 401 is skipped; a null code is handled like any other error.
        if ((message.getCode() == null) || ((message.getCode() != null) && (401 != message.getCode()))
                ) {
            // Clears the pending flag so the next back press leaves normally, then returns the
            // state machine to Idle before showing the popup.
            isSendRequest = false;
            mContext.hideProgress();
            mStateSegment.updateState(EventTrigger.Idle, null);
            final DialogPlus dialog = popupSegment.showErrorPopup(message, mContext);
            Button negative = (Button) dialog.getFooterView().findViewById(R.id.negativeBtn);
            // The popup's negative button only dismisses it; the state has already been reset
            // above.
            negative.setOnClickListener(v -> {
                dialog.dismiss();
            });
        }
    }

    /**
     * Runs after injection, so mContext and both segments are set. The model is prepared before
     * the event and state segments are initialised, and the state machine starts in Idle.
     */
    @AfterInject
    public void initialize() {
        initFillingModel();
        mCommonSegment.setCurrentActivity(mContext);
        mEventSegment.init(this);
        mStateSegment.init(this, State.Idle);
    }

    /**
     * Two paths. CreateAfterFillingAccount first asks for the profile and sets isNeedConfirm, so
     * profileInfoCome decides between payment and confirmation. Other types send CreateAccount
     * right away, with the real/demo flag taken from the stored form.
     */
    void sendCreateAccount() {
        if (mViewModel.getRegistrationType() == RegistrationType.CreateAfterFillingAccount) {
            mEventSegment.sendEvent(new RegistrationEvent.To.GetProfile(RegistrationType.CreateAccount));
            isNeedConfirm = true;
        } else {
            mContext.showProgress();
            CreateAccountRequestData body = new CreateAccountRequestData(StorageRegistrationForm.getInstance(mContext).getIsRealAccount());
            mEventSegment.sendEvent(new RegistrationEvent.To.CreateAccount(body));
        }
    }

    /**
     * Counts the profile as verified if the phone flag parses to 1 or the passport is non-empty.
     * For example, "1" with a null passport gives true, and "0" with an empty passport gives
     * false. A non-numeric phone flag makes parseInt throw.
     */
    private boolean checkIsVerification(Profile mProfile) {
        return (mProfile.getIsPhoneConfirmed() != null && Integer.parseInt(mProfile.getIsPhoneConfirmed()) == 1)
                || ((mProfile.getPassport() != null) && (!mProfile.getPassport().isEmpty()));
    }

    /**
     * Reads the payment passed to the activity under "field_process_payment"; it is sent on
     * unchanged.
     */
    private ProcessPayment getProcessPayment() {
        return (ProcessPayment) mContext.getIntent().getExtras().getSerializable("field_process_payment");
    }

    /**
     * Cancels all requests before deciding where back leads. The stored form is cleared for
     * register type 2 and for account creation, unless the user is leaving the location list. That
     * list returns to the form, which reloads the stored data, so clearing it would lose the
     * entries.
     */
    void initBackPressed() {
        mCommonSegment.hideKeyboard(mContext);
        mEventSegment.sendEvent(new RegistrationEvent.StopAllRequest());
        if ((mContext.getRegisterType() == 2)
                || (mViewModel.getRegistrationType().equals(RegistrationType.CreateAccount))
                || (mViewModel.getRegistrationType().equals(RegistrationType.CreateAfterFillingAccount))) {
            if (!RegistrationListFragment_.class.equals(mFragmentClass)) {
                StorageRegistrationForm.getInstance(mContext).clearFormData();
            }
        }

        if (mFragmentClass != null) {
            // Back from the location list reloads the saved form and re-enters the registration
            // form state.
            if (mFragmentClass.equals(RegistrationListFragment_.class)) {
                mViewModel = StorageRegistrationForm.getInstance(mContext).loadFormData();
                mStateSegment.updateState(EventTrigger.RegistrationInit, null);
            } else if (mFragmentClass.equals(RegistrationFragment_.class)) {
                // With a request pending, back only drops the progress and returns to Idle,
                // keeping the user on the form.
                if (isSendRequest) {
                    mContext.hideProgress();
                    mStateSegment.updateState(EventTrigger.Idle, null);
                } else {
                    // The screen may be left when an account is being created or either
                    // registration feature is enabled. Otherwise back moves to the opening-account
                    // screen.
                    if ((mViewModel.getRegistrationType().equals(RegistrationType.CreateAccount))
                            || (mViewModel.getRegistrationType().equals(RegistrationType.CreateAfterFillingAccount))
                            || (PrefUtils.getIsAllow(FeatureEnum.RegReal))
                            || (PrefUtils.getIsAllow(FeatureEnum.RegDemo))) {
                        if (mViewModel.getRegistrationType().equals(RegistrationType.CreateAfterFillingAccount)) {
                            mContext.finish();
                        } else if (((!PrefUtils.getIsAllow(FeatureEnum.RegReal))
                                && (PrefUtils.getIsAllow(FeatureEnum.RegDemo)))
                                || ((PrefUtils.getIsAllow(FeatureEnum.RegReal))
                                && (!PrefUtils.getIsAllow(FeatureEnum.RegDemo)))) {
                            mContext.finish();
                            mCommonSegment.showActivity(LoginActivity_.class, null, 20,
                                    true, false, 40, mContext);
                        } else {
                            openMainActivity();
                        }
                    } else {
                        mStateSegment.updateState(EventTrigger.OpeningAccountInit, null);
                    }

                }
                // Cleared after every RegistrationFragment_ branch, including the pending-request
                // one.
                isSendRequest = false;
            } else if ((mFragmentClass.equals(OpeningAccountFragment_.class))
                    || ((mFragmentClass.equals(RegistrationSuccessFragment_.class)
                        && (!mViewModel.getRegistrationType().equals(RegistrationType.CreateAfterFillingAccount))))) {
                mStateSegment.updateState(EventTrigger.Idle, null);
                mCommonSegment.removeActivity(mContext.getClass());
                mContext.finish();
                mCommonSegment.showActivity(LoginActivity_.class, null, 20, true,
                    false, 40, mContext);
            } else if (mFragmentClass.equals(RegistrationSuccessFragment_.class)) {
                mCommonSegment.removeActivity(mContext.getClass());
                mContext.finish();
            }
        } else {
            // No fragment has been shown yet, so there is nothing to step back through.
            mContext.finish();
        }
    }

    /**
     * The executor is registered both on the default EventBus and with the event segment. The
     * failure and missing-suid callbacks unregister it and post an error event. The success
     * callback opens the main screen.
     */
    void switchAccount() {
        mContext.showProgress();

        final SwitchAccountExecutor switchAccountExecutor = new SwitchAccountExecutor();
        EventBus.getDefault().register(switchAccountExecutor);
        // The switch starts from the account type currently held in AuthDataContext.
        AccountType accountType = AuthDataContext.getInstance().getAccountType();
        mEventSegment.registerSubscriber(switchAccountExecutor);
        switchAccountExecutor.startSwitchAccount(accountType, new SwitchAccountExecutor.CallbackState() {
            @Override
            public void requestFail(ErrorMessage errorMessage) {
                switchAccountExecutor.unregister();
                mEventSegment.sendEvent(new UiEvent.ErrorMessageEvent(errorMessage));
            }

            @Override
            public void successSwitch(AccountInfo accountInfo) {
                openMainActivity();
            }

            @Override
            public void noSuid(boolean switchToReal, LoginToLibertexResponseData response) {
                switchAccountExecutor.unregister();
                mEventSegment.sendEvent(
                        new UiEvent.ErrorMessageEvent(
                                new ErrorMessage(mCommonSegment.el(R.string.registration_error_no_suid), -1)));
            }
        });

    }

    /**
     * Same login steps as prepareOpenMainActivity, but it clears the stored form (CreateAccount
     * only) and then waits for account data before requesting payments instead of opening the main
     * screen.
     */
    void startPayment(EventModel eventModel) {
        mEventSegment.sendEvent(new RegistrationEvent.StopAllRequest());
        // The login response travels in the bundle under "login_to_libertex"; the auth context is
        // updated from it together with the current form.
        LoginToLibertexResponseData response = (LoginToLibertexResponseData) eventModel.getBundle().getSerializable("login_to_libertex");
        mUserSegment.updateAuthDataContext(response, mViewModel);
        mEventSegment.sendEvent(new AccountEvent.To.SoftLogin());
        LxLog.e("qa", "checkAccountData = " + isAccountData);
        mEventSegment.sendEvent(new AccountEvent.To.UpdateUserProfile());
        clearFormData();
        goToPayment();

    }

    // Retries until the account data has arrived
    final void goToPayment() {
        if (isAccountData) {
            mEventSegment.sendEvent(new FxBankPaymentsEvent(null, true, true, 60));
        } else {
            // Polls on a Handler bound to the calling thread's looper with no limit. If account
            // data arrives after 350 ms, checks run at 0, 100, 200, 300 and 400 ms, and the fifth
            // check proceeds.
            new Handler().postDelayed(() -> goToPayment(), 100);
        }
    }

    /**
     * The target activity and its flags come from bundle keys "extra.activity.class",
     * "extra.should.finish" and "extra.clear.stack". The whole bundle is passed on to the new
     * activity.
     */
    void showActivity(EventModel<FillingViewModel> eventModel) {
        // Register type 2 clears the stored form before leaving.
        if (mContext.getRegisterType() == 2) {
            StorageRegistrationForm.getInstance(mContext).clearFormData();
        }
        mStateSegment.updateState(EventTrigger.Idle, null);
        Bundle bundle = eventModel.getBundle();
        Class<? extends BaseActivity> activityClass = (Class<? extends BaseActivity>) bundle.getSerializable("extra.activity.class");
        mCommonSegment.showActivity(activityClass, bundle, 30, bundle.getBoolean("extra.should.finish"),
                bundle.getBoolean("extra.clear.stack"), 60, mContext);
        mContext.hideProgress();
    }

    /**
     * Cancels pending requests, stores the login response in the auth context, starts a soft login
     * and a profile update, then waits for account data.
     */
    void prepareOpenMainActivity(EventModel eventModel){
        mEventSegment.sendEvent(new RegistrationEvent.StopAllRequest());
        LoginToLibertexResponseData response = (LoginToLibertexResponseData) eventModel.getBundle().getSerializable("login_to_libertex");
        mUserSegment.updateAuthDataContext(response, mViewModel);
        mEventSegment.sendEvent(new AccountEvent.To.SoftLogin());
        LxLog.e("qa", "checkAccountData = " + isAccountData);
        mEventSegment.sendEvent(new AccountEvent.To.UpdateUserProfile());
        checkAccountData();
    }

    // Retries until the account data has arrived
    final void checkAccountData() {
        if (isAccountData) {
            openMainActivity();
        } else {
            new Handler().postDelayed(() -> checkAccountData(), 100);
        }
    }

    /**
     * Opens the main screen with the same flag positions that showActivity fills from
     * "extra.should.finish" and "extra.clear.stack", both true here. The stored form is cleared
     * first only for CreateAccount.
     */
    private void openMainActivity() {
        clearFormData();
        mCommonSegment.showActivity(MainActivity_.class, Bundle.EMPTY,
                0, true, true, -1, mContext);
        mContext.hideProgress();
    }

    /**
     * RegisterClient continues by logging in to obtain a suid; every other type switches account
     * instead.
     */
    void startToWork() {
        if (RegistrationType.RegisterClient.equals(mViewModel.getRegistrationType())) {
            mStateSegment.updateState(EventTrigger.LoginToLibertexGetSuid, null);
        } else {
            mStateSegment.updateState(EventTrigger.SwitchAccount, null);
        }
    }

    /**
     * The login request carries the real/demo choice from the stored form.
     */
    void loginToLibertex() {
        mEventSegment.sendEvent(new FxBankEvent.To.LoginToLibertexGetSuid(StorageRegistrationForm.getInstance(mContext).getIsRealAccount()));
        mContext.showProgress();
    }

    /**
     * Adopts the submitted form, then sends a profile built from it together with its registration
     * type.
     */
    void sendUpdateProfile(EventModel<FillingViewModel> eventModel) {
        mViewModel = eventModel.getViewModel();
        mContext.showProgress();
        mEventSegment.sendEvent(new RegistrationEvent.To.UpdateProfile(mUserSegment.createProfile(mViewModel), mViewModel.getRegistrationType()));
    }

    /**
     * Public entry for firing a trigger that has no payload.
     */
    public void fire(EventTrigger eventState) {
        mStateSegment.updateState(eventState, null);
    }

    /**
     * Keeps the current form when the event brings none, so the list opens over the existing data.
     */
    void showLocationList(EventModel<FillingViewModel> eventModel) {
        if (eventModel.getViewModel() != null) {
            mViewModel = eventModel.getViewModel();
        }
        initFragment(RegistrationListFragment_.class, eventModel.getBundle());
    }

    /**
     * Stores the form's email as the login and announces it. CreateAccount skips the success
     * screen, clears the stored form and switches account; every other type shows the success
     * fragment.
     */
    void initSuccess() {
        isSendRequest = false;
        AuthDataContext.getInstance().setLogin(mViewModel.getEmail());
        mEventSegment.sendEvent(new DataEvent.UpdateLogin());

        if (!RegistrationType.CreateAccount.equals(mViewModel.getRegistrationType())) {
            initFragment(RegistrationSuccessFragment_.class, null);
        } else {
            StorageRegistrationForm.getInstance(mContext).clearFormData();
            mStateSegment.updateState(EventTrigger.SwitchAccount, null);
        }
    }

    /**
     * The account id comes from "account_id"; Bundle.getLong gives 0 when the key is missing.
     */
    void sendRequestCheckStatusCreate(EventModel<FillingViewModel> eventModel) {
        LxLog.e("qa", "sendRequestCheckStatusCreate = " + eventModel.getBundle().getLong("account_id"));
        mEventSegment.sendEvent(new RegistrationEvent.To
                .StartCheckClientStatus(eventModel
                .getBundle()
                .getLong("account_id"), StorageRegistrationForm.getInstance(mContext).getIsRealAccount()));
    }

    /**
     * Marks a request as pending so back press cancels it. The body's account gets the real/demo
     * flag and the async flag before it is sent.
     */
    void sendRequestRegisterClient(EventModel<FillingViewModel> eventModel) {
        mViewModel = eventModel.getViewModel();
        LxLog.e("qa", "2type = " + mViewModel.getRegistrationType());
        mContext.showProgress();
        isSendRequest = true;
        boolean isReal = StorageRegistrationForm.getInstance(mContext).getIsRealAccount();
        RegisterClientRequestData body = new RegisterClientRequestData(mUserSegment.createRegisterClient(isReal, mViewModel));
        body.getAccount().setReal(isReal);
        body.getAccount().setAsync(true);
        mEventSegment.sendEvent(new RegistrationEvent.To.RegisterClient(body));
    }

    /**
     * Two modes. With "should_update_default" true, only the fact country ISO3 is copied into the
     * existing form and the fragment gets UpdateLocationDefaul. Otherwise the whole form is
     * replaced and the fragment gets UpdateViewModel.
     */
    void updateViewModel(EventModel<FillingViewModel> eventModel) {
        mStateSegment.updateState(EventTrigger.Idle, null);
        if ((eventModel.getBundle() != null) && (eventModel.getBundle().getBoolean("should_update_default"))) {
            mViewModel.setFactCountryIso3(eventModel.getViewModel().getFactCountryIso3());
            currentFragment.onConsume(State.UpdateLocationDefaul, mViewModel);
        } else {
            mViewModel = eventModel.getViewModel();
            LxLog.e("qa", "birth = " + mViewModel.getDateOfBirth());
            currentFragment.onConsume(State.UpdateViewModel, mViewModel);
        }
    }

    /**
     * Recreates the registration fragment from the intent extras first, so the updated model
     * reaches the new fragment.
     */
    void updateLocation(EventModel<FillingViewModel> eventModel) {
        initFragment(RegistrationFragment_.class);
        updateViewModel(eventModel);
    }

    /**
     * With isNeedConfirm set, a verified profile goes straight to the payment request and an
     * unverified one is sent to ConfirmActivity_ after this activity closes and unregisters.
     * Otherwise the form is rebuilt from the profile and shown. For demo accounts it is also
     * pushed straight back as a profile update.
     */
    void profileInfoCome(EventModel<FillingViewModel> eventModel) {
        Profile mProfile = (Profile) eventModel.getBundle().getSerializable("profile");
        if (isNeedConfirm) {
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("field_profile", mUserSegment.createProfile(mViewModel));
            mBundle.putSerializable("field_process_payment", getProcessPayment());
            if (checkIsVerification(mProfile)) {
                mEventSegment.sendEvent(new RefillEvents.To.FxBankPayments(getProcessPayment()));
            } else {
                mContext.finish();
                mCommonSegment.showActivity(ConfirmActivity_.class, mBundle, 0
                        , false, false, -1, mContext);
                mCommonSegment.removeActivity(mContext.getClass());
                mEventSegment.unregisterEvent();
            }
        } else {
            mViewModel = mUserSegment.createViewModel(mProfile);
            mViewModel.setRegistrationType(mType);
            currentFragment.onConsume(State.UpdateViewModel, mViewModel);
            if (!StorageRegistrationForm.getInstance(mContext).getIsRealAccount()) {
                mStateSegment.updateState(EventTrigger.SendRequestUpdateProfile
                        , new EventModel<>(mViewModel, null));
            }
            mStateSegment.updateState(EventTrigger.Idle, null);
        }
    }

    /**
     * Unregisters this composer's events before swapping in the payment fragment, so later
     * registration events no longer reach it.
     */
    void goToPayment(EventModel eventModel) {
        mEventSegment.unregisterEvent();
        mCommonSegment.initFragment(RefillBalancePaymentFragment_.class, eventModel.getBundle());
        mStateSegment.updateState(EventTrigger.Idle, null);
        mContext.hideProgress();
    }

    /**
     * Records the fragment class for initBackPressed and builds the fragment from the current
     * form.
     */
    void initFragment(Class<? extends BaseModelFragment> fragmentClass, Bundle bundle) {
        mFragmentClass = fragmentClass;
        currentFragment = (BaseModelFragment) mCommonSegment.initFragment(fragmentClass, bundle);
        currentFragment.buildFragment(mViewModel);
        mContext.hideProgress();
    }

    /**
     * Uses the activity's intent extras as the fragment arguments.
     */
    void initFragment(Class<? extends BaseModelFragment> fragmentClass) {
        initFragment(fragmentClass, mContext.getIntent().getExtras());
    }

    /**
     * On first call, the model is loaded from storage, or created when nothing is stored, then
     * typed and saved. After that, CreateAccount requests the profile, and
     * CreateAfterFillingAccount replaces the model with one built from the intent's "profile"
     * extra without saving it.
     */
    void initFillingModel() {
        mType = mContext.getIntent().getIntExtra("type_input_from", -1);
        if (mViewModel == null) {
            mViewModel = StorageRegistrationForm.getInstance(mContext).loadFormData();
            if (mViewModel == null) {
                mViewModel = new FillingViewModel(mContext);
            }
            mViewModel.setRegistrationType(mType);
            saveFillingViewModel();
        }

        if (RegistrationType.CreateAccount.equals(mViewModel.getRegistrationType())) {
            mEventSegment.sendEvent(new RegistrationEvent.To
                    .GetProfile(mViewModel.getRegistrationType()));
        } else if (RegistrationType.CreateAfterFillingAccount.equals(mViewModel.getRegistrationType())) {
            mViewModel = mUserSegment.createViewModel((Profile) mContext.getIntent().getExtras().getSerializable("profile"));
            mViewModel.setRegistrationType(mType);
        }
    }

    /**
     * Ends a pending request with a fixed bad-status popup, then returns to Idle and hides
     * progress.
     */
    void badClientStatus() {
        isSendRequest = false;
        final DialogPlus dialog = popupSegment.showErrorPopup(mCommonSegment.el(R.string.accountCreatePopupBadAccountStatus), null, mContext);
        Button negative = (Button) dialog.getFooterView().findViewById(R.id.negativeBtn);
        negative.setOnClickListener(v -> dialog.dismiss());
        mStateSegment.updateState(EventTrigger.Idle, null);
        mContext.hideProgress();
    }

    void saveFillingViewModel() {
        StorageRegistrationForm.getInstance(mContext).saveFormData(mViewModel);
    }

    /**
     * Turns the server's constraint list into form errors, hands them to the current fragment, and
     * ends the pending request.
     */
    void parseValidationError(EventModel<FillingViewModel> eventModel) {
        isSendRequest = false;
        RegisterClientValidationMessages message = (RegisterClientValidationMessages) eventModel.getBundle().getSerializable("validation_error");
        RegistrationValidation validationMessage = parseToRegistrationValidationMessage(message);
        mViewModel.setValidation(validationMessage);
        currentFragment.onConsume(State.ValidationError, mViewModel);
        mStateSegment.updateState(EventTrigger.Idle, null);
        mContext.hideProgress();
    }

    /**
     * Builds one message per constraint, in the same order. A constraint with an empty parameter
     * name also opens its own popup but still stays in the array. For example, ("email", e1) and
     * ("", e2) give two messages and one popup. An empty list gives an empty error array.
     */
    RegistrationValidation parseToRegistrationValidationMessage(RegisterClientValidationMessages errors) {
        ValidationConstraint[] constraints = errors.getValidationConstraints();
        int length = constraints.length;
        RegistrationValidation validationMessage = new RegistrationValidation();
        RegistrationValidationMessage[] messages = new RegistrationValidationMessage[length];
        for (int i = 0; i < length; i++) {
            String filedName = constraints[i].getParameterName();
            String errorMessage = constraints[i].getErrorMessage();
            // Errors not bound to a field are shown in a popup
            if (filedName.isEmpty()) {
                final DialogPlus dialog = popupSegment.showErrorPopup(errorMessage, null, mContext);
                dialog.getFooterView()
                        .findViewById(R.id.negativeBtn)
                        .setOnClickListener(view -> dialog.dismiss());
            }


            messages[i] = new RegistrationValidationMessage(filedName, errorMessage);
        }
        validationMessage.setErrors(messages);
        return validationMessage;
    }

    /**
     * Only CreateAccount discards the stored form; other types keep it for the next visit.
     */
    public void clearFormData() {
        if (RegistrationType.CreateAccount.equals(mViewModel.getRegistrationType())) {
            StorageRegistrationForm.getInstance(mContext).clearFormData();
        }
    }

}
