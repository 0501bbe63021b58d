/*
 * Connects the take-profit and stop-loss input fields of a position edit form to two LimWatcher
 * instances, which share one LimitModel built from the position and the form model. init must run
 * first: it stores the fragment, form model, position and price/amount radio button, and builds
 * the LimitModel that both initWatcher methods hand to their watchers. The chunk and long-press
 * methods send button input to the TP or SL watcher chosen by Limit. Collisions reported by a
 * watcher can raise warning toasts and a LimitsFailed state. checkLimits validates the open
 * limits, writes them into the InvestModel and reports either LimitsFailed or EditInvestPosition
 * to the fragment.
 */
package org.fendarel.libertex.navigation.editinvest.ui.segments;

import android.widget.RadioButton;
import android.widget.TextView;

import java.math.BigDecimal;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.domain.model.rest.entity.invest.InvestmentDirection;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.limwatcher.LimChunk;
import org.fendarel.libertex.limwatcher.LimWatcher;
import org.fendarel.libertex.limwatcher.Limit;
import org.fendarel.libertex.limwatcher.LimitCalculate;
import org.fendarel.libertex.limwatcher.listeners.OnCollisionOccurredListener;
import org.fendarel.libertex.limwatcher.model.LimitModel;
import org.fendarel.libertex.limwatcher.segments.LimitPositionSegment;
import org.fendarel.libertex.navigation.editinvest.backend.State;
import org.fendarel.libertex.navigation.editinvest.model.InvestModel;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.invest.model.enums.InvestType;
import org.fendarel.libertex.widgets.DecimalEditText;

@EBean
public class LimWatcherSegment implements OnCollisionOccurredListener {

    @Bean
    CommonSegment mCommonSegment;

    /**
     * Receives every state change through onConsume, from both onCollision and checkLimits.
     */
    private BaseModelFragment<State, InvestModel<Position>> currentFragment;
    private InvestModel<Position> mInvestModel;
    private LimWatcher mLimWatcherTP;
    private LimWatcher mLimWatcherSL;
    /**
     * When checked, limits are shown in price units; otherwise they are money amounts shown with a
     * "$" symbol.
     */
    private RadioButton mRadioButtonPrice;
    /**
     * Shared by both watchers and built only in init, so later setPosition or checkLimits calls do
     * not refresh the rate or levels it captured.
     */
    private LimitModel mLimitModel;
    private Position mCurrentPosition;

    /**
     * Must run before initWatcherTP, initWatcherSL and checkLimits, because they dereference
     * mCurrentPosition, mLimitModel and mInvestModel.
     */
    public void init (BaseModelFragment<State, InvestModel<Position>> fragment, RadioButton radioButtonPrice) {
        mInvestModel = fragment.getFormDataModel();
        mCurrentPosition = mInvestModel.getItem();
        currentFragment = fragment;
        mRadioButtonPrice = radioButtonPrice;
        // Runs last because initLimitModel reads mCurrentPosition and mInvestModel, which are
        // assigned just above.
        initLimitModel();
    }

    private void initLimitModel () {
        // Snapshot of the current rate, stop level, tick size with digit count, price level,
        // existing TP/SL prices, stop-out levels and direction; a growth direction maps to GROWTH
        // and any other direction maps to REDUCTION.
        mLimitModel = LimitModel.config()
                .initCurrentPrice(mCurrentPosition.getCurrentRate())
                .initStopLevel(mInvestModel.getStopLevel())
                .initTickSize(mCurrentPosition.getInstrumentInfo().getTickSize(), mCurrentPosition.getInstrumentInfo().getNumDigit())
                .initPriceLevel(mInvestModel.getPriceLevel())
                .initTPSLPrice(mCurrentPosition)
                .initInvestType(mCurrentPosition.getDirection() == InvestmentDirection.growth ?
                        InvestType.GROWTH : InvestType.REDUCTION)
                .initStopOutLevel(mCurrentPosition.getInstrumentInfo().getStopOutLevels())
                .build();
    }

