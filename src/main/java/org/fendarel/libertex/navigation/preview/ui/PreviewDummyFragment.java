/*
 * Builds a static login-style screen: once views are bound, afterViews sets hints and labels
 * through mCommonSegment.el, fills the login field from AuthDataContext, and styles the top title.
 * onStart and onStop report to New Relic's ApplicationStateMonitor as if an activity had started
 * or stopped.
 */
package org.fendarel.libertex.navigation.preview.ui;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;

/**
 * Класс для предзагрузки первого экрана
 */

@Instrumented
@EFragment(R.layout.fragment_dummy_preview)
public class PreviewDummyFragment extends Fragment implements TraceFieldInterface {

    @Bean
    CommonSegment mCommonSegment;

    @ViewById
    TextView logoTop;
    @ViewById
    EditText login;
    @ViewById
    EditText password;
    @ViewById
    Button loginButton;
    @ViewById
    Button btnCreateAccount;
    @ViewById
    TextView resetPassword;

    @AfterViews
    public void afterViews() {

        login.setHint(mCommonSegment.el(R.string.login_hint));
        // The login field starts with the value AuthDataContext holds, while the password field
        // only gets a hint.
        login.setText(AuthDataContext.getInstance().getLogin());
        password.setHint(mCommonSegment.el(R.string.password_hint));

        loginButton.setText(mCommonSegment.el(R.string.button_login));
        resetPassword.setText(mCommonSegment.el(R.string.restore_password));
        btnCreateAccount.setText(mCommonSegment.el(R.string.open_account));

        //setup top text
        String token = "##";
        // The white colour is resolved once here and goes into the ForegroundColorSpan below.
        int color = getResources().getColor(R.color.white);
        String title =  getString(R.string.app_name_full);
        // Both spans are handed over together, so any range setSpanBetweenTokens marks gets bold
        // and white at once.
        CharacterStyle[] style = {
                new StyleSpan(Typeface.BOLD),
                new ForegroundColorSpan(color),
        };
        // The full app name, the "##" token and the two styles all go to setSpanBetweenTokens, and
        // its result becomes the logo text.
        logoTop.setText(mCommonSegment.setSpanBetweenTokens(title, token, style));
    }

    @Override
    public void onStart() {
        super.onStart();
        // This call is paired with activityStopped in onStop, so each start reported to the
        // monitor has a matching stop.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
