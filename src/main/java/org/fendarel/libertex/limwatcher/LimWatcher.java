/*
 * Binds a DecimalEditText to a limit segment that holds a take-profit or stop-loss value, its
 * bounds and its view type. config creates one instance and returns its Builder, which feeds in
 * digit count, default values and a collision listener. Typed text goes into the segment through
 * onTextChanged. On focus loss, on each ChunkTimer step or on explicit calls, writeValue checks
 * collisions, notifies the listener and rewrites the field through declareInputValue.
 * declareInputValue detaches this watcher while it writes, so its own text changes do not re-enter
 * the callbacks.
 */
package org.fendarel.libertex.limwatcher;

import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;

import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.LxMathematica;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.limwatcher.listeners.OnCollisionOccurredListener;
import org.fendarel.libertex.limwatcher.listeners.OnLimViewTypeChange;
import org.fendarel.libertex.limwatcher.model.LimitModel;
import org.fendarel.libertex.limwatcher.segments.BaseLimitSegment;
import org.fendarel.libertex.limwatcher.validation.PriceValidate;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;
import org.fendarel.libertex.navigation.internal.ui.utils.NumberFormatter;
import org.fendarel.libertex.navigation.invest.model.enums.InvestType;
import org.fendarel.libertex.navigation.refill.ui.filter.DecimalDigitsInputFilter;
import org.fendarel.libertex.widgets.DecimalEditText;
import org.fendarel.libertex.widgets.DecimalTextWatcher;
import org.jetbrains.annotations.Contract;

public final class LimWatcher extends DecimalTextWatcher implements OnLimViewTypeChange, View.OnFocusChangeListener {

    private DecimalEditText mEditText;
    private OnCollisionOccurredListener mCollisionOccurredListener;

    private BaseLimitSegment mLimWatcherSegment;
    private CommonSegment mCommonSegment;

    private ChunkTimer mChunkTimer;
    private Position position;
    private TextView tvPrice;

    /**
     * Fraction digits allowed in price mode, set through the Builder; it stays zero until
     * setNumDigit runs.
     */
    private int mNumDigit;

    long startTime = 0, currentTime = 0;


    public strictfp DecimalEditText getmEditText() {
        return mEditText;
    }

    /**
     * Re-renders the field from the segment's input value according to the current view type. The
     * watcher is removed first and added back last, so setNumberAsText does not fire onTextChanged
     * and start a loop. An empty input value leaves the text as it is but still re-attaches the
     * watcher.
     */
    private synchronized strictfp void declareInputValue() {
        mEditText.removeTextChangedListener(this);
        if (!mLimWatcherSegment.isInputValueEmpty()) {
            switch (mLimWatcherSegment.getViewType()) {
                case RAW_AMOUNT:
                    LxLog.e("qa", "raw amount");
                    // Amount mode shows whole numbers only: no fraction digits, the amount filter,
                    // and the P/L hint hidden.
                    mEditText.setFilterDigits(0);
                    mEditText.setFilters(new InputFilter[]{LimitFilter.getAmountFilter()});
                    tvPrice.setVisibility(View.GONE);
                    // longValue drops the fraction before scaling, so an input of 12.9 is shown as
                    // 12.
                    mEditText.setNumberAsText(BigDecimal.valueOf(mLimWatcherSegment.getInputValue()
                            .longValue()).setScale(0, BigDecimal.ROUND_UP), true);
                    break;

                case RAW_PRICE:
                    LxLog.e("qa", "raw price");
                    // Price mode accepts up to WHOLE_NUMBER integer digits and mNumDigit fraction
                    // digits.
                    mEditText.setFilterDigits(mNumDigit);
                    mEditText.setFilters(new InputFilter[]{
                            new DecimalDigitsInputFilter(LimConstants.WHOLE_NUMBER, mNumDigit)
                    });

                    // P/L of the position if it closed at the entered price, shown under the field
                    // as an approximate amount.
                    BigDecimal pl = LxMathematica.calculatePL(
                            position, BigDecimal.valueOf(mLimWatcherSegment.getInputValue().doubleValue())
                    );

                    // Only a positive result gets an explicit plus sign; zero and negative results
                    // get no added sign.
                    if (pl.compareTo(BigDecimal.ZERO) == 1) {
                        tvPrice.setText(
                                Html.fromHtml(mCommonSegment.el(R.string.approximately)) + " +" +
                                        FormatterBuilder.getCurrencyLimit().format(pl)
                        );
                    } else {
                        tvPrice.setText(Html.fromHtml(mCommonSegment.el(R.string.approximately)) + " " +
                                FormatterBuilder.getCurrencyLimit().format(pl));
                    }
                    tvPrice.setVisibility(View.VISIBLE);

                    mEditText.setNumberAsText(mLimWatcherSegment.getInputValue(), false);

                    break;
            }

        }
        mEditText.addTextChangedListener(this);
        LxLog.e("qa", "mLimWatcherSL addTextChangedListener= " + this.hashCode());
    }

