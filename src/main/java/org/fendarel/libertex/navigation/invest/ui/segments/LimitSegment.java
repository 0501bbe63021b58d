/*
 * Drives the take-profit and stop-loss part of an invest form. After init binds the limit widgets
 * from the InvestView, it restores whether limits are shown as a price or as an amount, and wires
 * the plus/minus buttons, check boxes and radio buttons to handlers. Each limit gets its own
 * LimWatcher, created the first time its check box is ticked; the watcher listens to the matching
 * edit field and reports bounds back through onCollision. onSumChanged pushes the current invest
 * sum into the active watchers, and checkLimit validates both limits before posting, storing the
 * accepted amounts and prices for the getters. saveStateLimit writes the price/amount choice back
 * to preferences, where initFields reads it on the next init.
 */
package org.fendarel.libertex.navigation.invest.ui.segments;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.limwatcher.LimChunk;
import org.fendarel.libertex.limwatcher.LimWatcher;
import org.fendarel.libertex.limwatcher.Limit;
import org.fendarel.libertex.limwatcher.listeners.OnCollisionOccurredListener;
import org.fendarel.libertex.limwatcher.model.LimitModel;
import org.fendarel.libertex.limwatcher.segments.LimitInvestSegment;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.invest.model.InvestIntoModel;
import org.fendarel.libertex.navigation.invest.model.enums.InvestType;
import org.fendarel.libertex.navigation.invest.ui.InvestView;
import org.fendarel.libertex.widgets.DecimalEditText;
import org.fendarel.libertex.widgets.IntegerEditText;

@EBean
public class LimitSegment implements OnCollisionOccurredListener {

    /**
     * Shared helper used here for localized strings (el), toasts, keyboard hiding and the current
     * activity.
     */
    @Bean
    CommonSegment mCommonSegment;

    /**
     * Zero means no limit in all four stored results; checkLimit also writes a literal 0 when a
     * limit is off or fails.
     */
    private static final double defaultLimit = 0.0;

    /**
     * Amount values (RAW_AMOUNT) from the last checkLimit pass, read through getLimitTP and
     * getLimitSL.
     */
    private double limitTP = defaultLimit;
    private double limitSL = defaultLimit;
    /**
     * Price values (RAW_PRICE) from the same checkLimit pass, read through getTakeProfitPrice and
     * getStopLossPrice.
     */
    private double takeProfitPrice = defaultLimit;
    private double stopLossPrice = defaultLimit;

    /**
     * Set by init and never cleared, so isInit tells callers whether the views have been bound.
     */
    private boolean isInit;

    private InvestView mInvestView;
    private InvestIntoModel mInvestModel;

    /**
     * Built once in initLimitModel and handed to both watchers as their bounds data.
     */
    private LimitModel mLimitModel;
    /**
     * Stays null until the matching check box is ticked for the first time; switchRepresentation
     * and onSumChanged check for null before use.
     */
    private LimWatcher mLimWatcherTP;
    private LimWatcher mLimWatcherSL;

    private IntegerEditText sumInvestEt;
    private RelativeLayout relCondition;
    private RadioButton radioButtonLev, radioButtonUsd;
    private CheckBox profitCheckBox, lossCheckBox;
    private DecimalEditText profitEt, lossEt;
    private ImageButton profitMinus, profitPlus, lossMinus, lossPlus;
    private TextView tvLimitPriceProfit, tvLimitPriceLoss;

    private BigDecimal freeDeposit;

    /**
     * Losing focus on a take-profit button ends a running long-press repeat, so the value stops
     * changing even if the finger-up event never reaches the button.
     */
    private View.OnFocusChangeListener focusTP = new View.OnFocusChangeListener()
    {
        @Override
        public void onFocusChange(View v, boolean hasFocus)
        {
            if (!hasFocus)
            {
                stopLongChunk(Limit.TP);
            }
        }
    };

    private View.OnFocusChangeListener focusSL = new View.OnFocusChangeListener()
    {

        @Override
        public void onFocusChange(View v, boolean hasFocus)
        {
            if (!hasFocus)
            {
                stopLongChunk(Limit.SL);
            }
        }
    };