    /**
     * Can be called again, for example with another view type; the previous watcher is first
     * detached from the given field so text listeners don't stack up.
     */
    public void initWatcherTP (Limit.ViewType viewType, DecimalEditText editTextGain, TextView tvPriceProfit, BigDecimal freeDeposit) {
        if (mLimWatcherTP != null) {
            editTextGain.removeTextChangedListener(mLimWatcherTP);
        }
        // The watcher gets the invested sum as a double, the instrument's minimum limit
        // coefficient, the shared limit model and the free deposit, and reports collisions back to
        // onCollision.
        mLimWatcherTP = LimWatcher.config(editTextGain, Limit.TP, viewType, new LimitPositionSegment(), tvPriceProfit, mCurrentPosition, freeDeposit)
                .setNumDigit(mCurrentPosition.getInstrumentInfo().getNumDigit())
                .setData(mCurrentPosition.getSummInv().doubleValue(), mCurrentPosition.getInstrumentInfo().getMinLimitCoef(), mLimitModel, freeDeposit)
                .setOnCollisionOccurredListener(this)
                .build();
        editTextGain.addTextChangedListener(mLimWatcherTP);
        // The same object also handles focus changes; setting it replaces any earlier focus
        // listener, so no removal step is needed here.
        editTextGain.setOnFocusChangeListener(mLimWatcherTP);
    }

    /**
     * Mirror of initWatcherTP for the stop-loss field, with the same detach-then-rebuild order.
     */
    public void initWatcherSL (Limit.ViewType viewType, DecimalEditText editTextLoss, TextView tvPriceLoss, BigDecimal freeDeposit) {
        if (mLimWatcherSL != null) {
            editTextLoss.removeTextChangedListener(mLimWatcherSL);
        }
        mLimWatcherSL = LimWatcher.config(editTextLoss, Limit.SL, viewType, new LimitPositionSegment(), tvPriceLoss, mCurrentPosition, freeDeposit)
                .setNumDigit(mCurrentPosition.getInstrumentInfo().getNumDigit())
                .setData(mCurrentPosition.getSummInv().doubleValue(), mCurrentPosition.getInstrumentInfo().getMinLimitCoef(), mLimitModel, freeDeposit)
                .setOnCollisionOccurredListener(this)
                .build();

        editTextLoss.addTextChangedListener(mLimWatcherSL);
        editTextLoss.setOnFocusChangeListener(mLimWatcherSL);
    }

    /**
     * Hides the keyboard, then passes a chunk step to the watcher matching limit; the matching
     * initWatcher method must already have run. Returns false in every case.
     */
    public boolean updateChunk(LimChunk chunk, Limit limit) {
        mCommonSegment.hideKeyboard(mCommonSegment.getActivity(null));
        switch (limit) {
            case TP:
                mLimWatcherTP.updateChunk(chunk);
                break;
            case SL:
                mLimWatcherSL.updateChunk(chunk);
                break;
        }
        return false;
    }
    /**
     * Same routing as updateChunk, but forwards a long touch on a chunk through onLongTouchChunk.
     */
    public boolean updateLongChunk(LimChunk chunk, Limit limit) {
        mCommonSegment.hideKeyboard(mCommonSegment.getActivity(null));
        switch (limit) {
            case TP:
                mLimWatcherTP.onLongTouchChunk(chunk);
                break;
            case SL:
                mLimWatcherSL.onLongTouchChunk(chunk);
                break;
        }
        return false;
    }
    /**
     * Calls stopTimer on the chosen watcher and is meant to follow updateLongChunk for the same
     * limit.
     */
    public boolean stopLongChunk(Limit limit) {
        mCommonSegment.hideKeyboard(mCommonSegment.getActivity(null));
        switch (limit) {
            case TP:
                mLimWatcherTP.stopTimer();
                break;
            case SL:
                mLimWatcherSL.stopTimer();
                break;
        }
        return false;
    }

