/*
 * Runs the login flow for a screen hosted by either LoginActivity or PreviewActivity. Only the
 * field matching the host is filled, so each method checks whether mContext is null and picks the
 * matching activity. UI triggers arrive through fire, and bus events arrive through
 * subscribeEvent; both go to mStateSegment.updateState, and the state segment calls the
 * package-private actions here. Those actions update mViewModel and currentFragment and usually
 * finish by resetting the state to Idle or Init. A successful sign-in continues through
 * onEvent(UnauthorizedEvent), then getAccount, then subscribeGetAccount and infoReceived, which
 * leaves the bus and opens the main screen.
 */
package org.fendarel.libertex.navigation.login.backend;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.orhanobut.dialogplus.DialogPlus;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.apache.commons.lang3.StringUtils;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.LxConst;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.network.ErrorCodes;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.events.UnauthorizedEvent;
import org.fendarel.libertex.navigation.internal.core.BaseComposer;
import org.fendarel.libertex.navigation.internal.events.EventModel;
import org.fendarel.libertex.navigation.internal.events.LoginEvents;
import org.fendarel.libertex.navigation.internal.events.UiEvent;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.login.LoginActivity;
import org.fendarel.libertex.navigation.login.model.LoginModel;
import org.fendarel.libertex.navigation.main.MainActivity_;
import org.fendarel.libertex.navigation.preview.PreviewActivity;
import org.fendarel.libertex.navigation.registration.FillingActivity_;
import org.fendarel.xpoint.marketing.LxTealiumMonitor;

@EBean
public class LoginComposer extends BaseComposer<LoginEvents, LoginModel, State> {

    /**
     * Filled only when the host is LoginActivity, otherwise null.
     */
    @RootContext
    LoginActivity mContext;

    /**
     * Filled only when the host is PreviewActivity, otherwise null.
     */
    @RootContext
    PreviewActivity mContextPreview;

    @Bean
    LoginStateSegment mStateSegment;

    /**
     * Returns the current model, which loginTo and resetPassword may replace with the one carried
     * by an event.
     */
    public LoginModel getModel() {
        return mViewModel;
    }

    @AfterInject
    public void initialize() {
        try {
            // If this call throws NullPointerException, the login activity is registered as the
            // current activity instead.
            mCommonSegment.setCurrentActivity(mContextPreview);
        } catch (NullPointerException npe) {
            mCommonSegment.setCurrentActivity(mContext);
        }
        // The state segment starts at Idle, then the event segment registers on the bus, so bus
        // events can reach this composer from injection onward.
        mStateSegment.init(this, State.Idle);
        mEventSegment.init(this);
        mEventSegment.register();
        initLoginModel();
    }

    //region Events subscribe
    @Override
    public void subscribeHideCrouton(UiEvent.HideCrouton event) {
        mCommonSegment.hideCrouton();
    }

    public void fire(EventTrigger eventState) {
        // Entry point for UI-side triggers. The event model is null here, unlike subscribeEvent,
        // which forwards the model carried by the bus event.
        mStateSegment.updateState(eventState, null);
    }

    private void initLoginModel() {
        // Created only once; the login is prefilled from AuthDataContext while the password stays
        // unset.
        if (mViewModel == null) {
            mViewModel = new LoginModel();
            mViewModel.setLogin(AuthDataContext.getInstance().getLogin());
        }
    }

    @Override
    public void subscribeEvent(LoginEvents event) {
        mStateSegment.updateState(event.getEventTrigger(), event.getEventModel());
    }

    @Override
    public void subscribeGetAccount(AccountEvent.From.GetAccountData event) {
        infoReceived();
    }

    @Override
    public void subscribeEventError(ErrorMessage errorMessage){

        // 401 errors are not shown here
        if (errorMessage.getCode() == null ||
                errorMessage.getCode() != 401) {
            // A null code is shown. Any code other than 401, for example 500, is shown too. The
            // null check comes first so the Integer is never unboxed while null.
            if (mContext == null)
                mCommonSegment.hideKeyboard(mContextPreview);
            else mCommonSegment.hideKeyboard(mContext);

            DialogPlus dialogPlus = popupSegment.showErrorPopup(errorMessage, mContext == null ? mContextPreview : mContext);
            View viewNeg = dialogPlus.getFooterView();
            Button buttonNeg = (Button) viewNeg.findViewById(R.id.negativeBtn);
            buttonNeg.setOnClickListener(v -> dialogPlus.dismiss());

            // The state goes back to Init, and the fragment is told about the error. This relies
            // on initFragment having set currentFragment.
            mStateSegment.updateState(EventTrigger.Init, null);
            currentFragment.onConsume(State.Error, mViewModel);
        }

    }

