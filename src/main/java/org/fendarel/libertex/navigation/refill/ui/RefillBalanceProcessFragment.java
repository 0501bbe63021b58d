/*
 * Drives the amount-entry step of a balance refill: once views are bound it reads the selected
 * payment method's plugin id, limits and currency from the shared form model and fills labels for
 * either the card or the login-based method. Pressing the button or the keyboard's done action
 * runs makePayment, which validates through checkSum and checkMinAmount, may show a
 * minimum-investment warning once per sum, and then posts a payment built by
 * generateProcessPayment on the bus. Backend states arrive in onConsume, which updates the model,
 * switches screens or shows the bonus estimate that TextWatcherBonus requests while the sum is
 * typed. The layout listener registered in afterViews is removed again in onDestroyView.
 */
package org.fendarel.libertex.navigation.refill.ui;

import android.graphics.Rect;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Formatter;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxMathematica;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.domain.model.fxbank.PaymentParametrRequestData;
import org.fendarel.libertex.domain.model.rest.entity.payments.CardPaymentInfo;
import org.fendarel.libertex.domain.model.rest.entity.payments.PaymentAccount;
import org.fendarel.libertex.domain.model.rest.entity.payments.ProcessPayment;
import org.fendarel.libertex.domain.model.rest.entity.payments.QiwiPaymentInfo;
import org.fendarel.libertex.domain.model.terminal.feature.FeatureEnum;
import org.fendarel.libertex.domain.model.terminal.setting.MinAmountInv;
import org.fendarel.libertex.navigation.internal.events.RefillEvents;
import org.fendarel.libertex.navigation.internal.events.UiEvent;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.internal.ui.utils.NumberFormatter;
import org.fendarel.libertex.navigation.refill.backend.State;
import org.fendarel.libertex.navigation.refill.model.RefillModel;
import org.fendarel.libertex.navigation.refill.ui.filter.DecimalDigitsInputFilter;
import org.fendarel.libertex.widgets.DecimalEditText;
import org.fendarel.libertex.widgets.DecimalTextWatcher;
import org.fendarel.xpoint.marketing.LxTealiumMonitor;

@EFragment(R.layout.fragment_refill_balance_process)
public class RefillBalanceProcessFragment extends BaseModelFragment<State, RefillModel> {

    //region Views
    @ViewById
    Button buttonFuther;
    @ViewById
    RelativeLayout content, relativeTopPanel, relBonus;

    @ViewById
    EditText editTextLogin;

    @ViewById
    DecimalEditText editTextSum;

    @ViewById
    TextView tvCommision;

    @ViewById
    TextView tvMax;

    @ViewById
    TextView tvMin;

    @ViewById
    TextView textViewCompensation;

    @ViewById
    TextView textViewMin;

    @ViewById
    TextView bonusInfo;

    @ViewById
    TextView textViewMax;

    @ViewById
    TextView textViewCommision;

    @ViewById
    ProgressBar progressBarBonus;
    //endregion

    private int position;

    /**
     * Plugin id of the selected method; every card-versus-other branch compares it with the
     * pay_creditcard string resource.
     */
    private String paymentMethod;

    /**
     * Set only when formDataModel exists; in the fallback branch of afterViews it stays null.
     */
    private String currency;

    /**
     * Whole-number limits of the selected method; checkSum and TextWatcherBonus reject a sum
     * strictly below minAmount or strictly above maxAmount, so both bounds themselves pass.
     */
    private int minAmount;
    private int maxAmount;
    /**
     * Sum text at the moment the minimum-investment warning was last shown; makePayment lets that
     * exact sum through on the next attempt.
     */
    private String sumForPayment = "";

    /**
     * Set once the warning has been shown and never reset within this fragment instance.
     */
    private boolean dialogWasShown = false;

    /**
     * Keeps the last value loaded by checkMinAmount; if the query fails it keeps its previous
     * value, which starts at zero.
     */
    private BigDecimal minAmountValue = BigDecimal.ZERO;