    /**
     * Collisions on a hidden limit field and _IDLE collisions are ignored, so only an open,
     * out-of-range field affects the state.
     */
    @Override
    public void onCollision(Limit type, Limit.Collision collision, boolean shouldToast) {
        // TP, SL are opened
        if (type == Limit.TP && !mInvestModel.isShowGain() ||
                type == Limit.SL &&  !mInvestModel.isShowLoss()) return;
        if (collision == Limit.Collision._IDLE) return;
        boolean isPrice = mRadioButtonPrice.isChecked();
        String sym = isPrice ? "" : "$";
        // Price mode rounds to the instrument's digit count and amount mode rounds to whole units,
        // both half-even: 1.23456 with 4 digits gives 1.2346, and an amount of 12.5 gives 12.
        BigDecimal limit = collision.get().setScale(isPrice ? mInvestModel.getItem()
                .getInstrumentInfo().getNumDigit() : 0, BigDecimal.ROUND_HALF_EVEN);

        getMessageCollision(isPrice, limit, sym, collision, type, shouldToast);
        // Reported even when shouldToast is false, so the fragment still learns of the failure
        // when no message is shown.
        currentFragment.onConsume(State.LimitsFailed, mInvestModel);
    }

    /**
     * In price mode, picks the TP or SL min/max string by type and collision side. In amount mode,
     * uses the generic min/max strings with both the value and the symbol. Shows nothing when
     * shouldToast is false.
     */
    private void getMessageCollision(boolean isPrice, BigDecimal limit, String sym, Limit.Collision collision, Limit type, boolean shouldToast) {
        if (isPrice) {
            switch(type) {
                case TP:
                    if (shouldToast)
                    mCommonSegment.showSuperToast(R.layout.toast_warning, "", String.format(mCommonSegment
                            .el(collision == Limit.Collision.MIN ? R.string.takeProfit_min : R.string.takeProfit_max), limit), 2000, null);
                    break;
                case SL:
                    if (shouldToast)
                    mCommonSegment.showSuperToast(R.layout.toast_warning, "", String.format(mCommonSegment
                            .el(collision == Limit.Collision.MIN ? R.string.stopLoss_min : R.string.stopLoss_max), limit), 2000, null);
                    break;
            }
        } else if (shouldToast)
            mCommonSegment.showSuperToast(R.layout.toast_warning, "", String.format(mCommonSegment
                    .el(collision == Limit.Collision.MIN ? R.string.min_limit : R.string.max_limit), limit, sym), 2000, null);
    }


    /**
     * Pushes the new position only to watchers that already exist; mLimitModel keeps the values it
     * captured in init.
     */
    public void setPosition(Position position) {
        mCurrentPosition = position;
        if (mLimWatcherTP != null)
        mLimWatcherTP.updatePosition(position);
        if (mLimWatcherSL != null)
        mLimWatcherSL.updatePosition(position);
    }