    /**
     * Private, so instances come only from config. The segment starts from the field's current
     * number, the position and the free deposit. Because the listener is removed here, text events
     * reach this watcher only after the first declareInputValue, for example from Builder.setData.
     */
    private LimWatcher(DecimalEditText view, Limit type, Limit.ViewType typeView,
                       BaseLimitSegment baseLimitSegment, TextView tvPrice, Position position,
                       BigDecimal freeDeposit) {
        super(view);

        mEditText = view;
        mEditText.removeTextChangedListener(this);

        mChunkTimer = new ChunkTimer(this);
        this.tvPrice = tvPrice;
        this.position = position;

        mLimWatcherSegment = baseLimitSegment.init(type, typeView,
                mEditText.getTextAsNumber(),
                position, freeDeposit);
        mCommonSegment = CommonSegment_.getInstance_(LxApplication_.getInstance());

    }

    /**
     * Callers should call setNumDigit before setData, because setData renders the field and in
     * price mode reads mNumDigit for the input filter; build then returns the configured watcher.
     */
    @Contract("_, _, _, _ -> !null")
    public static strictfp Builder config(DecimalEditText view, Limit type, Limit.ViewType typeView,
                                          BaseLimitSegment baseLimitSegment, TextView tvPrice,
                                          Position position, BigDecimal freeDeposit) {
        return new LimWatcher(view, type, typeView, baseLimitSegment,
                tvPrice, position, freeDeposit).new Builder();
    }

    /**
     * A checked event switches the segment's view type. The field is re-rendered and unfocused
     * only when the control is also visible.
     */
    @Override
    public strictfp void onTypeChange(Limit.ViewType type, boolean isChecked, boolean isVisible) {
        if (isChecked) {
            mLimWatcherSegment.changeViewType(type);
        }

        if (isChecked & isVisible) {
            declareInputValue();
            mEditText.clearFocus();
        }
    }

    /**
     * Inner class, so each setter writes straight into the enclosing watcher; build returns that
     * same watcher, not a copy.
     */
    public class Builder {

        private Builder() {
        }

        public synchronized strictfp Builder setData(double sumInvest,
                                                     BigDecimal minLimitCoef, LimitModel limitModel,
                                                     BigDecimal freeDeposit) {
            // minLimitCoef is narrowed from BigDecimal to double before it reaches the segment.
            mLimWatcherSegment.initDefaultValues(sumInvest, minLimitCoef.doubleValue(),
                    limitModel, position, freeDeposit);
            declareInputValue();
            return this;
        }

        public synchronized strictfp Builder setNumDigit(int numDigit) {
            mNumDigit = numDigit;
            return this;
        }

        public synchronized strictfp Builder setOnCollisionOccurredListener(OnCollisionOccurredListener collisionListener) {
            mCollisionOccurredListener = collisionListener;
            return this;
        }