    /**
     * Both references are held so onDestroyView can unregister the listener that afterViews added
     * to the activity's root view.
     */
    private View layoutRootView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Unregisters before clearing the references; left attached, the listener would keep running
     * against this fragment's destroyed views on every layout pass.
     */
    @Override
    public void onDestroyView() {
        if (layoutRootView != null && layoutListener != null) {
            layoutRootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        layoutRootView = null;
        layoutListener = null;
        super.onDestroyView();
    }

    /**
     * Reacts to refill backend states; unlisted states are ignored.
     */
    @Override
    public void onConsume(final State response, final RefillModel data) {

        switch (response) {

            case AccountInfoChangedState:
                formDataModel.setAccountInfo(data.getAccountInfo());
                break;
            case FillingStatePrepare:

                switchToFilling();

                break;
            case ConfirmState:

                switchToConfirm();

                break;
            case InfoBonus:

                progressBarBonus.setVisibility(View.GONE);
                formDataModel.setPayRewardAmount(data.getPayRewardAmount());
                // The reward arrives as a string, parsed to double and formatted; a null reward
                // shows zero instead.
                if (formDataModel.getPayRewardAmount() != null) {
                    bonusInfo.setText(new StringBuilder(String.valueOf(mCommonSegment.el(R.string.info_bonus_refill)))
                            .append(" - ")
                            .append(NumberFormatter.getDecimal().format(
                                    Double.parseDouble(formDataModel.getPayRewardAmount())))
                            .append(" ")
                            .append(mCommonSegment.el(R.string.bonus_usd))
                            .toString());
                } else {
                    bonusInfo.setText(new StringBuilder(String.valueOf(mCommonSegment.el(R.string.info_bonus_refill)))
                            .append(" - 0")
                            .append(mCommonSegment.el(R.string.bonus_usd))
                            .toString());
                }
                break;
            default:
                break;
        }
    }

    @AfterViews
    public void afterViews() {

        // Cached activity is what hideKeyboard and the popups receive later.
        activity = getActivity();
        // Without a model the screen falls back to the card method with both limits zero, so
        // checkSum then rejects any sum above zero.
        if (formDataModel != null) {
            position = formDataModel.getPosition();
            paymentMethod = formDataModel.getPayments().getPaymentMethod()[
                    position].getPayPlugin();
            minAmount = formDataModel.getPayments().getPaymentMethod()[
                    position].getMiAmount();
            maxAmount = formDataModel.getPayments().getPaymentMethod()[
                    position].getMaxAmount();
            currency = formDataModel.getPayments().getPaymentMethod()[position].getCurrency();
        } else {
            position = 0;
            paymentMethod = getResources().getString(R.string.pay_creditcard);
            minAmount = 0;
            maxAmount = 0;
        }
        // Picks card or login-based setup; each path also sets the matching toolbar title and
        // currency labels.
        if (paymentMethod.equals(getResources().getString(R.string.pay_creditcard))) {
            initCreditCard(currency);
            // tealium
            LxTealiumMonitor.aspectOf()
                    .ajc$afterReturning$org_fendarel_xpoint_marketing_LxTealiumMonitor$4$d8b5d83(currency);
        } else {
            initQiwi(currency);
            LxTealiumMonitor.aspectOf()
                    .ajc$afterReturning$org_fendarel_xpoint_marketing_LxTealiumMonitor$5$a1985104(currency);
        }

        textViewCommision.setText(mCommonSegment.el(R.string.system_commision));
        textViewMin.setText(mCommonSegment.el(R.string.min_sum));
        textViewMax.setText(mCommonSegment.el(R.string.max_sum));
        buttonFuther.setText(mCommonSegment.el(R.string.futher));

        // Starts at zero bonus until InfoBonus delivers an estimate.
        bonusInfo.setText(new StringBuilder(String.valueOf(mCommonSegment.el(R.string.info_bonus_refill)))
                .append(" - 0")
                .append(mCommonSegment.el(R.string.bonus_usd))
                .toString());

        editTextSum.setVisibility(View.VISIBLE);
        // setFilters replaces any filters the field already had, so this decimal filter is the
        // only one applied.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new DecimalDigitsInputFilter(9, 2);
        editTextSum.setFilters(filterArray);
        editTextSum.setFilterDigits(2);
        // Masking with IME_MASK_ACTION isolates the action bits, so a done action runs the same
        // path as the button; returning true consumes it.
        editTextSum.setOnEditorActionListener((v, actionId, event) -> {
            boolean res = false;
            if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) {

                makePayment();
                res = true;
            }
            return res;
        });

        // The bonus-aware watcher is used only for a customer with no real deposit, the
        // welcome-bonus preference set and the WelcomeBonus feature not allowed; otherwise the
        // plain watcher is used and the bonus row is hidden.
        if (AuthDataContext.getInstance().getCustomerAccountIsDepositInReal() == 0
                && PrefUtils.getAuthPref().welcomeBonus().get()
                && !PrefUtils.getIsAllow(FeatureEnum.WelcomeBonus)) {

            editTextSum.addTextChangedListener(new TextWatcherBonus(editTextSum));
        } else {

            editTextSum.addTextChangedListener(new DecimalTextWatcher(editTextSum));
            relBonus.setVisibility(View.GONE);
        }

        // hide the top panel while the soft keyboard takes up the screen
        View activityRootView = ((ViewGroup) activity.findViewById(android.R.id.content))
                .getChildAt(0);
        layoutRootView = activityRootView;
        layoutListener = () -> {

            Rect r = new Rect();
            activityRootView.getWindowVisibleDisplayFrame(r);
            // Difference between the full root height and the visible window frame, which shrinks
            // while the keyboard is open.
            int heightDiff = content.getRootView().getHeight() - (r.bottom - r.top);

            // Each root-height range has its own threshold; for example a root 1920 tall with a
            // visible frame 1100 tall gives heightDiff 820, above 216 for that range, so the panel
            // hides.
            if ((content.getRootView().getHeight() < 1280 && heightDiff > 100)
                    || (heightDiff > 146 && content.getRootView().getHeight() == 1280)
                    || (content.getRootView().getHeight() > 1280
                    && content.getRootView().getHeight() < 2560 && heightDiff > 216)
                    || (content.getRootView().getHeight() >= 2560 && heightDiff >= 1112)) {
                relativeTopPanel.setVisibility(View.GONE);
            } else {
                relativeTopPanel.setVisibility(View.VISIBLE);
            }
        };
        // Registered on each afterViews call and paired with the removal in onDestroyView.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Shows the login field, which checkSum requires to be non-empty for this method.
     */
    public void initQiwi(final String currency) {
        mCommonSegment.setToolbarTitle(mCommonSegment.el(R.string.title_refill_balance_qiwi));
        editTextLogin.setVisibility(View.VISIBLE);
        editTextLogin.setHint(mCommonSegment.el(R.string.hint_login));
        textViewCompensation.setText(mCommonSegment.el(R.string.compensation));
        editTextSum.setHint(mCommonSegment.el(R.string.hint_sum));
        tvMin.setText(new StringBuilder(String.valueOf(minAmount))
                .append(" ")
                .append(mCommonSegment.el(R.string.currency_ammount_qiwi))
                .toString());
        tvMax.setText(new StringBuilder(String.valueOf(maxAmount))
                .append(" ")
                .append(mCommonSegment.el(R.string.currency_ammount_qiwi))
                .toString());
        tvCommision.setText(mCommonSegment.el(R.string.makepayment_comission_qiwi));
    }

    /**
     * Hides the login field; checkSum skips the login check for the card method.
     */
    public void initCreditCard(final String currency) {
        mCommonSegment.setToolbarTitle(mCommonSegment.el(R.string.title_refill_balance_creditcard));
        editTextLogin.setVisibility(View.GONE);
        textViewCompensation.setText(mCommonSegment.el(R.string.compensation_creditcard));
        tvMin.setText(new StringBuilder(String.valueOf(minAmount))
                .append(" ")
                .append(mCommonSegment.el(R.string.currency_ammount_card))
                .toString());
        tvMax.setText(new StringBuilder(String.valueOf(maxAmount))
                .append(" ")
                .append(mCommonSegment.el(R.string.currency_ammount_card))
                .toString());
        editTextSum.setHint(mCommonSegment.el(R.string.hint_sum_creditcard));
        tvCommision.setText(mCommonSegment.el(R.string.makepayment_comission_creditcard));
    }

    /**
     * Bound to the further button; shares makePayment with the keyboard done action.
     */
    @Click(R.id.button_further)
    protected void refillBalance() {

        makePayment();
    }

    /**
     * Adds the typed sum to the account's free deposit and returns true when the total is at least
     * the first stored minimum; for example 40 free plus 60 typed against a minimum of 100 gives
     * compareTo 0, so it passes.
     */
    private boolean checkMinAmount() {

        BigDecimal freeDeposit = LxMathematica.freeDeposit(formDataModel.getAccountInfo());
        BigDecimal afterPayment = freeDeposit.add(BigDecimal.valueOf(editTextSum.getTextAsNumber()));

        try {
            List<MinAmountInv> minAmountInvList = DatabaseManager.getInstance()
                    .getHelper().getMinAmountDao().queryForAll();
            // An empty table makes get(0) throw, which the RuntimeException branch catches,
            // leaving minAmountValue unchanged.
            minAmountValue = BigDecimal.valueOf(minAmountInvList.get(0).getMinAmount());
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return (afterPayment.compareTo(minAmountValue) == 1 || afterPayment.compareTo(minAmountValue) == 0);
    }

    private void makePayment() {
        boolean res = checkSum(true);

        if (res) {

            // Proceeds when the minimum check passes, or when the warning was already shown and
            // the sum is unchanged; for example a failing "50" shows the warning, a second press
            // with "50" posts the payment, and changing it to "60" shows the warning again.
            if ((checkMinAmount() || dialogWasShown)
                    && (checkMinAmount() || sumForPayment.equals(editTextSum.getText().toString()))) {
            } else {
                res = false;
                dialogWasShown = true;
                sumForPayment = editTextSum.getText().toString();
                mCommonSegment.hideKeyboard(activity);

                // The negative button closes the popup and puts the cursor at the end of the sum;
                // the positive button does nothing here.
                OnClickListener onValidatePaymentClickListener = (dialog, view) -> {
                    switch (view.getId()) {
                        case R.id.positiveBtn:
                            break;
                        case R.id.negativeBtn:
                            dialog.dismiss();
                            editTextSum.setSelection(editTextSum.getText().toString().length());

                            break;
                    }
                };
                // The warning text is formatted with the minimum value loaded by checkMinAmount.
                String message = new Formatter()
                        .format(mCommonSegment.el(R.string.warning_min_amount_inv),
                                minAmountValue.toString()).toString();
                popupSegment.showPaymentPopup(message, onValidatePaymentClickListener, activity);
            }
            if (res) {

                mCommonSegment.hideKeyboard(getActivity());

                // The payment is built from the current field values at this moment, so later
                // edits do not affect the posted event.
                bus.post(new RefillEvents.To.FxBankPayments(generateProcessPayment()));
                if (paymentMethod.equals(getResources().getString(R.string.pay_creditcard))) {

                } else {

                }
            }
        }
    }

    /**
     * Starts from the given result and clears it on each failed check, setting an error on the
     * field concerned, so both fields can show errors at once; an empty sum skips the range
     * checks.
     */
    private boolean checkSum(boolean result) {

        if (editTextLogin.getText().toString().equals("")
                && !paymentMethod.equals(getResources().getString(R.string.pay_creditcard))) {
            result = false;
            editTextLogin.setError(Html.fromHtml("<font color='white'>"
                    + mCommonSegment.el(R.string.empty_field) + "</font>"));
        }

        if (editTextSum.getText().toString().equals("")) {
            result = false;
            editTextSum.setError(Html.fromHtml("<font color='white'>"
                    + mCommonSegment.el(R.string.empty_field) + "</font>"));
        } else {

            String currency = "";

            // Only the unit text appended to the range error messages depends on the method.
            if (paymentMethod.equals(getResources().getString(R.string.pay_creditcard))) {
                currency = mCommonSegment.el(R.string.currency_ammount_card);
            } else {
                currency = mCommonSegment.el(R.string.currency_ammount_qiwi);
            }

            // The two range checks are independent; when both fail, the max message replaces the
            // min message on the field.
            if (editTextSum.getTextAsNumber() < minAmount) {
                result = false;
                editTextSum.setError(Html.fromHtml("<font color='white'>" + String
                        .format(mCommonSegment.el(R.string.less_than_min) + " " + currency,
                                String.valueOf(minAmount)) + "</font>"));
            }
            if (editTextSum.getTextAsNumber() > maxAmount) {
                result = false;
                editTextSum.setError(Html.fromHtml("<font color='white'>" + String
                        .format(mCommonSegment.el(R.string.more_than_max) + " " + currency,
                                String.valueOf(maxAmount)) + "</font>"));
            }
        }
        return result;
    }

    /**
     * The payment is stored in the model before the event is posted, so the confirm screen can
     * read it from there.
     */
    private void switchToConfirm() {

        formDataModel.setProcessPayment(generateProcessPayment());
        bus.post(new RefillEvents.GIU.ShowConfirmFrm());
    }

    /**
     * Same order as switchToConfirm, with the model's profile passed to the filling screen.
     */
    private void switchToFilling() {

        formDataModel.setProcessPayment(generateProcessPayment());
        bus.post(new RefillEvents.GIU.ShowFillingFrm(formDataModel.getProfile()));
    }

    /**
     * The account id comes from parsing the stored UUID as a long, which throws
     * NumberFormatException if it is not numeric.
     */
    private ProcessPayment generateProcessPayment() {

        ProcessPayment processPayment;

        BigDecimal amount = BigDecimal.valueOf(editTextSum.getTextAsNumber());
        long accountId = Long.parseLong(AuthDataContext
                .getInstance().getUUID());

        if (paymentMethod.equals(getResources().getString(R.string.pay_creditcard))) {
            BigDecimal customerId = new BigDecimal(AuthDataContext
                    .getInstance().getUUID());
            processPayment = new ProcessPayment(paymentMethod,
                    new PaymentAccount(accountId),
                    new CardPaymentInfo(amount, currency));
        } else {
            // An empty login gives account number zero; a non-numeric login makes the BigDecimal
            // constructor throw.
            BigDecimal accountNumberQIWI = BigDecimal.ZERO;

            if (editTextLogin.getText().toString().length() != 0) {
                accountNumberQIWI = new BigDecimal(editTextLogin.getText()
                        .toString());
            }
            processPayment = new ProcessPayment(paymentMethod,
                    new PaymentAccount(accountId),
                    new QiwiPaymentInfo(accountNumberQIWI, amount, currency));
        }
        return processPayment;
    }

    /**
     * Shows backend error messages; the popup's negative button simply dismisses it.
     */
    public void onEvent(UiEvent.ErrorMessageEvent event) {
        DialogPlus dialog = popupSegment.showErrorPopup(event.getMessage(), R.string.error_dialog_title, activity);
        Button negativeBtn = (Button) dialog.getFooterView().findViewById(R.id.negativeBtn);
        negativeBtn.setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * Adds bonus-estimate requests on top of the decimal handling of DecimalTextWatcher.
     */
    private class TextWatcherBonus extends DecimalTextWatcher {

        public TextWatcherBonus(DecimalEditText editText) {
            super(editText);
        }

        /**
         * Overridden as a no-op, so the parent's beforeTextChanged is not called.
         */
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) { }

        @Override
        public void onTextChanged(CharSequence s, final int start, final int before, final int count) {

            // Skips all work once the fragment is detached, since getResources and the views below
            // need an attached fragment.
            if (getActivity() != null) {

                super.onTextChanged(s, start, before, count);

                // Shows the spinner and a bare label while an estimate is pending; InfoBonus in
                // onConsume hides the spinner and fills in the value.
                progressBarBonus.setVisibility(View.VISIBLE);
                bonusInfo.setText(new StringBuilder(String.valueOf(mCommonSegment.el(R.string.info_bonus_refill)))
                        .append(" - ")
                        .toString());

                // Stays zero for empty text, so getTextAsNumber is not called on it.
                BigDecimal amountPayment = BigDecimal.ZERO;

                if (!s.toString().isEmpty()) {
                    amountPayment = BigDecimal.valueOf(editTextSum.getTextAsNumber());
                }

                // An empty or out-of-range sum shows a zero bonus and sends no request.
                if (editTextSum.getText().toString().isEmpty()
                        || editTextSum.getTextAsNumber() < minAmount
                        || editTextSum.getTextAsNumber() > maxAmount) {

                    progressBarBonus.setVisibility(View.GONE);
                    bonusInfo.setText(new StringBuilder(String.valueOf(mCommonSegment.el(R.string.info_bonus_refill)))
                            .append(" - 0")
                            .append(mCommonSegment.el(R.string.bonus_usd))
                            .toString());

                } else if (!paymentMethod.equals(getResources().getString(R.string.pay_creditcard))
                        && editTextLogin.getText().toString().length() != 0) {

                    BigDecimal accountNumberQIWI = new BigDecimal(editTextLogin.getText().toString());
                    bus.post(new RefillEvents.To.PaymentParametr(
                            new PaymentParametrRequestData(paymentMethod, Long.parseLong(
                                    AuthDataContext.getInstance().getUUID()), new QiwiPaymentInfo(
                                    accountNumberQIWI, amountPayment, formDataModel.getPayments()
                                    .getPaymentMethod()[position].getCurrency()))
                    ));
                    bus.post(new RefillEvents.To.PaymentParametr(
                            new PaymentParametrRequestData(paymentMethod, Long.parseLong(
                                    AuthDataContext.getInstance().getUUID()), new CardPaymentInfo(
                                    amountPayment, formDataModel.getPayments()
                                    .getPaymentMethod()[position].getCurrency()))
                    ));
                } else {

                    // Card method, or a non-card method with an empty login: the request carries
                    // card info with the typed amount and the method's currency.
                    bus.post(new RefillEvents.To.PaymentParametr(
                            new PaymentParametrRequestData(paymentMethod, Long.parseLong(
                                    AuthDataContext.getInstance().getUUID()), new CardPaymentInfo(
                                    amountPayment, formDataModel.getPayments()
                                    .getPaymentMethod()[position].getCurrency()))
                    ));
                }
            }
        }

        /**
         * Delegates to DecimalTextWatcher unchanged.
         */
        @Override
        public void afterTextChanged(final Editable editable) {

            super.afterTextChanged(editable);
        }
    }
}
