/*
 * Drives the login screen. afterViews sets the labels and fills the login field from
 * formDataModel. It moves focus to the password field when a login is already present, and decides
 * which optional buttons show. Clicks copy the typed login and password into formDataModel and
 * post LoginEvents.Gui events on the bus. onConsume receives State updates with a new model and
 * switches between the form and a progress overlay. activity is set in afterViews and later used
 * for focus and keyboard handling, and root is read there and reused by stopProgress.
 */
package org.fendarel.libertex.navigation.login.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.data.LxApiData;
import org.fendarel.libertex.domain.model.terminal.feature.FeatureEnum;
import org.fendarel.libertex.navigation.internal.core.ClickSegment;
import org.fendarel.libertex.navigation.internal.events.LoginEvents;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.login.backend.State;
import org.fendarel.libertex.navigation.login.model.LoginModel;

@EFragment(R.layout.fragment_login)
public class LoginFragment extends BaseModelFragment<State, LoginModel> {

    @ViewById
    EditText login;
    @ViewById
    EditText password;
    @ViewById
    ProgressBar spinner;
    @ViewById
    View fade;
    @ViewById
    Button loginButton;
    @ViewById
    Button btnCreateAccount;
    @ViewById
    TextView resetPassword;
    @ViewById
    TextView loaderInfo;
    @ViewById
    TextView logoTop;
    @ViewById
    TextView version;
    @ViewById
    Button configAnalyticsButton;
    @ViewById
    Button configButton;
    /**
     * Kept from afterViews so stopProgress can apply the same config-button rule when the form is
     * restored.
     */
    private LxApiData root;
    @Bean
    ClickSegment mClickSegment;

    @AfterViews
    public void afterViews() {
        // Set first because setFocusOnPassword and the click handlers read activity for system
        // services.
        activity = getActivity();
        version.setText("1.0.2");
        login.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        login.setHint(mCommonSegment.el(R.string.login_hint));
        login.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        password.setHint(mCommonSegment.el(R.string.password_hint));
        loginButton.setText(mCommonSegment.el(R.string.button_login));
        configButton.setText(mCommonSegment.el(R.string.button_config));
        resetPassword.setText(mCommonSegment.el(R.string.restore_password));
        btnCreateAccount.setText(mCommonSegment.el(R.string.open_account));
        loaderInfo.setText(mCommonSegment.el(R.string.enter_in_app));
        // Must run before setFocusOnPassword, which only moves focus when the login field already
        // holds text.
        initViewWithModel();

        setFocusOnPassword();
        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The Go action on the password keyboard acts like the login button, and returning
                // true consumes the action so no default handling follows.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    loginClicked();
                    handled = true;
                }
                return handled;
            }
        });

        // The create-account button is hidden only when both RegDemo and RegReal are allowed. If
        // either is not allowed, it keeps its layout visibility.
        if (PrefUtils.getIsAllow(FeatureEnum.RegDemo)
                && PrefUtils.getIsAllow(FeatureEnum.RegReal)) {
            btnCreateAccount.setVisibility(View.GONE);
        }

        int white = getResources().getColor(R.color.white);
        String title = getString(R.string.app_name_full);
        logoTop.setText(
                mCommonSegment.setSpanBetweenTokens(title, "##",
                        new CharacterStyle[]{new StyleSpan(Typeface.BOLD), new ForegroundColorSpan(white)}));

        root = LxApplication.getLxRoot();
        if (root != null && root.getConfigs() != null) {

            // Shown only when more than one config exists: length 2 shows it, length 1 hides it.
            // When root or its configs are null, neither button is touched and both keep their
            // layout state.
            configButton.setVisibility(root.getConfigs().length > 1 ? View.VISIBLE : View.GONE);
            configAnalyticsButton.setVisibility(View.GONE);
        }

        logoTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickSegment.onPressed(activity);
            }
        });
    }

    private void initViewWithModel() {
        try {
            // formDataModel can be null before the first onConsume. The resulting
            // NullPointerException is caught, and the field is left unchanged.
            login.setText(formDataModel.getLogin());
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onConsume(State state, LoginModel model) {
        // Stores the latest model so later clicks write the typed values into it. Only
        // LoginBtnClick and Error change the views, and every other state is ignored here.
        formDataModel = model;
        switch (state) {
            case LoginBtnClick:
                startProgress();
                break;
            case Error:
                stopProgress();
                break;
        }
    }

    private void setFocusOnPassword() {
        // Runs only for a prefilled login, so an empty form keeps default focus and no keyboard is
        // forced open.
        if (!login.getText().toString().isEmpty()) {
            password.setFocusableInTouchMode(true);
            password.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(password, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Click(R.id.loginButton)
    public void loginClicked() {
        try {
            // The keyboard is hidden before the model is touched, so it still closes when
            // formDataModel is null and the catch skips the post.
            mCommonSegment.hideKeyboard(activity);
            formDataModel.setLogin(login.getText().toString());
            formDataModel.setPassword(password.getText().toString());

            // The event carries the same model instance that onConsume last stored, now holding
            // the current field text.
            bus.post(new LoginEvents.Gui.LoginBtnClick(formDataModel));
        } catch (NullPointerException e) {
        }
    }

    @Click(R.id.resetPassword)
    public void resetPasswordClicked() {
        // Unlike loginClicked, a missing model is checked up front, so nothing is posted.
        if (formDataModel == null) return;
        formDataModel.setLogin(login.getText().toString());
        formDataModel.setPassword(password.getText().toString());
        bus.post(new LoginEvents.Gui.ResetPassword(formDataModel));

    }

    @Click(R.id.btnCreateAccount)
    public void openAccountClicked() {
        bus.post(new LoginEvents.Gui.OpenAccountBtnClick());
    }

    @Click(R.id.configButton)
    public void innerConfigClicked() {
        bus.post(new LoginEvents.Gui.ConfigBtnClick());
    }

    /**
     * Locks both inputs and hides every action button while the overlay, spinner and loading text
     * show, so no second request can be started during login.
     */
    private void startProgress() {
        login.setEnabled(false);
        password.setEnabled(false);
        loginButton.setVisibility(View.GONE);
        btnCreateAccount.setVisibility(View.GONE);
        resetPassword.setVisibility(View.GONE);
        configButton.setVisibility(View.GONE);
        configAnalyticsButton.setVisibility(View.GONE);
        spinner.setVisibility(View.VISIBLE);
        loaderInfo.setVisibility(View.VISIBLE);
        fade.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the form using the same visibility rules as afterViews, so the screen after an
     * error matches the initial one.
     */
    private void stopProgress() {
        login.setEnabled(true);
        password.setEnabled(true);
        loginButton.setVisibility(View.VISIBLE);

        if (PrefUtils.getIsAllow(FeatureEnum.RegDemo)
                && PrefUtils.getIsAllow(FeatureEnum.RegReal)) {
            btnCreateAccount.setVisibility(View.GONE);
        } else {
            btnCreateAccount.setVisibility(View.VISIBLE);
        }

        resetPassword.setVisibility(View.VISIBLE);

        if (root != null && root.getConfigs() != null) {
            configButton.setVisibility(root.getConfigs().length > 1 ? View.VISIBLE : View.GONE);
            configAnalyticsButton.setVisibility(View.GONE);
        }

        spinner.setVisibility(View.GONE);
        loaderInfo.setVisibility(View.GONE);
        fade.setVisibility(View.GONE);
    }
}
