/*
 * Collects a phone number for confirmation. After the views are bound, it fills the labels and
 * prefills the input from formDataModel. A layout listener hides the two info texts whenever the
 * visible frame shrinks enough, which the code treats as the soft keyboard being open. Tapping the
 * button checks that the field is not empty, stores the number in formDataModel and posts
 * EngagementUpdate on the bus. The reply comes in through onConsume, which replaces the model and,
 * on ConfirmValueWasSendSuccess, posts an event to show SMS verification with it.
 */
package org.fendarel.libertex.navigation.confirm.ui;

import android.graphics.Rect;
import android.text.Html;
import android.text.InputType;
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
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;

@EFragment(R.layout.fragment_engagement)
public class EngagementFragment extends BaseModelFragment<org.fendarel.libertex.navigation.confirm.backend.State, ConfirmModel> {
	/**
	 * Wrapped around the localized empty-field text so that Html.fromHtml renders the field error
	 * in white.
	 */
	public static final String CUSTOMIZE_ERROR_MSG_START = "<font color='white'>";
	public static final String CUSTOMIZE_ERROR_MSG_END = "</font>";
	@ViewById
	RelativeLayout content;
	@ViewById
	TextView textConfirm;
	@ViewById
	TextView textSMS;
	@ViewById
	Button btnConfirm;
	@ViewById
	EditText editTextInput;

	@AfterViews
	public void afterViews() {
		activity = this.getActivity();
		mCommonSegment.setToolbarTitle(mCommonSegment
				.el(R.string.engagement_phone_confirm));
		// Runs on every global layout pass, so visibility is recomputed each time the keyboard
		// opens or closes.
		content.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect r = new Rect();
						content.getWindowVisibleDisplayFrame(r);

						// Hide the info texts while the soft keyboard takes up the screen
						int heightDiff = content.getRootView().getHeight()
								- (r.bottom - r.top);
						// Because && binds tighter than ||, each root height falls into exactly
						// one of four bands with its own threshold: below 1280 needs more than
						// 100, exactly 1280 more than 146, between 1280 and 2560 more than 216,
						// and 2560 or more at least 1112. A root of 1280 with a visible frame of
						// 1000 gives a difference of 280, so the texts are hidden.
						if ((content.getRootView().getHeight() < 1280 && heightDiff > 100)
								|| heightDiff > 146
								&& content.getRootView().getHeight() == 1280
								|| content.getRootView().getHeight() > 1280
								&& content.getRootView().getHeight() < 2560
								&& heightDiff > 216
								|| content.getRootView().getHeight() >= 2560
								&& heightDiff >= 1112) {
							textConfirm.setVisibility(View.GONE);
							textSMS.setVisibility(View.GONE);
						} else {
							textConfirm.setVisibility(View.VISIBLE);
							textSMS.setVisibility(View.VISIBLE);
						}
					}
				});
		initViews();
	}

	private void initViews() {
		try {
			int engagementBonusSize = mCommonSegment
					.getServerSetting().getEngagementBonusSize();
			// Inserts the integer bonus into the localized template, which then goes through
			// Html.fromHtml so that it may carry markup.
			String engagementBonus = String.format(
					mCommonSegment
							.el(R.string.info_engagement_bonus),
					engagementBonusSize);
			textConfirm.setText(Html.fromHtml(engagementBonus));
			textSMS.setText(Html.fromHtml(mCommonSegment
					.el(R.string.engagement_sms)));

			editTextInput.setText(formDataModel.getValuePhone());
			editTextInput.setInputType(InputType.TYPE_CLASS_PHONE);
			editTextInput.setHint(mCommonSegment
					.el(R.string.hint_phone_number));
			btnConfirm.setText(mCommonSegment
					.el(R.string.get_code));
		} catch (NullPointerException exc) {
		}
	}

	@Click(R.id.btnConfirm)
	public void clickConfirm() {
		// The error is cleared first, so an error from an earlier empty attempt does not linger
		// once text is present.
		clearError();
		confirmPhone();
	}

	private void confirmPhone() {
		// Only non-empty input reaches the model and the bus. Whitespace alone passes, because
		// isEmpty does not trim.
		if (checkEmpty(editTextInput)) {
			formDataModel.setValuePhone(editTextInput.getText().toString());
			bus.post(new ConfirmEvents.Gui.ConfirmClick.EngagementUpdate());
		}
	}

	private void clearError() {
		editTextInput.setError(null);
	}

	/**
	 * Returns true when the field has text. For an empty field it also sets the white error as a
	 * side effect.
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
		// The model is replaced before the switch so that the posted event carries the model from
		// this response. Every other state only updates the model.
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