    /**
     * Lifting the finger ends the repeat started by the long-click listener. Returning false
     * leaves the event to the button, so its click and long-click listeners still fire.
     */
    private View.OnTouchListener touchListenerTP = new View.OnTouchListener()
    {

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                stopLongChunk(Limit.TP);
            }
            return false;
        }

    };

    /**
     * Same as touchListenerTP, but it stops the stop-loss watcher's repeat.
     */
    private View.OnTouchListener touchListenerSL = new View.OnTouchListener()
    {

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                stopLongChunk(Limit.SL);
            }
            return false;
        }
    };

    /**
     * Must run before any other public method that touches views or watchers. findViews has to
     * come before initFields, because initFields dereferences every field that findViews assigns.
     */
    public void init(InvestView mInvestView)
    {
            isInit = true;
            this.mInvestView = mInvestView;
            mInvestModel = mInvestView.getFormDataModel();

            findViews();
            initFields();
    }



    /**
     * Besides binding each widget, this relabels the price radio button with the localized
     * by_price text and hides relCondition.
     */
    private void findViews()
    {
        sumInvestEt = (IntegerEditText) mInvestView.findViewById(R.id.sumInvestEt);
        profitCheckBox = (CheckBox) mInvestView.findViewById(R.id.profitCheckBox);
        lossCheckBox = (CheckBox) mInvestView.findViewById(R.id.lossCheckBox);
        radioButtonLev = (RadioButton) mInvestView.findViewById(R.id.radioButtonLev);
        radioButtonLev.setText(mCommonSegment.el(R.string.by_price));
        radioButtonUsd = (RadioButton) mInvestView.findViewById(R.id.radioButtonUsd);
        relCondition = (RelativeLayout) mInvestView.findViewById(R.id.relCondition);
        relCondition.setVisibility(View.GONE);
        profitEt = (DecimalEditText) mInvestView.findViewById(R.id.etProfit);
        profitPlus = (ImageButton) mInvestView.findViewById(R.id.btnPlusProfit);
        profitMinus = (ImageButton) mInvestView.findViewById(R.id.btnMinusProfit);
        lossEt = (DecimalEditText) mInvestView.findViewById(R.id.etLoss);
        lossPlus = (ImageButton) mInvestView.findViewById(R.id.btnPlusLoss);
        lossMinus = (ImageButton) mInvestView.findViewById(R.id.btnMinusLoss);
        tvLimitPriceProfit = (TextView) mInvestView.findViewById(R.id.tvLimitPriceProfit);
        tvLimitPriceLoss = (TextView) mInvestView.findViewById(R.id.tvLimitPriceLoss);
    }

    private void initFields()
    {
        // The saved mode is applied before any listener is attached, so setting the radio button
        // here triggers no change handler or watcher update.
        if (PrefUtils.getLxPref().showLimitsAsPrice().get())
        {
            radioButtonLev.setChecked(true);
        } else
        {
            radioButtonUsd.setChecked(true);
        }

        // Price mode labels the boxes limitTakeProfit/limitStopLoss; amount mode labels them
        // profit_limits/loss_limits.
        updateTextCheckBox(radioButtonLev.isChecked());

        radioButtonLev.setOnCheckedChangeListener((buttonView, isChecked) ->
                onRadioButtonLevelCheckedChanged(isChecked));

        radioButtonUsd.setOnCheckedChangeListener((buttonView, isChecked) ->
                onRadioButtonUsdCheckedChanged(isChecked));

        // Both limits start off with hidden inputs. The check-box listeners are attached further
        // down, so these calls create no watcher.
        profitCheckBox.setChecked(false);
        lossCheckBox.setChecked(false);
        setProfitVisibility(View.INVISIBLE);
        setLossVisibility(View.INVISIBLE);
        // A single tap moves the limit by one chunk. A long press starts a repeat that the touch
        // listener ends on ACTION_UP, or the focus listener ends when focus is lost.
        profitPlus.setOnClickListener(v -> updateChunk(LimChunk.ADDITION, Limit.TP));
        profitMinus.setOnClickListener(v -> updateChunk(LimChunk.SUBSTRACT, Limit.TP));
        lossMinus.setOnClickListener(v -> updateChunk(LimChunk.SUBSTRACT, Limit.SL));
        lossPlus.setOnClickListener(v -> updateChunk(LimChunk.ADDITION, Limit.SL));

        profitPlus.setOnLongClickListener(v -> updateLongChunk(LimChunk.ADDITION, Limit.TP));
        profitPlus.setOnTouchListener(touchListenerTP);

        profitMinus.setOnLongClickListener(v -> updateLongChunk(LimChunk.SUBSTRACT, Limit.TP));
        profitMinus.setOnTouchListener(touchListenerTP);

        lossMinus.setOnLongClickListener(v -> updateLongChunk(LimChunk.SUBSTRACT, Limit.SL));
        lossMinus.setOnTouchListener(touchListenerSL);

        lossPlus.setOnLongClickListener(v -> updateLongChunk(LimChunk.ADDITION, Limit.SL));
        lossPlus.setOnTouchListener(touchListenerSL);

        profitMinus.setOnFocusChangeListener(focusTP);
        profitPlus.setOnFocusChangeListener(focusTP);
        lossMinus.setOnFocusChangeListener(focusSL);
        lossPlus.setOnFocusChangeListener(focusSL);

        profitCheckBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                onProfitCheckedChange(isChecked));

        lossCheckBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                onLossCheckedChange(isChecked));

        // In amount mode a dollar icon is drawn inside both edit fields; 0 means no icon.
        changeCompoundDrawables(radioButtonUsd.isChecked() ? R.drawable.ic_usd : 0);

        // Runs last, after the listeners are wired, and reads its values from mInvestModel at this
        // moment.
        initLimitModel();
    }

    /**
     * INVISIBLE keeps the row's space in the layout while the price hint is set to GONE. Passing
     * VISIBLE does not bring the hint back; that is not done here.
     */
    private void setProfitVisibility(int visibility)
    {
        profitEt.setVisibility(visibility);
        profitPlus.setVisibility(visibility);
        profitMinus.setVisibility(visibility);
        if(visibility == View.INVISIBLE){
            tvLimitPriceProfit.setVisibility(View.GONE);
        }
    }

    /**
     * Same as setProfitVisibility, applied to the stop-loss row and its price hint.
     */
    private void setLossVisibility(int visibility)
    {
        lossEt.setVisibility(visibility);
        lossPlus.setVisibility(visibility);
        lossMinus.setVisibility(visibility);
        if(visibility == View.INVISIBLE){
            tvLimitPriceLoss.setVisibility(View.GONE);
        }
    }


    private void initLimitModel()
    {
        // The balance is passed as the current price. The invest type is GROWTH for manager
        // accounts and null otherwise.
        mLimitModel = LimitModel.config()
                .initCurrentPrice(mInvestModel.getBalance())
                .initStopLevel(mInvestModel.getStopLevel())
                .initTickSize(mInvestModel.getTickSize(), mInvestModel.getNumDigit())
                .initPriceLevel(mInvestModel.getPriceLevel())
                .initInvestType(mInvestModel.isManager() ? InvestType.GROWTH : null)
                .initStopOutLevel(mInvestModel.getStopOutLevelses()).build();
    }


    /**
     * Hides the keyboard first, then steps the watcher of the given type. It returns false, and
     * the default branch is not reached by the two constants used here.
     */
    private boolean updateChunk(LimChunk chunk, Limit type)
    {
        mCommonSegment.hideKeyboard(mCommonSegment.getActivity(null));
        switch (type)
        {
            case TP:
                mLimWatcherTP.updateChunk(chunk);
                break;
            case SL:
                mLimWatcherSL.updateChunk(chunk);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Starts the watcher's repeating step. Returning false leaves the long click unconsumed, so on
     * release Android also performs a normal click, which runs updateChunk once more.
     */
    private boolean updateLongChunk(LimChunk chunk, Limit type)
    {
        mCommonSegment.hideKeyboard(mCommonSegment.getActivity(null));
        switch (type)
        {
            case TP:
                mLimWatcherTP.onLongTouchChunk(chunk);
                break;
            case SL:
                mLimWatcherSL.onLongTouchChunk(chunk);
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Stops the repeat timer of the given watcher. The focus and touch listeners above are its
     * only callers.
     */
    private boolean stopLongChunk(Limit type)
    {
        mCommonSegment.hideKeyboard(mCommonSegment.getActivity(null));
        switch (type)
        {
            case TP:
                mLimWatcherTP.stopTimer();
                break;
            case SL:
                mLimWatcherSL.stopTimer();
                break;
            default:
                break;
        }

        return false;
    }


    /**
     * The labels follow price mode, which is the opposite of this button, hence !isChecked. The
     * watchers are told about RAW_AMOUNT with the button's checked state, and the dollar icon
     * follows that same state.
     */
    private void onRadioButtonUsdCheckedChanged(boolean isChecked)
    {
        profitEt.clearFocus();
        lossEt.clearFocus();
        updateTextCheckBox(!isChecked);
        switchRepresentation(isChecked, Limit.ViewType.RAW_AMOUNT);
        if (isChecked)
        {
            changeCompoundDrawables(R.drawable.ic_usd);
        } else
        {
            changeCompoundDrawables(0);
        }
    }

    /**
     * Same steps as the amount handler, but price mode maps straight to this button and to
     * RAW_PRICE, and no icon is changed.
     */
    private void onRadioButtonLevelCheckedChanged(boolean isChecked)
    {
        profitEt.clearFocus();
        lossEt.clearFocus();
        updateTextCheckBox(isChecked);
        switchRepresentation(isChecked, Limit.ViewType.RAW_PRICE);
    }

    private void updateTextCheckBox(boolean checked)
    {
        profitCheckBox.setText(mCommonSegment.el(checked ? R.string.limitTakeProfit : R.string.profit_limits));
        lossCheckBox.setText(mCommonSegment.el(checked ? R.string.limitStopLoss : R.string.loss_limits));
    }


    private void changeCompoundDrawables(int drawable)
    {
        profitEt.setCompoundDrawablePadding(5);
        profitEt.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);

        lossEt.setCompoundDrawablePadding(5);
        lossEt.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
    }

    /**
     * Each watcher also gets its check box's state. A watcher not yet created is skipped; it picks
     * up the current view type when initWatcherTP or initWatcherSL builds it.
     */
    protected void switchRepresentation(boolean raw, Limit.ViewType type)
    {
        if(mLimWatcherTP != null) mLimWatcherTP.onTypeChange(type, raw, profitCheckBox.isChecked());
        if(mLimWatcherSL != null) mLimWatcherSL.onTypeChange(type, raw, lossCheckBox.isChecked());
    }

    // region limiter

    private void onProfitCheckedChange(boolean isChecked)
    {
        // Unticking only hides the inputs; the watcher stays attached to the field. Ticking
        // creates or refreshes the watcher in the mode shown by the price radio button.
        setProfitVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
        if (isChecked)
        {
            Limit.ViewType viewType = radioButtonLev.isChecked() ? Limit.ViewType.RAW_PRICE : Limit.ViewType.RAW_AMOUNT;
            initWatcherTP(viewType,  BigDecimal.valueOf(mInvestModel.getFreeDeposit()));
        }
    }

    private void onLossCheckedChange(boolean isChecked)
    {
        // Same as onProfitCheckedChange, applied to the stop-loss row and its watcher.
        setLossVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
        if (isChecked)
        {
            Limit.ViewType viewType = radioButtonLev.isChecked() ? Limit.ViewType.RAW_PRICE : Limit.ViewType.RAW_AMOUNT;
            initWatcherSL(viewType,  BigDecimal.valueOf(mInvestModel.getFreeDeposit()));
        }
    }

    private void updateSumInvestTP(BigDecimal freeDeposit)
    {
        mLimWatcherTP.updateSumInvest(sumInvestEt.getTextAsNumber().intValue(),
                mInvestModel.getMinLimitCoef().doubleValue(),
                mLimitModel,
                freeDeposit);
    }

    private void updateSumInvestSL(BigDecimal freeDeposit)
    {
        mLimWatcherSL.updateSumInvest(sumInvestEt.getTextAsNumber().intValue(),
                mInvestModel.getMinLimitCoef().doubleValue(),
                mLimitModel,
                freeDeposit);
    }

    // endregion

    // region listener colision

    public void initWatcherTP(Limit.ViewType viewType, BigDecimal freeDeposit)
    {

        // An empty sum field the user is not editing gets the minimum sum, so the watcher starts
        // from a number. While the user is typing in it, the field is left alone.
        if (sumInvestEt.getText().toString().equals("") && !sumInvestEt.hasFocus())
        {
            sumInvestEt.setNumberAsText(mInvestModel.getMinSumInv());
        }
        // On later ticks the existing watcher is reused, and only its sum, coefficient, model and
        // deposit are refreshed. The viewType argument is then ignored.
        if (mLimWatcherTP != null)
        {
            mLimWatcherTP.updateSumInvest(sumInvestEt.getTextAsNumber().intValue(),
                    mInvestModel.getMinLimitCoef().doubleValue(),
                    mLimitModel,
                    freeDeposit);
        } else
        {
            // Built around the edit field and the price hint view, with collisions reported to
            // this class.
            mLimWatcherTP = LimWatcher.config(profitEt, Limit.TP, viewType, new LimitInvestSegment(), tvLimitPriceProfit, null, freeDeposit)
                    .setNumDigit(mInvestModel.getNumDigit())
                    .setData(sumInvestEt.getTextAsNumber().intValue(), mInvestModel.getMinLimitCoef(), mLimitModel, freeDeposit)
                    .setOnCollisionOccurredListener(this).build();
            // The watcher is registered both as a text watcher and as the field's focus listener;
            // the focus listener replaces any earlier one.
            profitEt.addTextChangedListener(mLimWatcherTP);
            profitEt.setOnFocusChangeListener(mLimWatcherTP);
        }
    }

    public void initWatcherSL(Limit.ViewType viewType, BigDecimal freeDeposit)
    {
        // Mirrors initWatcherTP for the stop-loss field and its watcher.
        if (sumInvestEt.getText().toString().equals("") && !sumInvestEt.hasFocus())
        {
            sumInvestEt.setNumberAsText(mInvestModel.getMinSumInv());
        }
        if (mLimWatcherSL != null)
        {
            mLimWatcherSL.updateSumInvest(sumInvestEt.getTextAsNumber().intValue(),
                    mInvestModel.getMinLimitCoef().doubleValue(),
                    mLimitModel,
                    freeDeposit);
        } else
        {
            mLimWatcherSL = LimWatcher.config(lossEt, Limit.SL, viewType, new LimitInvestSegment(), tvLimitPriceLoss, null, freeDeposit)
                    .setNumDigit(mInvestModel.getNumDigit())
                    .setData(sumInvestEt.getTextAsNumber().intValue(), mInvestModel.getMinLimitCoef(), mLimitModel, freeDeposit)
                    .setOnCollisionOccurredListener(this).build();
            lossEt.addTextChangedListener(mLimWatcherSL);
            LxLog.e("qa", "mLimWatcherSL = " + mLimWatcherSL.hashCode());
            lossEt.setOnFocusChangeListener(mLimWatcherSL);
        }
    }
    // endregion

    // region listener session changed

    public void onSumChanged()
    {
        LxLog.e("qa", "onSumChanged");
        try
        {
            // Only a checked limit with an existing watcher gets the new sum, through the
            // one-argument update that passes the sum alone.
            if (profitCheckBox != null)
            {
                if (profitCheckBox.isChecked() && mLimWatcherTP != null && sumInvestEt != null)
                {
                    mLimWatcherTP.updateSumInvest(sumInvestEt.getTextAsNumber().intValue());
                }
            }
            if (lossCheckBox != null)
            {
                if (lossCheckBox.isChecked() && mLimWatcherSL != null && sumInvestEt != null)
                {
                    mLimWatcherSL.updateSumInvest(sumInvestEt.getTextAsNumber().intValue());
                }
            }
        } catch (NullPointerException e)
        {
            return;
        }
    }


    /**
     * Returns true only when every enabled limit passes; a disabled limit counts as passing.
     * Passing enabled limits store their amount and price for the getters, failing or disabled ones
     * store 0. A missing
     * view or model always gives false.
     */
    public boolean checkLimit(InvestSegment mInvestSegment)
    {
        boolean allowPostTP = false;
        boolean allowPostSL = false;
        boolean allowPost = false;

        if (mInvestView == null || mInvestModel == null)
        {
            allowPost = false;
        } else if (mInvestView != null)
        {
            BigDecimal mCurrentPrice;
            // On tab 1 the view's balance serves as the current price; on every other tab the
            // model's quote does.
            if (mInvestView.getCurrentTab() == 1)
            {
                mCurrentPrice = mInvestView.getBalance();
            } else
            {
                mCurrentPrice = mInvestModel.getQuote();
            }
            // Both flags start true, so a disabled limit counts as passing.
            allowPostTP = true;
            allowPostSL = true;

            if (profitCheckBox.isChecked())
            {
                // If verification passes, the amount and price are read back from the watcher;
                // otherwise both are zeroed.
                allowPostTP = mLimWatcherTP.verifyBeforeSend(mInvestSegment.getInvestType(),mCurrentPrice);
                if (allowPostTP){
                    limitTP = mLimWatcherTP.getValue(Limit.ViewType.RAW_AMOUNT);
                    takeProfitPrice = mLimWatcherTP.getValue(Limit.ViewType.RAW_PRICE);
                }else{
                    limitTP = 0;
                    takeProfitPrice = 0;
                }
            } else
            {
                limitTP = 0;
                takeProfitPrice = 0;
            }
            if (lossCheckBox.isChecked())
            {
                allowPostSL = mLimWatcherSL.verifyBeforeSend(mInvestSegment.getInvestType(),mCurrentPrice);
                if (allowPostSL){
                    limitSL = mLimWatcherSL.getValue(Limit.ViewType.RAW_AMOUNT);
                    stopLossPrice = mLimWatcherSL.getValue(Limit.ViewType.RAW_PRICE);
                }else{
                    limitSL = 0;
                    stopLossPrice = 0;
                }
            } else
            {
                limitSL = 0;
                stopLossPrice = 0;
            }
            LxLog.e("qa", "allowPostTP = "+allowPostTP+" allowPostSL = "+allowPostSL);
            // Both flags are already computed at this point, so the non-short-circuit & is just
            // their conjunction. For example, TP true and SL false gives false.
            allowPost = allowPostTP & allowPostSL;
            // On failure the invest segment gets updateState(1, null). A text toast follows only
            // in price mode, so a failure in amount mode shows nothing from here.
            if(!allowPost){
                mInvestSegment.updateState(1, null);
                if(radioButtonLev.isChecked())
                    showValidationToast(allowPostTP, allowPostSL, mInvestSegment.getInvestType());
            }
        }

        return allowPost;
    }


    @Override
    public void onCollision(Limit type, Limit.Collision collision, boolean digit)
    {
        // The unit suffix is "" in price mode and "$" in amount mode. It is the second format
        // argument, after the bound value.
        String c = radioButtonLev.isChecked() ? "" : "$";
        // Collisions reported for a disabled limit are dropped.
        if ((type == Limit.TP && !profitCheckBox.isChecked()) || (type == Limit.SL && !lossCheckBox.isChecked())) return;
        BigDecimal limit = collision.get();
        switch (collision)
        {
            case MAX:
                // A toast appears only when digit is true. Collision values other than MAX and MIN
                // do nothing.
                if (digit)
                {
                    mCommonSegment.showSuperToast(R.layout.toast_warning, "",
                            String.format(mCommonSegment.el(R.string.max_limit), limit, c), 2000, null);
                }
                break;
            case MIN:
                if (digit)
                {
                    mCommonSegment.showSuperToast(R.layout.toast_warning, "",
                            String.format(mCommonSegment.el(R.string.min_limit), limit, c), 2000, null);
                }
                break;
        }
    }

    private void showValidationToast(boolean allowPostTP, boolean allowPostSL, InvestType type)
    {
        // Hides the activity's progress first, then builds one message line per failing limit,
        // separated by the system line separator.
        mInvestView.getActivity().hideProgress();
        StringBuilder errors = new StringBuilder();
        LxLog.e("qa", "showValidationToast  TP = "+allowPostTP+" SL = "+allowPostSL);
        if (!allowPostTP)
        {
            // GROWTH picks the takeProfit_min text and any other type picks takeProfit_max, each
            // formatted with the watcher's current price.
            errors.append(String.format(mCommonSegment.el(
                    (type == InvestType.GROWTH)
                    ? R.string.takeProfit_min
                    : R.string.takeProfit_max)
                    ,mLimWatcherTP.getValue(Limit.ViewType.RAW_PRICE))).append(System.getProperty("line.separator"));
        }
        if (!allowPostSL)
        {
            // The stop-loss texts are swapped the opposite way: GROWTH picks stopLoss_max and
            // other types pick stopLoss_min.
            errors.append(String.format(mCommonSegment.el(
                    (type == InvestType.GROWTH)
                            ? R.string.stopLoss_max
                            : R.string.stopLoss_min)
                    ,mLimWatcherSL.getValue(Limit.ViewType.RAW_PRICE)));
        }
        if(!errors.toString().isEmpty()){
            mCommonSegment.showSuperToast(R.layout.toast_warning, "", errors.toString(), 2000, null);
        }
    }

    public boolean isInit()
    {
        return isInit;
    }

    /**
     * Returns 0 unless the last checkLimit found take profit enabled and passing.
     */
    public double getLimitTP()
    {
        return limitTP;
    }

    public double getLimitSL()
    {
        return limitSL;
    }
    public double getTakeProfitPrice()
    {
        return takeProfitPrice;
    }

    public double getStopLossPrice()
    {
        return stopLossPrice;
    }

    /**
     * Skipped when init never ran, since the radio button is still null then.
     */
    public void saveStateLimit()
    {
        if (radioButtonLev != null)
        {
            PrefUtils.getLxPref().showLimitsAsPrice().put(radioButtonLev.isChecked());
        }
    }

}
