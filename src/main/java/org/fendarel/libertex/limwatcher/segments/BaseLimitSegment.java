/*
 * Keeps the input state for one limit: the last amount and last price entered, the current input
 * value, the invested sum and the computed bounds, and pushes allowed ranges into its Limit
 * according to the view type. Call init() first, then initDefaultValues(), which attaches the
 * LimitModel and sum, seeds defaults through the subclass's initValues() and publishes a range;
 * before that mSumInvest and mLimitModel are null and the range methods fail. Afterwards
 * changeViewType(), changeChunk() and validate() move or clamp the current value, while subclasses
 * supply bounds and collisions.
 */
package org.fendarel.libertex.limwatcher.segments;

import java.math.BigDecimal;

import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.limwatcher.LimChunk;
import org.fendarel.libertex.limwatcher.LimConstants;
import org.fendarel.libertex.limwatcher.Limit;
import org.fendarel.libertex.limwatcher.LimitCalculate;
import org.fendarel.libertex.limwatcher.model.LimitModel;
import org.fendarel.libertex.limwatcher.validation.PriceValidate;

public abstract class BaseLimitSegment {

    /**
     * Last amount for RAW_AMOUNT view, restored into mPreviousValue whenever that view is
     * re-initialised; mLastValuePrice plays the same role for RAW_PRICE.
     */
    protected BigDecimal mLastValueAmount = BigDecimal.ZERO;

    protected BigDecimal mLastValuePrice = BigDecimal.ZERO;

    protected BigDecimal mSumInvest;

    /**
     * mMin and mMax are set only by validate(), and only the bound of the branch taken, so they
     * may be null or stale.
     */
    protected BigDecimal freeDeposit, mMin, mMax;

    protected Limit mLimitType;

    protected Limit.ViewType mViewType;

    /**
     * Current input value; holds a BigDecimal or a Long depending on which step set it, so readers
     * convert through doubleValue() or longValue().
     */
    protected Number mPreviousValue = 0;

    protected double mMinLimitAmountCoef;

    protected Position mCurrentPosition;

    protected LimitModel mLimitModel;

    /**
     * Returns this so setup can chain into initDefaultValues(); computes no range.
     */
    public BaseLimitSegment init(Limit limitType,
                                 Limit.ViewType viewType,
                                 Number previousValue,
                                 Position postion,
                                 BigDecimal deposit) {

        mLimitType = limitType;

        mViewType = viewType;

        mPreviousValue = previousValue;

        mCurrentPosition = postion;

        freeDeposit = deposit;

        return this;
    }

    public void initDefaultValues(double sumInvest,
                                  double minLimitCoef,
                                  LimitModel limitModel,
                                  Position postion,
                                  BigDecimal deposit) {

        mLimitModel = limitModel;

        mMinLimitAmountCoef = minLimitCoef;

        mSumInvest = LimitCalculate.toDecimal(sumInvest);

        freeDeposit = deposit;

        mCurrentPosition = postion;

        // Defaults must be seeded first, because initInputValue copies the last amount or price
        // into mPreviousValue for the current view.
        initValues();

        initInputValue(LimConstants.UNKNOWN);

        LxLog.e("qa", "init" + " mPreviousValue " + mPreviousValue + " sumInvest " + sumInvest);
    }

    public void initFloors(Position postion) {

        mCurrentPosition = postion;

        // Writes the position's current rate into the attached LimitModel, so other segments
        // holding the same model see it too; postion must not be null.
        mLimitModel.setCurrentPrice(postion.getCurrentRate());

        switch (mViewType) {
            // Uses the initAmountRange overload taking the open position when there is one, else
            // the one taking deposit and stop-out levels.
            case RAW_AMOUNT:
                if (mCurrentPosition != null) {
                    mLimitType.initAmountRange(mSumInvest.doubleValue(),
                            mMinLimitAmountCoef,
                            mCurrentPosition,
                            freeDeposit);
                } else {
                    mLimitType.initAmountRange(mSumInvest.doubleValue(),
                            mMinLimitAmountCoef,
                            freeDeposit,
                            mLimitModel.getStopOutLevels());
                }
                break;
            case RAW_PRICE:
                initPriceRange(freeDeposit);
                break;
            default:
                break;
        }
    }

    /**
     * Only RAW_AMOUNT ranges depend on the invested sum, so the price view is left untouched here.
     */
    public void initFloors(BigDecimal sumInvest) {

        mSumInvest = sumInvest;

        switch (mViewType) {
            case RAW_AMOUNT:
                if (mCurrentPosition != null) {
                    mLimitType.initAmountRange(mSumInvest.doubleValue(),
                            mMinLimitAmountCoef,
                            mCurrentPosition,
                            freeDeposit);
                } else {
                    mLimitType.initAmountRange(mSumInvest.doubleValue(),
                            mMinLimitAmountCoef,
                            freeDeposit,
                            mLimitModel.getStopOutLevels());
                }
                break;
            default:
                break;
        }
    }