    //endregion

    void initFragment(Class<? extends BaseModelFragment> fragmentClass, Bundle bundle){
        try{
            // mFragmentClass is recorded before creation. If creation or build throws a
            // RuntimeException, the exception is dropped and currentFragment keeps its previous
            // value.
            mFragmentClass = fragmentClass;
            currentFragment = ((BaseModelFragment) mCommonSegment.initFragment(fragmentClass, bundle));
            currentFragment.buildFragment(mViewModel);
        } catch (RuntimeException e) {
        }
    }

    void openAccount(){

        Bundle extras = new Bundle();
        // Marks the registration screen as opened from here with the value 10.
        extras.putInt("type_input_from", 10);

        if (mContext == null) {
            mCommonSegment.showActivity(
                    FillingActivity_.class,
                    extras,
                    -1,
                    true,
                    false,
                    20,
                    mContextPreview);
        } else {
            mCommonSegment.showActivity(
                    FillingActivity_.class,
                    extras,
                    -1,
                    true,
                    false,
                    20,
                    mContext);
        }
        // Leaves the bus after opening registration, so this composer no longer reacts to login
        // events.
        mEventSegment.unregisterEvent();
    }

    boolean validationInput() {
        DialogPlus dialogPlus;
        int numKeyLogin = ErrorCodes.EMPTY_LOGIN_ERROR;
        int numKeyPass = ErrorCodes.EMPTY_PASSWORD_ERROR;

        // The login is checked first. With both fields empty, the login error is the one reported.
        boolean emptyLogin = StringUtils.isEmpty(mViewModel.getLogin());
        boolean emptyPass = StringUtils.isEmpty(mViewModel.getPassword());

        if (!emptyLogin && !emptyPass) {
            return true;
        } else {
            // For example, login "" and password "x" gives EMPTY_LOGIN_ERROR; login "a" and
            // password "" gives EMPTY_PASSWORD_ERROR. The code, as a string, is the message key.
            Integer textMessage = (emptyLogin) ? numKeyLogin : numKeyPass;
            String message = mCommonSegment.getMessage(String.valueOf(textMessage));
            ErrorMessage errorMessage;
            try {
                errorMessage = new ErrorMessage(message, textMessage);
            } finally {
                // The marketing monitor is told about the message in finally, so it runs even if
                // the ErrorMessage constructor throws.
                LxTealiumMonitor.aspectOf()
                        .ajc$after$org_fendarel_xpoint_marketing_LxTealiumMonitor$10$cd854f6e(message, textMessage);
            }
            dialogPlus = popupSegment.showErrorPopup(errorMessage, mContext == null ? mContextPreview : mContext);
            View viewNeg = dialogPlus.getFooterView();
            Button buttonNeg = (Button) viewNeg.findViewById(R.id.negativeBtn);
            buttonNeg.setOnClickListener(v -> dialogPlus.dismiss());

            // On failure the fragment gets State.Error, the state drops to Idle, and the caller
            // sends no request.
            currentFragment.onConsume(State.Error, mViewModel);
            mStateSegment.updateState(EventTrigger.Idle, null);
            return false;
        }
    }

    void loginTo(EventModel eventModel) {
        // The model from the event, filled by the fragment, replaces the composer's model before
        // validation reads it.
        mViewModel = (LoginModel) eventModel.getViewModel();
        if (validationInput()) {
            if (currentFragment != null && mViewModel != null) {
                currentFragment.onConsume(State.LoginBtnClick, mViewModel);
                // Authenticate is sent only when a fragment exists to show the in-progress state.
                mEventSegment.sendEvent(new LoginEvents.To.Authenticate(mViewModel.getLogin(), mViewModel.getPassword()));
            }
        }
        // Runs on every path, including after a validation failure that has already set Idle.
        mStateSegment.updateState(EventTrigger.Idle, null);
    }

    /* ACTIONS */

    void configClick() {
        if (mContext == null)
            popupSegment.showConfigPopup(mContextPreview);
        else
            popupSegment.showConfigPopup(mContext);
        mStateSegment.updateState(EventTrigger.Idle, null);
    }

