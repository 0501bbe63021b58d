/*
 * Drives a screen for changing the take-profit (TP) and stop-loss (SL) limits of an open position.
 * Backend results arrive in onConsume as State values and refresh the quote, pass the submit on to
 * the parent class, hide the progress, or show a success or error message. initViews wires the
 * plus and minus buttons to mLimWatcherSegment, and initLimit picks price or amount mode from the
 * fields the position already has. The radio and checkbox handlers share the flags isPrice,
 * isPriceString, isProfitChecked and isLossChecked to decide which limit inputs stay visible.
 * buttonPositive shows the progress and hands limit checking to the segment.
 */
package org.fendarel.libertex.navigation.editinvest.ui;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.annimon.stream.Stream;
import com.orhanobut.dialogplus.DialogPlus;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.limwatcher.LimChunk;
import org.fendarel.libertex.limwatcher.Limit;
import org.fendarel.libertex.navigation.editinvest.backend.State;
import org.fendarel.libertex.navigation.editinvest.model.InvestModel;
import org.fendarel.libertex.navigation.editinvest.ui.segments.LimWatcherSegment;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.internal.ui.BaseActivity;
import org.fendarel.libertex.navigation.main.MainActivity_;
import org.fendarel.libertex.widgets.rateview.RateView;

/**
 * Изменение позиции
 */
@EFragment(R.layout.fragment_edit_invest)
public class EditPositionInvestFragment extends BaseInvestPositionFragment<Position> {

    /**
     * Injected by AndroidAnnotations. It steps the limit values and owns the TP and SL text
     * watchers that the checkbox handlers install and remove.
     */
    @Bean
    LimWatcherSegment mLimWatcherSegment;

    /**
     * True when the position already had a stop-loss or take-profit price at setup. It is assigned
     * only in initLimit.
     */
    private boolean isPrice = false;
    /**
     * Holds the last argument given to updateTextCheckBox. It is true while the checkbox labels
     * use the limit wording, which means price mode.
     */
    private boolean isPriceString = false;
    /**
     * Read by both radio handlers to decide whether a limit input stays visible or is hidden and
     * unchecked.
     */
    private boolean isProfitChecked = false;
    private boolean isLossChecked = false;

