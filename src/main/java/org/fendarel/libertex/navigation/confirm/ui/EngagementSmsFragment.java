/*
 * Asks for the SMS code sent to the phone number held in formDataModel. After the views are bound,
 * it fills the labels and shows the number when the model has one. It hides that number text using
 * the same keyboard-height bands as the phone entry screen. The confirm button posts SendKeyPhone
 * with the typed code, the repeat link posts EngagementAdd, and the change link shows a progress
 * indicator and posts GetProfile for CreateAccount. onConsume stores each model it receives and,
 * on ConfirmValueWasSendSuccess, posts ShowSmsVerificationFrg with it.
 */
package org.fendarel.libertex.navigation.confirm.ui;

import android.graphics.Rect;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.confirm.model.ConfirmModel;
import org.fendarel.libertex.navigation.internal.events.ConfirmEvents;
import org.fendarel.libertex.navigation.internal.events.RegistrationEvent;
import org.fendarel.libertex.navigation.internal.ui.BaseActivity;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.registration.RegistrationType;

@EFragment(R.layout.fragment_engagement_sms)
public class EngagementSmsFragment extends
		BaseModelFragment<org.fendarel.libertex.navigation.confirm.backend.State, ConfirmModel> {
	public static final String CUSTOMIZE_ERROR_MSG_START = "<font color='white'>";
	public static final String CUSTOMIZE_ERROR_MSG_END = "</font>";
	@ViewById
	RelativeLayout content;
	@ViewById 
	Button btnConfirm;
    @ViewById
    TextView phoneTv;
    @ViewById
    TextView repeatPhone;
    @ViewById 
    TextView changePhone;
    @ViewById 
    EditText codeEt;
	
	@AfterViews
	public void afterViews() {
		activity = this.getActivity();
		mCommonSegment.setToolbarTitle(mCommonSegment
				.el(R.string.engagement_phone_confirm));
		content.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect r = new Rect();
						content.getWindowVisibleDisplayFrame(r);

						// Hide the phone text while the soft keyboard takes up the screen
						int heightDiff = content.getRootView().getHeight()
								- (r.bottom - r.top);
						// Each root height selects one threshold, since && binds before ||. A root
						// of 2000 with a visible frame of 1800 gives a difference of 200, which
						// does not exceed 216, so the number stays visible.
						if ((content.getRootView().getHeight() < 1280 && heightDiff > 100)
								|| heightDiff > 146
								&& content.getRootView().getHeight() == 1280
								|| content.getRootView().getHeight() > 1280
								&& content.getRootView().getHeight() < 2560
								&& heightDiff > 216
								|| content.getRootView().getHeight() >= 2560
								&& heightDiff >= 1112) {
							phoneTv.setVisibility(View.GONE);
						} else {
							phoneTv.setVisibility(View.VISIBLE);
						}
					}
				});
		initViews();
	}

	private void initViews() {
		// Without a model or a phone value, the number text is left as the layout set it. The
		// other labels below are set in every case.
		if(formDataModel != null && formDataModel.getValuePhone() != null) {
			String phone = String.format(mCommonSegment.el(R.string.engagement_sms_send), formDataModel.getValuePhone());
			phoneTv.setText(Html.fromHtml(phone));
		}
		changePhone.setText(mCommonSegment.el(R.string.engagement_change_number));
		repeatPhone.setText(mCommonSegment.el(R.string.send_repeat));
		btnConfirm.setText(mCommonSegment.el(R.string.confirm_info));
	}

	@Click(R.id.changePhone)
	public void changePhone() {
		((BaseActivity)activity).showProgress(mCommonSegment.el(R.string.info_is_loading));
		bus.post(new RegistrationEvent.To.GetProfile(RegistrationType.CreateAccount));
	}
	
	 @Click(R.id.repeatPhone)
	 public void sendRepeat() {
		 bus.post(new ConfirmEvents.Gui.EngagementAdd());
	 }
	 
	 @Click(R.id.btnConfirm)
	 public void confirm() {
		 // Here the error is cleared only after the check passes. An empty field keeps the error
		 // just set, and nothing is posted.
		 if(checkEmpty(codeEt)) {
			 clearError();
			 // The code is sent exactly as typed, without trimming or any length check.
			 bus.post(new ConfirmEvents.Gui.ConfirmClick.SendKeyPhone(codeEt.getText().toString()));
		 }
	 }

	private void clearError() {
		codeEt.setError(null);
	}

	/**
	 * Returns false and sets the white error text when the field is empty. Otherwise it returns
	 * true and leaves the field unchanged.
	 */
	private boolean checkEmpty(EditText edit) {
		boolean result = true;
		if (edit.getText().toString().isEmpty()) {
			result = false;
			edit.setError(Html.fromHtml(CUSTOMIZE_ERROR_MSG_START + mCommonSegment
					.el(R.string.empty_field) + CUSTOMIZE_ERROR_MSG_END));
		}

		return result; 
	}

	@Override
	public void onConsume(org.fendarel.libertex.navigation.confirm.backend.State response, ConfirmModel confirmModel) {
		// The model is stored before the switch so that the event posted on success carries this
		// response's model. Other states only replace the stored model.
		this.formDataModel = confirmModel;
		switch (response) {
		case ConfirmValueWasSendSuccess:
			bus.post(new ConfirmEvents.Gui.ShowSmsVerificationFrg(formDataModel));
			break;
		default:
			break;
		}
	}
}