    void saveConfig(EventModel eventModel) {
        // Bundle.getInt returns 0 when "position" is missing, so config 0 is chosen then.
        int position = eventModel.getBundle().getInt("position");

        // The stored port is parsed from the selected config. A non-numeric port or a position
        // outside getConfigs() throws here, before anything is saved.
        PrefUtils.getDictPref().serviceConfigPort().put(
                Integer.parseInt(LxApplication_.getLxRoot().getConfigs()[position].getPort())
        );
        PrefUtils.getDictPref().serviceConfigPair().put(position);
        if (mContext == null)
            mContextPreview.sendBroadcast(new Intent(".UPDATE").putExtra("config", position), LxConst.UPDATE_PERMISSION);
        else
            mContext.sendBroadcast(new Intent(".UPDATE").putExtra("config", position), LxConst.UPDATE_PERMISSION);

        String title = mCommonSegment.getUiElement(R.string.operation_complete);
        String bodyText = mCommonSegment.getUiElement(R.string.config_title);
        mCommonSegment.showSuperToast(R.layout.toast_info, title, bodyText, 5000, null);

        mStateSegment.updateState(EventTrigger.Idle, null);
        // The toast lasts 5000 ms. softRestart is posted 4000 ms later on the calling thread's
        // Looper, so this must run on a thread that has one.
        new Handler().postDelayed(() -> softRestart(), 4000);
    }

    /**
     * Hides the host's progress and shows the config-changed popup, with the localized text and
     * code -1 wrapped in an ErrorMessage.
     */
    private void softRestart() {
        String text = mCommonSegment.el(R.string.config_was_changed);
        Integer code = -1;
        ErrorMessage message;
        if (mContext == null){
            mContextPreview.hideProgress();
            try {
                message = new ErrorMessage(text, code);
            } finally {
                LxTealiumMonitor.aspectOf()
                        .ajc$after$org_fendarel_xpoint_marketing_LxTealiumMonitor$10$cd854f6e(text, code);
            }
            popupSegment.showConfigWasChangedPopup(mContextPreview, message);
        } else{
            mContext.hideProgress();
            try {
                message = new ErrorMessage(text, code);
            } finally {
                LxTealiumMonitor.aspectOf()
                        .ajc$after$org_fendarel_xpoint_marketing_LxTealiumMonitor$10$cd854f6e(text, code);
            }
            popupSegment.showConfigWasChangedPopup(mContext, message);
        }

    }

    void resetPassword(EventModel eventModel) {
        mViewModel = (LoginModel) eventModel.getViewModel();
        // Reads the forgot-password link from CommonSegment under the key
        // "auth.forgotPasswordURL".
        String link = mCommonSegment.getLink("auth.forgotPasswordURL");
        // With an empty login the link opens as it is; otherwise the login is appended as an extra
        // &login= parameter.
        if (mViewModel.getLogin().isEmpty())
            if (mContext == null)
                mCommonSegment.showWebPage(link, mContextPreview);
            else
                mCommonSegment.showWebPage(link, mContext);
        else {
            if (mContext == null)
                mCommonSegment.showWebPage(link + "&login=" + Uri.encode(mViewModel.getLogin(), "@"), mContextPreview);
            else
                mCommonSegment.showWebPage(link + "&login=" + Uri.encode(mViewModel.getLogin(), "@"), mContext);
        }

        // Returns to Init so the screen is ready again when the user comes back from the browser.
        mStateSegment.updateState(EventTrigger.Init, null);
    }

    void getAccount(){
        mEventSegment.sendEvent(new AccountEvent.To.GetAccountData());
    }

    /**
     * Treated as the signal to load account data, which leads to infoReceived through
     * subscribeGetAccount.
     */
    @Override
    public void onEvent(UnauthorizedEvent event) {
        getAccount();
    }

    void infoReceived() {
        // Leaves the bus first, then asks for a profile update and opens MainActivity_, so later
        // account events no longer reach this composer.
        mEventSegment.unregisterEvent();
        mEventSegment.sendEvent(new AccountEvent.To.UpdateUserProfile());

        if (mContext == null)
            mCommonSegment.showActivity(
                    MainActivity_.class,
                    Bundle.EMPTY,
                    0,
                    true,
                    false,
                    40,
                    mContextPreview);
        else
            mCommonSegment.showActivity(
                    MainActivity_.class,
                    Bundle.EMPTY,
                    0,
                    true,
                    false,
                    40,
                    mContext);

    }

    void onBackPressed() {
        // The keyboard is hidden before the host activity finishes.
        if (mContext == null){
            mCommonSegment.hideKeyboard(mContextPreview);
            mContextPreview.finish();
        } else{
            mCommonSegment.hideKeyboard(mContext);
            mContext.finish();
        }
    }
}