        public strictfp LimWatcher build() {
            return LimWatcher.this;
        }
    }

    @Override
    public strictfp void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Parses the field and stores the number in the segment through LimitCalculate.toDecimal only
     * when it is not equal to the stored input value.
     */
    @Override
    public strictfp void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        Double onChange = mEditText.getTextAsNumber();
        boolean isEquals = onChange.equals(mLimWatcherSegment.getInputValue());

        LxLog.e("qa", "onTextChanged = " + onChange + " isEquals = " + isEquals + " listener = " + this.hashCode());

        if (!isEquals) {
            mLimWatcherSegment.initInputValue(LimitCalculate.toDecimal(onChange));
        }
    }

    /**
     * writeValue is called without ignoreFocus, so while the field has focus typing is not checked
     * or rewritten; that happens on focus loss.
     */
    @Override
    public strictfp void afterTextChanged(Editable s) {
        writeValue(false, false);
    }

    /**
     * Set when a check reports a collision and cleared one second later by a delayed task;
     * validateAmount treats it as a failure.
     */
    private boolean isAutoChange;

    /**
     * An _IDLE result cannot clear a flag already set; only the delayed reset clears it. Each call
     * posts its own reset.
     */
    private strictfp void initAutoChange(Limit.Collision collision) {
        if (!isAutoChange) {
            isAutoChange = collision != Limit.Collision._IDLE;
        }
        new Handler().postDelayed(() -> isAutoChange = false, 1000);
    }

    /**
     * Must be called when the touch ends, for example on release, since ChunkTimer keeps reposting
     * itself until stopped.
     */
    public strictfp void stopTimer() {
        if (mChunkTimer.isStarted()) mChunkTimer.stop();
    }

    /**
     * Starts repeating chunk changes while the user keeps touching
     *
     * @param limChunk use {@link LimChunk#ADDITION} or {@link LimChunk#SUBSTRACT}
     */
    public strictfp void onLongTouchChunk(LimChunk limChunk) {

        currentTime = System.currentTimeMillis();
        mChunkTimer.start(limChunk);

    }

    /**
     * Called by ChunkTimer on each step. The segment applies the chunk, then writeValue runs with
     * ignoreFocus, so the value is checked and redrawn even while the field is focused.
     */
    public strictfp void updateChunk(LimChunk limChunk) {
        mLimWatcherSegment.changeChunk(limChunk);
        writeValue(true, false);
    }

    /**
     * On focus loss the raw text is parsed with NumberFormatter and stored, listener notification
     * is re-enabled through isChangeChunk, and the check runs with a toast allowed.
     */
    @Override
    public strictfp void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String text = mEditText.getText().toString();
            BigDecimal number = NumberFormatter.getDecimalLim(text);
            mLimWatcherSegment.initInputValue(number);
            isChangeChunk = false;
            writeValue(true, true);
        }
    }

    /**
     * Recomputes the segment's defaults for a new invest sum and redraws the field.
     */
    public strictfp void updateSumInvest(double sumInvest,
                                         double minLimitCoef, LimitModel limitModel, BigDecimal freeDeposit) {
        mLimWatcherSegment.initDefaultValues(sumInvest,
                minLimitCoef, limitModel, this.position, freeDeposit);
        declareInputValue();
    }

    /**
     * Moves only the floors for the new sum; the field is not redrawn.
     */
    public strictfp void updateSumInvest(double sumInvest) {
        mLimWatcherSegment.initFloors(LimitCalculate.toDecimal(sumInvest));
    }

    public strictfp void showFieldHasChangedToast() {
        // Posts the warning one second later on the calling thread's Looper.
        new Handler().postDelayed(() -> {
            mCommonSegment.showSuperToast(R.layout.toast_warning, "",
                    mCommonSegment.el(R.string.warning_field_changed), LimConstants.DELAY_SUPER_TOAST_LIMIT,
                    null);
        }, 1000);
    }

    /**
     * Keeps the new position for later P/L hints and moves the segment's floors to match it.
     */
    public strictfp void updatePosition(Position position) {
        this.position = position;
        mLimWatcherSegment.initFloors(position);
    }

    /**
     * While true, verifyCollisions skips the listener; onFocusChange sets it to false.
     */
    private boolean isChangeChunk;

    /**
     * Checks and redraws only when the field has no focus, unless ignoreFocus forces it. The
     * collision result also sets isAutoChange.
     */
    private synchronized strictfp void writeValue(boolean ignoreFocus, boolean shouldToast) {
        if (!mEditText.hasFocus() || ignoreFocus) {
            initAutoChange(verifyCollisions(shouldToast));
            declareInputValue();
        }
    }

    /**
     * Collects all events like exceeding limits or touching them
     *
     * @param shouldToast if true validate collision message will be shown to user
     * @return returns state based on what limit was reached or exceeded
     */
    public strictfp Limit.Collision verifyCollisions(boolean shouldToast) {
        // An empty input returns _IDLE without asking the segment, so an empty field never counts
        // as a collision.
        Limit.Collision collision = Limit.Collision._IDLE;
        if (!mLimWatcherSegment.isInputValueEmpty()) {
            collision = mLimWatcherSegment.checkCollisions();

            // notify listener about the collision result
            if (mCollisionOccurredListener != null && !isChangeChunk) {
                mCollisionOccurredListener.onCollision(
                        mLimWatcherSegment.getLimitType(), collision, shouldToast);
            }
        }
        return collision;
    }

    /**
     * Check before sending: a toast is allowed, the field is redrawn, and it passes only when no
     * collision is found.
     */
    public strictfp boolean verifyBeforeSend(InvestType investType, BigDecimal currentPrice) {
        Limit.Collision collision = verifyCollisions(true);
        initAutoChange(collision);
        declareInputValue();
        return collision == Limit.Collision._IDLE;
    }

    // check if current amount is valid (not come to roof/floor limits)
    private strictfp boolean validateAmount(boolean shouldToast) {
        boolean result = verifyCollisions(shouldToast) == Limit.Collision._IDLE && !isAutoChange;
        if (!result) {
            declareInputValue();
        }
        return result;
    }

    /**
     * Picks the direction of the segment's price check. For GROWTH a take profit is checked with
     * ADDITION and a stop loss with SUBSTRACT; any other invest type swaps them. The field is
     * redrawn when the check fails.
     */
    private strictfp boolean validatePrice(InvestType investType) {
        boolean result = true;
        if (investType == InvestType.GROWTH) {
            switch (mLimWatcherSegment.getLimitType()) {
                case TP:
                    result = mLimWatcherSegment.validate(PriceValidate.ADDITION, Limit.TP);
                    break;
                case SL:
                    result = mLimWatcherSegment.validate(PriceValidate.SUBSTRACT, Limit.SL);
                    break;
            }
        } else {
            switch (mLimWatcherSegment.getLimitType()) {
                case TP:
                    result = mLimWatcherSegment.validate(PriceValidate.SUBSTRACT, Limit.TP);
                    break;
                case SL:
                    result = mLimWatcherSegment.validate(PriceValidate.ADDITION, Limit.SL);
                    break;
            }
        }
        if (!result) {
            declareInputValue();
        }
        return result;
    }

    /**
     * Returns the input only in the requested view type, else 0.0; asking for RAW_PRICE while in
     * amount mode gives 0.0.
     */
    public strictfp double getValue(Limit.ViewType viewType) {
        return mLimWatcherSegment.getViewType() == viewType ? mLimWatcherSegment.getInputValue().doubleValue() : 0.0;
    }

    public strictfp Limit.ViewType getType() {
        return mLimWatcherSegment.getViewType();
    }
}