    /**
     * LimConstants.UNKNOWN keeps the stored last value and anything else replaces it; either way
     * the range is rebuilt and mPreviousValue is reset to the stored value for the current view.
     */
    public void initInputValue(BigDecimal value) {
        switch (mViewType) {
            case RAW_AMOUNT:
                if (!value.equals(LimConstants.UNKNOWN)) {
                    mLastValueAmount = value;
                }
                if (mCurrentPosition != null) {
                    mLimitType.initAmountRange(mSumInvest.doubleValue(), mMinLimitAmountCoef, mCurrentPosition, freeDeposit);
                } else {
                    mLimitType.initAmountRange(mSumInvest.doubleValue(), mMinLimitAmountCoef, freeDeposit, mLimitModel.getStopOutLevels());
                }
                mPreviousValue = mLastValueAmount;
                LxLog.e("qa", "initInputValue" + " mPreviousValue " + mPreviousValue);
                break;

            case RAW_PRICE:
                if (!value.equals(LimConstants.UNKNOWN)) mLastValuePrice = value;
                initPriceRange(freeDeposit);
                mPreviousValue = mLastValuePrice;
                break;

            default:
                break;
        }
    }

    public void changeViewType(Limit.ViewType type) {
        mViewType = type;
        // Passing UNKNOWN restores the value kept for the new view instead of carrying over the
        // other view's number.
        initInputValue(LimConstants.UNKNOWN);
    }

    public void changeChunk(LimChunk limChunk) {
        switch (mViewType) {
            case RAW_AMOUNT:
                limChunk.initChunk(.05);
                // Truncates the current value to a long, then adds the chunk computed from the
                // sum; with sum 1000, value 300 and a chunk of 0.05 the result is 350.
                mPreviousValue = mPreviousValue.longValue()
                        + LimitCalculate.calculateChunk(mSumInvest.doubleValue(), limChunk.get());
                LxLog.e("qa", " ------ changeChunk = " + mPreviousValue);
                mLastValueAmount = BigDecimal.valueOf(mPreviousValue.longValue());
                break;
            case RAW_PRICE:
                // Price steps are initialised from the model's tick size, added as a double, and
                // kept as the last price.
                limChunk.initChunk(mLimitModel.getTickSize().doubleValue());
                mPreviousValue = LimitCalculate.toDecimal(mPreviousValue.doubleValue() + limChunk.get());
                mLastValuePrice = BigDecimal.valueOf(mPreviousValue.doubleValue());
                break;
            default:
                break;
        }
    }

    /**
     * Clamps the current value to a bound built from getCurrentPrice() and the model's price
     * level, returning false when it had to clamp. For TP with ADDITION, current 100 and level 2
     * set mMin to 102, so 101 becomes 102 and the result is false.
     */
    public boolean validate(PriceValidate priceValidate, Limit limitType) {
        boolean isValid = true;
        switch (limitType) {
            case TP:
                if (priceValidate == PriceValidate.ADDITION) {
                    mMin = getCurrentPrice().add(mLimitModel.getPriceLevel());
                    if (BigDecimal.valueOf(mPreviousValue.doubleValue()).compareTo(mMin) == -1) {
                        mPreviousValue = mMin;
                        isValid = false;
                    }
                } else {
                    mMax = getCurrentPrice().subtract(mLimitModel.getPriceLevel());
                    if (BigDecimal.valueOf(mPreviousValue.doubleValue()).compareTo(mMax) == 1) {
                        mPreviousValue = mMax;
                        isValid = false;
                    }
                }
                break;
            case SL:
                if (priceValidate == PriceValidate.ADDITION) {
                    mMax = getCurrentPrice().add(mLimitModel.getPriceLevel());
                    if (BigDecimal.valueOf(mPreviousValue.doubleValue()).compareTo(mMax) == -1) {
                        mPreviousValue = mMax;
                        isValid = false;
                    }
                } else {
                    mMin = getCurrentPrice().subtract(mLimitModel.getPriceLevel());
                    if (BigDecimal.valueOf(mPreviousValue.doubleValue()).compareTo(mMin) == 1)
                        isValid = true;
                    else {
                        mPreviousValue = mMin;
                        isValid = false;
                    }
                }
                break;
            default:
                break;
        }
        return isValid;
    }

    public BigDecimal getMin() {
        return mMin;
    }

    public BigDecimal getMax() {
        return mMax;
    }

    public void updateCurrentPrice(BigDecimal current) {
        // Goes through config(), so the price lands in the shared LimitModel and mLimitModel now
        // points at that instance even if another model was attached earlier.
        mLimitModel = LimitModel
                .config()
                .initCurrentPrice(current)
                .build();
    }

    public abstract Limit.Collision checkCollisions();

    /**
     * Seeds mLastValueAmount and mLastValuePrice; called from initDefaultValues() after the model
     * and sum are set.
     */
    protected abstract void initValues();

    protected abstract void initPriceRange(BigDecimal deposit);

    protected abstract BigDecimal getCurrentPrice();

    public Limit getLimitType() {
        return mLimitType;
    }

    public Number getInputValue() {
        return mPreviousValue;
    }

    public Limit.ViewType getViewType() {
        return mViewType;
    }

    /**
     * Null or negative counts as empty; zero is a real value.
     */
    public boolean isInputValueEmpty() {
        return mPreviousValue == null || mPreviousValue.doubleValue() < 0d;
    }

}