    /**
     * For each open limit, the watcher verifies its value against the position's current rate and
     * the model's invest type. A passing limit contributes its typed number and raw price. A
     * hidden limit stays allowed with zeros, and a failed one stays at zero.
     */
    public void checkLimits(Position position) {
        boolean allowPostTP = true;
        boolean allowPostSL = true;
        double limitTP = 0;
        double limitSL = 0;
        double takeProfitPrice = 0;
        double stopLossPrice = 0;
        mCurrentPosition  = position;

        BigDecimal mCurrentPrice = mCurrentPosition.getCurrentRate();
        if (mInvestModel.isShowGain()) { //TP is open
            allowPostTP = mLimWatcherTP.verifyBeforeSend(mLimitModel.getInvestType(), mCurrentPrice);
            if (allowPostTP) {
                limitTP = mLimWatcherTP.getmEditText().getTextAsNumber();
                takeProfitPrice = mLimWatcherTP.getValue(Limit.ViewType.RAW_PRICE);
            }
        }
        if (mInvestModel.isShowLoss()) { //SL is open
            allowPostSL = mLimWatcherSL.verifyBeforeSend(mLimitModel.getInvestType(), mCurrentPrice);
            if (allowPostSL) {
                limitSL = mLimWatcherSL.getmEditText().getTextAsNumber();
                stopLossPrice = mLimWatcherSL.getValue(Limit.ViewType.RAW_PRICE);
            }
        }
    // With a known SL view type only one form is sent: RAW_AMOUNT writes the amount and zeroes the
    // price, and any other type does the reverse. For example, an amount field holding 50 gives
    // LimitSL 50 and StopLossPrice 0.
    if (mLimWatcherSL != null && mLimWatcherSL.getType() != null) {
        if (mLimWatcherSL.getType() == Limit.ViewType.RAW_AMOUNT) {
            mInvestModel.setLimitSL(LimitCalculate.toDecimal(limitSL));
            mInvestModel.setStopLossPrice(BigDecimal.ZERO);
        } else {
            mInvestModel.setStopLossPrice(LimitCalculate.toDecimal(stopLossPrice));
            mInvestModel.setLimitSL(BigDecimal.ZERO);
        }
    } else {
        mInvestModel.setLimitSL(LimitCalculate.toDecimal(limitSL));
        mInvestModel.setStopLossPrice(LimitCalculate.toDecimal(stopLossPrice));
    }
    // Same single-form rule for take-profit: RAW_AMOUNT keeps the amount, and any other view type
    // keeps the price.
    if (mLimWatcherTP != null && mLimWatcherTP.getType() != null) {
        if (mLimWatcherTP.getType() == Limit.ViewType.RAW_AMOUNT) {
            mInvestModel.setLimitTP(LimitCalculate.toDecimal(limitTP));
            mInvestModel.setTakeProfitPrice(BigDecimal.ZERO);
        } else {
            mInvestModel.setLimitTP(BigDecimal.ZERO);
            mInvestModel.setTakeProfitPrice(LimitCalculate.toDecimal(takeProfitPrice));
        }
    } else {
        mInvestModel.setLimitTP(LimitCalculate.toDecimal(limitTP));
        mInvestModel.setTakeProfitPrice(LimitCalculate.toDecimal(takeProfitPrice));
    }
    // Both flags must be true; a hidden limit counts as passing, so only a visible limit that
    // fails verification leads to LimitsFailed.
    if (!(allowPostTP & allowPostSL)) {
        currentFragment.onConsume(State.LimitsFailed, mInvestModel);
        boolean isPrice = mRadioButtonPrice.isChecked();
    } else {
        currentFragment.onConsume(State.EditInvestPosition, mInvestModel);
    }
}

    /**
     * Builds one message with a line for each failing limit and shows a toast only when at least
     * one line exists. TP uses the min string for GROWTH and max otherwise, while SL uses the
     * opposite pairing; both show the watcher's raw price.
     */
    private void showValidationToast(boolean allowPostTP, boolean allowPostSL, InvestType investType) {

        StringBuilder message = new StringBuilder();
        LxLog.e("qa", "showValidationToast  TP = " + allowPostTP + " SL = " + allowPostSL);

        if (!allowPostTP) {
            message.append(String.format(mCommonSegment.el(investType == InvestType.GROWTH ?
                    R.string.takeProfit_min : R.string.takeProfit_max), mLimWatcherTP.getValue(Limit.ViewType.RAW_PRICE)))
                    .append(System.getProperty("line.separator"));
        }

        if (!allowPostSL) {
            message.append(String.format(mCommonSegment.el(investType == InvestType.GROWTH ? R.string.stopLoss_max
                            : R.string.stopLoss_min), (mLimWatcherSL.getValue(Limit.ViewType.RAW_PRICE)))
            );
        }

        if (!message.toString().isEmpty())
            mCommonSegment.showSuperToast(R.layout.toast_warning, "", message.toString(), 2000, null);
    }

    public LimWatcher getLimWatcherTP() {
        return mLimWatcherTP;
    }

    public LimWatcher getLimWatcherSL() {
        return mLimWatcherSL;
    }
}