    @Override
    public void onConsume(State response, InvestModel<Position> formDataModel) {
        // Stored before the switch so every branch works on the latest model.
        this.formDataModel = formDataModel;

        switch (response) {
            case QuoteUpdate:
                updateQuotes();
                break;
            case EditInvestPosition:
                // Calls the parent's handler with a null view, not this class's override, which
                // dereferences its view.
                super.buttonPositive(null);
                break;
            case Failed:
                // The activity may not be cached yet. If the fragment is detached, getActivity()
                // returns null and the progress is not hidden.
                if (activity == null) {
                    activity = getActivity();
                }
                if (activity != null) {
                    ((BaseActivity)activity).hideProgress();
                }
                // showErrorMessage clears the message afterwards, so one message is shown only
                // once.
                if (formDataModel.getErrorMessage() != null) {
                    showErrorMessage();
                }
                break;
            case EditSuccess:
                // new Handler() binds to the calling thread's Looper, so this state must be
                // delivered on a thread that has one. The toast appears 2000 ms later.
                new Handler().postDelayed(() -> showSuccessMessage(), 2000);
                // falls through to hide the progress
            case LimitsFailed:
                if (activity == null) {
                    activity = getActivity();
                }
                if (activity != null) {
                    ((BaseActivity)activity).hideProgress();
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void initViews() {
        // The parent sets up the shared views first, so they exist before they are configured
        // here.
        super.initViews();

        quotaPanel.setVisibility(View.VISIBLE);
        currentQuotaTv.setText(mCommonSegment.el(R.string.quoteRate));

        buttonPositive.setText(mCommonSegment.el(R.string.change));
        labelClosePosition.setVisibility(View.GONE);

        // A single tap moves the TP or SL value by one chunk, up or down.
        btnPlusProfit.setOnClickListener(view -> mLimWatcherSegment.updateChunk(LimChunk.ADDITION, Limit.TP));
        btnMinusProfit.setOnClickListener(view -> mLimWatcherSegment.updateChunk(LimChunk.SUBSTRACT, Limit.TP));

        btnMinusLoss.setOnClickListener(view -> mLimWatcherSegment.updateChunk(LimChunk.SUBSTRACT, Limit.SL));
        btnPlusLoss.setOnClickListener(view -> mLimWatcherSegment.updateChunk(LimChunk.ADDITION, Limit.SL));

        // A long press starts repeated stepping. The touch listener stops it when the finger
        // lifts, and the focus listeners stop it when the button loses focus.
        btnPlusProfit.setOnLongClickListener(view -> mLimWatcherSegment.updateLongChunk(LimChunk.ADDITION, Limit.TP));
        btnPlusProfit.setOnTouchListener(touchListenerTP);
        btnMinusProfit.setOnLongClickListener(view -> mLimWatcherSegment.updateLongChunk(LimChunk.SUBSTRACT, Limit.TP));
        btnMinusProfit.setOnTouchListener(touchListenerTP);

        btnMinusLoss.setOnLongClickListener(view -> mLimWatcherSegment.updateLongChunk(LimChunk.SUBSTRACT, Limit.SL));
        btnMinusLoss.setOnTouchListener(touchListenerSL);
        btnPlusLoss.setOnLongClickListener(view -> mLimWatcherSegment.updateLongChunk(LimChunk.ADDITION, Limit.SL));
        btnPlusLoss.setOnTouchListener(touchListenerSL);

        btnMinusProfit.setOnFocusChangeListener(focusTP);
        btnPlusProfit.setOnFocusChangeListener(focusTP);
        btnMinusLoss.setOnFocusChangeListener(focusSL);
        btnPlusLoss.setOnFocusChangeListener(focusSL);

        restrictionViewPanelOnCondition.show();

        // Runs last because it checks radio buttons and checkboxes, which fire the @CheckedChange
        // handlers that rely on the listeners and segment.
        initLimit();
    }

    /**
     * INVISIBLE keeps the row's layout space. The price label is made GONE only when hiding, and
     * is left unchanged when showing.
     */
    private void setProfitVisibility(int visibility) {
        etProfit.setVisibility(visibility);
        btnPlusProfit.setVisibility(visibility);
        btnMinusProfit.setVisibility(visibility);

        if (visibility == View.INVISIBLE) {
            tvLimitPriceProfit.setVisibility(View.GONE);
        }
    }

    private void setLossVisibility(int visibility) {
        etLoss.setVisibility(visibility);
        btnPlusLoss.setVisibility(visibility);
        btnMinusLoss.setVisibility(visibility);

        if (visibility == View.INVISIBLE) {
            tvLimitPriceLoss.setVisibility(View.GONE);
        }
    }

    /**
     * Example: a position with only a stop-loss price gets isPrice true, RAW_PRICE, the price
     * radio checked and the loss input shown. A position with only getLimitSL() set gets
     * RAW_AMOUNT and the USD radio.
     */
    private void initLimit() {
        Position position = formDataModel.getItem();
        // Both inputs start hidden so that setCheckedLossProfit reveals only the limits the
        // position has.
        setProfitVisibility(View.INVISIBLE);
        setLossVisibility(View.INVISIBLE);

        isPrice = position.getStopLossPrice() != null || position.getTakeProfitPrice() != null;
        formDataModel.setViewType(isPrice ? Limit.ViewType.RAW_PRICE : Limit.ViewType.RAW_AMOUNT);

        // The segment must be initialised before the checkboxes are set, because the checkbox
        // handlers call initWatcherTP and initWatcherSL on it.
        mLimWatcherSegment.init(this, radioButtonLev);

        // Checking a box here runs checkedLoss or checkedProfit, which installs that limit's
        // watcher.
        setCheckedLossProfit(position);

        if (isPrice) {
            radioButtonLev.setChecked(true);
            tvPromptPrice.setText(mCommonSegment.el(R.string.prompt_price));
        } else {
            radioButtonUsd.setChecked(true);
        }

        // The radio handlers run by the setChecked calls above may have shown these prompts, so
        // both are hidden again at setup.
        tvPromptPrice.setVisibility(View.GONE);
        tvPromptLimit.setVisibility(View.GONE);

        // The limit prompt gets its text only when amount limits exist.
        if (position.getLimitSL() != null || position.getLimitTP() != null)
            tvPromptLimit.setText(mCommonSegment.el(R.string.prompt_price_dollar));

        // The return value is ignored. The call is made only to set the price radio's visibility.
        isEnableBanSettings();
    }

    /**
     * A null position changes nothing. Each side is checked when either its amount limit or its
     * price is present.
     */
    private void setCheckedLossProfit(Position position) {
        if (position != null) {
            if (position.getLimitSL() != null || position.getStopLossPrice() != null) {
                lossCheckBox.setChecked(true);
                setLossVisibility(View.VISIBLE);
            }
            if (position.getLimitTP() != null || position.getTakeProfitPrice() != null) {
                profitCheckBox.setChecked(true);
                setProfitVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the enableLimitRate auth preference. When it is false, the price radio button is
     * hidden.
     */
    private boolean isEnableBanSettings() {
        boolean isEnable = false;
        if (!PrefUtils.getAuthPref().enableLimitRate().get()) {
            isEnable = false;
            radioButtonLev.setVisibility(View.GONE);
        } else {
            isEnable = true;
            radioButtonLev.setVisibility(View.VISIBLE);
        }
        return isEnable;
    }

    /**
     * Null-safe. True when the position has any amount limit.
     */
    private boolean isShowPromptLimit(Position position) {
        return position != null && (position.getLimitSL() != null || position.getLimitTP() != null);
    }

    /**
     * Null-safe. True when the position has any TP or SL price.
     */
    private boolean isShowPromptPrice(Position position) {
        return position != null && (position.getStopLossPrice() != null || position.getTakeProfitPrice() != null);
    }

    /**
     * Runs on the UI thread. It replaces the item with the updated position that has the same id,
     * or keeps the current item when none matches.
     */
    @UiThread
    public void onEvent(AccountEvent.From.PositionsUpdate event) {
        // There is nothing to match before the model and item are set.
        if ( formDataModel == null || formDataModel.getItem() == null) {
            return;
        }
        formDataModel.setItem(Stream.of(event.getPositions().getAll())
                .filter(p -> p.getId().equals(formDataModel.getItem().getId()))
                .findFirst()
                .orElse(formDataModel.getItem()));
        updateFields();
    }

    @Override
    protected void updateFields() throws IllegalStateException {
        // The parent updates its fields first. The segment then gets the current position so its
        // watchers use fresh data.
        super.updateFields();
        if (mLimWatcherSegment != null && formDataModel != null && ((InvestModel<Position>)formDataModel).getItem() != null) {
            mLimWatcherSegment.setPosition(formDataModel.getItem());
        }

        // Rebuilt in dollar format, with colour, from mUISegment.getClientPL().
        pl.config()
                .initValue(mUISegment.getClientPL()) //клиентский пл
                .showColor(true)
                .initFormat(RateView.Format.FORMAT_DOLLAR)
                .build()
                .buildView();
        updateQuotes();
    }

    /**
     * Runs on both check and uncheck of the USD radio. Passing !isChecked gives the labels the
     * limit wording once USD is deselected.
     */
    @CheckedChange(R.id.radioButtonUsd)
    protected void checkedAmount(boolean isChecked) {
        etProfit.clearFocus();
        etLoss.clearFocus();
        updateTextCheckBox(!isChecked);

        // For a position that started with prices, being in amount wording restores each input
        // from the flags. An unflagged input is hidden and its checkbox cleared.
        if (isPrice && !isPriceString) {
            if (isLossChecked) setLossVisibility(View.VISIBLE);
            else {
                setLossVisibility(View.INVISIBLE);
                lossCheckBox.setChecked(false);
            }

            if (isProfitChecked) setProfitVisibility(View.VISIBLE);
            else {
                setProfitVisibility(View.INVISIBLE);
                profitCheckBox.setChecked(false);
            }
        } else if (!isPrice && isChecked) {
            setCheckedLossProfit(formDataModel.getItem());
        }

        // The price prompt appears only in amount mode, and only for a position that has prices.
        if (isShowPromptPrice(formDataModel.getItem()) && isChecked) {
            tvPromptPrice.setVisibility(View.VISIBLE);
        } else {
            tvPromptPrice.setVisibility(View.GONE);
        }

        // Tells each existing watcher to switch its representation to the new mode.
        switchRepresentation(isChecked, Limit.ViewType.RAW_AMOUNT);

        if (isChecked) {
            changeCompoundDrawables(R.drawable.ic_usd);
        }
    }

    /**
     * Mirrors checkedAmount with the roles of price and amount swapped.
     */
    @CheckedChange(R.id.radioButtonLev)
    protected void checkedPrice(boolean isChecked) {
        etProfit.clearFocus();
        etLoss.clearFocus();
        updateTextCheckBox(isChecked);

        if (!isPrice && isPriceString) {
            if (isLossChecked) setLossVisibility(View.VISIBLE);
            else {
                setLossVisibility(View.INVISIBLE);
                lossCheckBox.setChecked(false);
            }

            if (isProfitChecked) setProfitVisibility(View.VISIBLE);
            else {
                setProfitVisibility(View.INVISIBLE);
                profitCheckBox.setChecked(false);
            }
        } else if (isPrice && isChecked) {
            setCheckedLossProfit(formDataModel.getItem());
        }

        // The limit prompt appears only in price mode, and only for a position that has amount
        // limits.
        if (isShowPromptLimit(formDataModel.getItem()) && isChecked) {
            tvPromptLimit.setVisibility(View.VISIBLE);
        } else {
            tvPromptLimit.setVisibility(View.GONE);
        }

        switchRepresentation(isChecked, Limit.ViewType.RAW_PRICE);

        if (isChecked) {
            // Passing 0 here, instead of the USD drawable used in amount mode.
            changeCompoundDrawables(0);
        }
    }

    /**
     * Stores the flag so the radio handlers can later compare it with isPrice.
     */
    private void updateTextCheckBox(boolean isPriceString) {
        this.isPriceString = isPriceString;
        profitCheckBox.setText(mCommonSegment.el(isPriceString ? R.string.limitTakeProfit : R.string.profit));
        lossCheckBox.setText(mCommonSegment.el(isPriceString ? R.string.limitStopLoss : R.string.loss));
    }

    /**
     * Records the choice in the model. Checking installs a TP watcher for the current mode and
     * free deposit, and unchecking detaches it.
     */
    @CheckedChange(R.id.checkboxProfit)
    protected void checkedProfit(boolean isChecked) {
        formDataModel.setShowGain(isChecked);
        setProfitVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);

        if (isChecked) {
            mLimWatcherSegment.initWatcherTP(radioButtonLev.isChecked() ? Limit.ViewType.RAW_PRICE : Limit.ViewType.RAW_AMOUNT,
                    etProfit, tvLimitPriceProfit, formDataModel.getFreeDeposit());

        } else {
            // Detaching stops typing from driving the watcher. The entered text itself is not
            // cleared here.
            etProfit.removeTextChangedListener(mLimWatcherSegment.getLimWatcherTP());

        }
    }

    @CheckedChange(R.id.checkboxLoss)
    protected void checkedLoss(boolean isChecked) {

        // Logs at error level with the tag "qa" on every change.
        LxLog.e("qa", "checkedLoss");
        formDataModel.setShowLoss(isChecked);
        setLossVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
        if (isChecked) {
            mLimWatcherSegment.initWatcherSL(radioButtonLev.isChecked() ? Limit.ViewType.RAW_PRICE : Limit.ViewType.RAW_AMOUNT,
                    etLoss, tvLimitPriceLoss, formDataModel.getFreeDeposit());
        } else {
            etLoss.removeTextChangedListener(mLimWatcherSegment.getLimWatcherSL());
        }
    }

    /**
     * Skips a side whose watcher is null. Each watcher also receives whether its checkbox is
     * currently checked.
     */
    private void switchRepresentation(boolean isChecked, Limit.ViewType viewType) {
        if (mLimWatcherSegment.getLimWatcherTP() != null)
            mLimWatcherSegment.getLimWatcherTP().onTypeChange(viewType, isChecked, profitCheckBox.isChecked());
        if (mLimWatcherSegment.getLimWatcherSL() != null)
            mLimWatcherSegment.getLimWatcherSL().onTypeChange(viewType, isChecked, lossCheckBox.isChecked());
    }

    /**
     * v is dereferenced below, so this override needs a non-null view.
     */
    @Override
    protected void buttonPositive(View v) {
        if (activity == null) {
            activity = getActivity();
        }
        if (mCommonSegment == null) {
            // Falls back to the singleton instance when injection has not yet set the field.
            mCommonSegment = CommonSegment_.getInstance_(getActivity());
        }
        ((BaseActivity)activity).showProgress(mCommonSegment.el(getGlobalProgressId()));
        // Validation and sending of the new limits are left to the segment.
        mLimWatcherSegment.checkLimits(formDataModel.getItem());
        // Pulls focus off the text fields before the keyboard is hidden.
        v.requestFocusFromTouch();
        mCommonSegment.hideKeyboard(activity);
    }

    @Override
    protected void showSuccessMessage() {
        // Shows an info toast for 5000 ms, passing MainActivity_ as the target class.
        mCommonSegment.showSuperToast(R.layout.toast_info, mCommonSegment.getUiElement(R.string.limits_chaged), "", 5000, MainActivity_.class);
    }

    @Override
    protected void showErrorMessage() {
        // The popup's negative button only dismisses it. The message is reset so a later Failed
        // state without a new message shows nothing.
        DialogPlus dialog = popupSegment.showErrorPopup(formDataModel.getErrorMessage(), R.string.position_set_limit_error_title, activity);

        Button negative = (Button) dialog.getFooterView().findViewById(R.id.negativeBtn);
        negative.setOnClickListener(view -> {
            dialog.dismiss();
        });
        formDataModel.setErrorMessage(null);
    }

    @Override
    protected int getGlobalProgressId() {
        return R.string.limit_changing_progress;
    }

    @Override
    protected int getTitleActionBar() {
        return R.string.title_change_investment;
    }

    /**
     * Does nothing when there is no item or no current rate, leaving the quote view as it was.
     */
    private void updateQuotes() {
        if (((InvestModel)formDataModel).getItem() != null && formDataModel.getItem().getCurrentRate() != null) {
            quoteView.config()
                    .initValue(formDataModel.getItem().getCurrentRate())
                    .initImageArrow(arrowQuote)
                    .initQuoteModel(formDataModel.getQuoteModel())
                    .showColor(true)
                    .showDrawable(true)
                    .initFormat(RateView.Format.FORMAT_QUOTE)
                    .build()
                    .buildView();
        }
    }

    /**
     * Losing focus stops any repeated TP stepping started by a long press.
     */
    private View.OnFocusChangeListener focusTP = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            if (!b) {
                mLimWatcherSegment.stopLongChunk(Limit.TP);
            }
        }
    };

    private View.OnFocusChangeListener focusSL = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            if (!b) {
                mLimWatcherSegment.stopLongChunk(Limit.SL);
            }
        }
    };

    /**
     * Returns false so the event still reaches the view's own handling. Returning true would
     * consume it and block the click and long-click listeners.
     */
    private View.OnTouchListener touchListenerTP = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                mLimWatcherSegment.stopLongChunk(Limit.TP);
            }
            return false;
        }
    };
    private View.OnTouchListener touchListenerSL = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                mLimWatcherSegment.stopLongChunk(Limit.SL);
            }
            return false;
        }
    };

}
