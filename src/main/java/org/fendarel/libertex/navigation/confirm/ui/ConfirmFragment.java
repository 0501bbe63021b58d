/*
 * Shows the confirm screen in one of two modes chosen by the model's ConfirmType, and forwards
 * user actions over the bus. Phone mode has two steps: the phone is posted as ConfirmClick, then a
 * ConfirmValueWasSendSuccess in onConsume sets phoneWasSend and switches the layout to code entry,
 * and the code goes out as SendKeyPhone. Passport mode posts ConfirmClick once. Switching mode
 * posts UpdateViewModel, and onConsume redraws when that state arrives. A layout listener hides
 * the hint texts while the on-screen keyboard takes up space.
 */
package org.fendarel.libertex.navigation.confirm.ui;

import android.graphics.Rect;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.confirm.backend.State;
import org.fendarel.libertex.navigation.confirm.model.ConfirmModel;
import org.fendarel.libertex.navigation.confirm.model.ConfirmType;
import org.fendarel.libertex.navigation.internal.events.ConfirmEvents;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;

@EFragment(R.layout.fragment_security)
public class ConfirmFragment
        extends BaseModelFragment<State, ConfirmModel> {

    /**
     * These wrap the empty-field error in a font tag, and Html.fromHtml renders the text white.
     */
    public static final String CUSTOMIZE_ERROR_MSG_START = "<font color='white'>";
    public static final String CUSTOMIZE_ERROR_MSG_END = "</font>";

    @ViewById
    Button btnConfirm;

    @ViewById
    RelativeLayout content;

    @ViewById
    EditText editTextCode;

    @ViewById
    EditText editTextInput;

    @ViewById
    ImageView imgPlus;

    @ViewById
    TextView textViewFirstTimeMoney;

    @ViewById
    TextView textViewPutPassport;

    @ViewById
    TextView textViewSendRepeat;

    @ViewById
    TextView textViewSetYourPhone;

    @ViewById
    TextView tvPhoneNumber;

    @ViewById
    TextView tvYouPutPhone;

    @ViewById
    View div1;

    @ViewById
    View div2;

    /**
     * Set only by setupViewphoneWasSent and never cleared here. It picks the step in confirmPhone,
     * picks the layout that UpdateViewModel redraws, and keeps the listener from showing the hints
     * again.
     */
    private boolean phoneWasSend = false;

    @AfterViews
    public void afterViews() {
        activity = getActivity();
        mCommonSegment.setToolbarTitle(mCommonSegment.el(R.string.title_confirm));
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // скрываем подсказки, когда открыта клавиатура
                Rect r = new Rect();
                content.getWindowVisibleDisplayFrame(r);
                // heightDiff is the part of the root view hidden from the visible frame, mostly by
                // the keyboard. The threshold depends on the root height: for a 1280 root with a
                // visible frame of 1100, heightDiff is 180, which is above 146, so the hints are
                // hidden.
                int heightDiff = content.getRootView().getHeight() - (r.bottom - r.top);
                if ((content.getRootView().getHeight() < 1280 && heightDiff > 100) ||
                        (heightDiff > 146 && content.getRootView().getHeight() == 1280) ||
                        (content.getRootView().getHeight() > 1280 && content.getRootView().getHeight() < 2560 && heightDiff > 216) ||
                        (content.getRootView().getHeight() >= 2560 && heightDiff >= 1112)) {
                    textViewFirstTimeMoney.setVisibility(View.GONE);
                    textViewSetYourPhone.setVisibility(View.GONE);
                } else {
                    // After the phone step the hints stay hidden even once the keyboard closes.
                    if(!phoneWasSend) {
                        textViewFirstTimeMoney.setVisibility(View.VISIBLE);
                        textViewSetYourPhone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        initViews();

    }

    private void initViews() {
        // Resets the dividers and hides the resend link. A null model falls into the passport
        // branch.
        div2.setVisibility(View.VISIBLE);
        div1.setVisibility(View.VISIBLE);
        textViewSendRepeat.setVisibility(View.GONE);
        textViewFirstTimeMoney.setText(mCommonSegment.el(R.string.first_time_money));
        if (formDataModel != null && formDataModel.getType().equals(ConfirmType.CONFIRM_PHONE)) {
            textViewSetYourPhone.setText(mCommonSegment.el(R.string.please_set_your_phone));
            textViewPutPassport.setText(mCommonSegment.el(R.string.or_set_passport));
            btnConfirm.setText(mCommonSegment.el(R.string.get_code));
            // Refills the field with the phone already in the model, so a phone entered before a
            // mode switch comes back.
            editTextInput.setText(formDataModel.getValuePhone());
            editTextInput.setInputType(InputType.TYPE_CLASS_PHONE);
            editTextInput.setHint(mCommonSegment.el(R.string.hint_phone_number));
            tvYouPutPhone.setText(mCommonSegment.el(R.string.you_put_phone));
            imgPlus.setVisibility(View.VISIBLE);
        } else {
            textViewSetYourPhone.setText(mCommonSegment.el(R.string.please_set_your_passport));
            textViewPutPassport.setText((mCommonSegment.el((R.string.or_set_phone))));
            btnConfirm.setText(mCommonSegment.el(R.string.confirm_info));
            // Passport mode always starts with an empty field.
            editTextInput.setText("");
            editTextInput.setInputType(InputType.TYPE_CLASS_TEXT);
            editTextInput.setHint(mCommonSegment.el(R.string.hint_passport));
            imgPlus.setVisibility(View.GONE);
        }
    }

    private void setupViewphoneWasSent() {
        phoneWasSend = true;
        textViewFirstTimeMoney.setVisibility(View.GONE);
        textViewSetYourPhone.setVisibility(View.GONE);
        editTextInput.setVisibility(View.GONE);
        div2.setVisibility(View.GONE);
        div1.setVisibility(View.GONE);
        editTextCode.setVisibility(View.VISIBLE);
        tvYouPutPhone.setVisibility(View.VISIBLE);
        imgPlus.setVisibility(View.GONE);
        // Shows the stored phone after a " + " prefix: a phone of "123" appears as " + 123".
        tvPhoneNumber.setText(" + "+ formDataModel.getValuePhone());
        tvPhoneNumber.setVisibility(View.VISIBLE);
        btnConfirm.setText(mCommonSegment.el(R.string.confirm_info));
        // INVISIBLE rather than GONE keeps the space of the mode-switch link, so the layout does
        // not shift.
        textViewPutPassport.setVisibility(View.INVISIBLE);
        textViewSendRepeat.setVisibility(View.VISIBLE);
        textViewSendRepeat.setText(mCommonSegment.el(R.string.send_repeat));
    }

    @Override
    public void onConsume(State response, ConfirmModel confirmModel) {
        // Replaces the held model first, so the redraw and later clicks use the incoming data.
        formDataModel = confirmModel;
        switch (response) {
            case UpdateViewModel:
                if (phoneWasSend) setupViewphoneWasSent();
                else initViews();
                break;
            case ConfirmValueWasSendSuccess:
                setupViewphoneWasSent();
                break;
        }
    }

    @Click (R.id.textSendRepeat)
    public void sendRepeat() {
        // Resend posts the same ConfirmClick as the first phone step, and the phone already in the
        // model is sent again.
        bus.post(new ConfirmEvents.Gui.ConfirmClick());
    }

    @Click(R.id.btnConfirm)
    public void clickConfirm() {
        // Clears errors from earlier attempts before validating again.
        clearError();
        switch (formDataModel.getType()) {
            case CONFIRM_PHONE: //верификация по телефону
                confirmPhone();
                break;
            case CONFIRM_PASSPORT: //верификация по паспорту
                confirmPassport();
                break;
        }
    }

    private void confirmPassport() {
        if (checkEmpty(editTextInput)) {
            // The passport number goes into valuePassword, which UserSegment copies into the
            // profile's passport.
            formDataModel.setValuePassword(editTextInput.getText().toString());
            bus.post(new ConfirmEvents.Gui.ConfirmClick());
        }
    }

    private void confirmPhone() {
        // сначала отправляем телефон, затем код из смс
        if (!phoneWasSend) {
            // First step: stores the typed phone, posts it, and waits for
            // ConfirmValueWasSendSuccess before showing code entry.
            if (checkEmpty(editTextInput)) {
                formDataModel.setValuePhone(editTextInput.getText().toString());
                bus.post(new ConfirmEvents.Gui.ConfirmClick());
            }
        } else {
            if (checkEmpty(editTextCode)) {
                // Second step: the code travels only in the event and is not stored in the model.
                bus.post(new ConfirmEvents.Gui.ConfirmClick.SendKeyPhone(editTextCode.getText().toString()));
            }
        }

    }

    private void clearError() {
        editTextCode.setError(null);
        editTextInput.setError(null);
    }

    private boolean checkEmpty(EditText editText) {
        // Only an empty string fails; whitespace such as "  " passes. On failure the field shows
        // the error and the caller posts nothing.
        if (editText.getText().toString().isEmpty()) {
            editText.setError(Html.fromHtml(CUSTOMIZE_ERROR_MSG_START + mCommonSegment.el(R.string.empty_field) + CUSTOMIZE_ERROR_MSG_END));
            return false;
        }
        return true;
    }

    @Click(R.id.textViewPutPassport)
    public void changeConfirmType() {
        clearError();
        if (formDataModel.getType().equals(ConfirmType.CONFIRM_PASSPORT)) {
            formDataModel.setType(ConfirmType.CONFIRM_PHONE);
        } else {
            formDataModel.setType(ConfirmType.CONFIRM_PASSPORT);
        }
        // Only the mode is toggled here and nothing is redrawn; onConsume redraws when it receives
        // the UpdateViewModel state.
        bus.post(new ConfirmEvents.Gui.UpdateViewModel(formDataModel));
    }

}
