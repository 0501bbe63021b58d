/*
 * Shows the screen that confirms a finished registration. Once the views are bound, it clears the
 * stored registration form, shows the entered email and fills the labels with text from
 * mCommonSegment. It then picks the real or demo success text and decides whether the payment
 * block stays visible. Both buttons only post click events on the bus, leaving navigation to
 * whoever listens. State updates are ignored, so the content is set once.
 */
package org.fendarel.libertex.navigation.registration.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.events.RegistrationEvent;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.registration.RegistrationType;
import org.fendarel.libertex.navigation.registration.backend.State;
import org.fendarel.libertex.navigation.registration.models.FillingViewModel;
import org.fendarel.libertex.navigation.registration.models.StorageRegistrationForm;
import org.fendarel.xpoint.marketing.AnalyticsMonitor;

@EFragment(R.layout.fragment_registration_success)
public class RegistrationSuccessFragment extends BaseModelFragment<State, FillingViewModel> {

    @ViewById
    TextView tvEmail;
    @ViewById
    TextView textSuccess;
    @ViewById
    TextView textYourLogin;
    @ViewById
    TextView textRegistrationInfo;
    @ViewById
    TextView textPaymentInfo;
    @ViewById
    Button btnPayment;
    @ViewById
    Button btnStartWork;

    /**
     * Left empty, so later State or FillingViewModel pushes never redraw this screen.
     */
    @Override
    public void onConsume(State state, FillingViewModel fillingViewModel) {
    }

    /**
     * Declared on this fragment by AnalyticsMonitor: runs the fragment's own onStop, then ends the
     * registration tracking.
     */
    @Override
    public void onStop() {
        AnalyticsMonitor.ajc$interMethod$org_fendarel_xpoint_marketing_AnalyticsMonitor$org_fendarel_libertex_navigation_registration_ui_RegistrationSuccessFragment$onStop(this);
    }

    /**
     * Lets the AnalyticsMonitor code reach the inherited onStop, because the override above hands
     * control to that code instead of calling super directly.
     */
    public void ajc$superDispatch$org_fendarel_libertex_navigation_registration_ui_RegistrationSuccessFragment$onStop() {
        super.onStop();
    }

    @AfterViews
    public void init() {
        afterViews();
    }

    public void afterViews() {
        StorageRegistrationForm.getInstance(activity).clearFormData();
        // With no formDataModel, the email and both init branches are skipped, so the toolbar
        // title and success text stay as the layout set them and the payment block remains
        // visible.
        if (formDataModel != null) {
            tvEmail.setText(formDataModel.getEmail());
        }

        textYourLogin.setText(mCommonSegment.el(R.string.create_account_your_login));
        textRegistrationInfo.setText(mCommonSegment.el(R.string.create_account_registration_info));
        textPaymentInfo.setText(mCommonSegment.el(R.string.create_account_payment_info));
        btnPayment.setText(mCommonSegment.el(R.string.button_create_account_payment));
        btnStartWork.setText(mCommonSegment.el(R.string.button_create_account_start_work));

        // A real RegisterClient account keeps the payment block; a real account of any other type
        // and every demo account hide it.
        if (formDataModel != null && StorageRegistrationForm.getInstance(activity).getIsRealAccount()) {
            initAccountRealSuccess();
        } else if (formDataModel != null) {
            initAccountDemoSuccess();
        }

        // The listeners are attached even when the payment button has been set to GONE, which
        // makes it unclickable anyway.
        btnPayment.setOnClickListener((v) -> clickBtnPayment());
        btnStartWork.setOnClickListener((v) -> clickBtnStartWork());
    }

    private void initAccountRealSuccess() {
        mCommonSegment.setToolbarTitle(mCommonSegment.el(R.string.title_activity_create_account_real));
        textSuccess.setText(mCommonSegment.el(R.string.success_info_create_real));
        if (!RegistrationType.RegisterClient.equals((formDataModel.getRegistrationType()))) {
            hidePaymentBlock();
        }
    }

    private void initAccountDemoSuccess() {
        mCommonSegment.setToolbarTitle(mCommonSegment.el(R.string.title_activity_create_account_demo));
        textSuccess.setText(mCommonSegment.el(R.string.success_info_create_demo));
        hidePaymentBlock();
    }

    private void clickBtnPayment() {
        bus.post(new RegistrationEvent.Gui.Click.ClickButtonPayment());
    }

    private void clickBtnStartWork() {
        bus.post(new RegistrationEvent.Gui.Click.ClickButtonStartWork());
    }

    private void hidePaymentBlock() {
        // GONE rather than INVISIBLE, so the hidden block frees its layout space.
        textPaymentInfo.setVisibility(View.GONE);
        btnPayment.setVisibility(View.GONE);
    }
}
