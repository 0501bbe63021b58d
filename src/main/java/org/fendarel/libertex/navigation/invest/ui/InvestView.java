/*
 * Builds and drives the form for investing into a trader or a manager. A composer feeds it through
 * onConsume, which stores the model it receives and branches on the state. Idle runs initViews,
 * which fills labels, sets up the balance field, sum, multiplier, quote panels and limits, then
 * applies the current tab through updateView. The invest buttons post an Invest event on EventBus
 * carrying the model; the buttons stay disabled until a later InvestSuccess or InvestFailed state.
 * QuoteUpdate refreshes the quote and commission views, and the segments receive this view and
 * share its model and widgets.
 */
package org.fendarel.libertex.navigation.invest.ui;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvoro.comboseekbar.ComboSeekBar;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxMathematica;
import org.fendarel.libertex.domain.model.terminal.rating.Managers;
import org.fendarel.libertex.domain.model.terminal.rating.Trading;
import org.fendarel.libertex.navigation.internal.core.BaseComposer;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.internal.events.InvestsIntoEvents;
import org.fendarel.libertex.navigation.internal.ui.tabs.UpdateViewListener;
import org.fendarel.libertex.navigation.invest.InvestActivity;
import org.fendarel.libertex.navigation.invest.model.InvestIntoModel;
import org.fendarel.libertex.navigation.invest.model.enums.InvestEntity;
import org.fendarel.libertex.navigation.invest.model.enums.InvestType;
import org.fendarel.libertex.navigation.invest.ui.segments.ExpandableSegment;
import org.fendarel.libertex.navigation.invest.ui.segments.InvestSegment;
import org.fendarel.libertex.navigation.invest.ui.segments.LimitSegment;
import org.fendarel.libertex.navigation.invest.ui.segments.SumInvestEtSegment;
import org.fendarel.libertex.navigation.invest.ui.segments.TabInvestSegment;
import org.fendarel.libertex.navigation.main.MainActivity_;
import org.fendarel.libertex.navigation.popups.PopupSegment;
import org.fendarel.libertex.navigation.refill.ui.filter.DecimalDigitsInputFilter;
import org.fendarel.libertex.widgets.DecimalEditText;
import org.fendarel.libertex.widgets.DecimalTextWatcher;
import org.fendarel.libertex.widgets.IntegerEditText;
import org.fendarel.libertex.widgets.MultiplierWheelPanel;
import org.fendarel.libertex.widgets.rateview.RateView;
import org.fendarel.rmng.model.thread.QuoteTrade;
import org.fendarel.xpoint.marketing.LxTealiumMonitor;

/**
 * Форма инвестирования в трейдера или менеджера
 */
@EViewGroup(R.layout.invest_view)
public class InvestView extends LinearLayout implements UpdateViewListener, BaseComposer.ConsumerChangeState<InvestIntoModel, org.fendarel.libertex.navigation.invest.backend.State> {

    @ViewById
    Button investBtnGrowth;
    @ViewById
    Button investBtnReduction;
    @ViewById
    TextView balanceAccountTv;
    @ViewById
    DecimalEditText balanceAccountEt;
    @ViewById
    TextView sumInvestTv;
    @ViewById
    IntegerEditText sumInvestEt;
    @ViewById
    TextView multiplierTv;
    @ViewById
    MultiplierWheelPanel extraPanelMultiplier;
    @ViewById
    RadioButton radioButtonLev;
    @ViewById
    TextView currentQuotaTv;
    @ViewById
    TextView currentQuotaCommissionTv;
    @ViewById
    TextView restrictionTv;
    @ViewById
    TextView labelInvestTo;
    @ViewById
    CheckBox lossCheckBox;
    @ViewById
    CheckBox profitCheckBox;
    @ViewById
    ExpandableLayout sumInvestPanel;
    @ViewById
    FrameLayout existenceConditionPanel;
    @ViewById
    ExpandableLayout restrictionViewPanelOnCondition;
    @ViewById
    ImageView arrowQuote;
    @ViewById
    RateView quoteView;
    @ViewById
    RateView quoteViewCommission;

    @ViewById
    TextView setRestrictTv;

    @ViewById
    FrameLayout quotaPanel;
    @ViewById
    RelativeLayout quotaCommissionPanel;

    @Bean
    CommonSegment mCommonSegment;
    @Bean
    SumInvestEtSegment mSumInvestSegment;
    @Bean
    TabInvestSegment mTabSegment;
    @Bean
    ExpandableSegment mExpandableSegment;
    @Bean
    LimitSegment mLimitSegment;

    @Bean
    PopupSegment popupSegment;

    @ViewById
    FrameLayout focus;
    @ViewById
    ComboSeekBar sumInvestSeekBar;

    /**
     * Not injected: it must be set through setmInvestSegment before setAutoChanged is called or
     * the balance watcher clamps a value, since both dereference it.
     */
    private InvestSegment mInvestSegment;
    private InvestActivity activity;

    public void setmInvestSegment(InvestSegment mInvestSegment) {
        this.mInvestSegment = mInvestSegment;
    }

    public InvestSegment getmInvestSegment() {
        return mInvestSegment;
    }

    public InvestView(Context context) {
        super(context);
        // Each constructor casts the context, so this view can only be created inside an
        // InvestActivity; any other context throws ClassCastException.
        activity = (InvestActivity) context;
    }

    public InvestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (InvestActivity) context;
    }

    public InvestView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = (InvestActivity) context;
    }

    public InvestActivity getActivity() {
        return activity;
    }

    /**
     * Last commission worked out by updateQuotes, from either the floating or the fixed method.
     */
    private BigDecimal quotaCommission = BigDecimal.ZERO;
    /**
     * Tab state taken from the tab segment; updateView treats 0 as an immediate investment and 1
     * as one on a quote condition.
     */
    private int currentTab = 0;

    /**
     * Replaced on every onConsume call, so every method reads whichever model arrived last.
     */
    private InvestIntoModel formDataModel;

    /**
     * Init all items
     */
    void initViews() {
        // init Base
        initBase();

        // init balance
        initBalanceInvest();

        // init Sum invest
        initSumInvest();

        // init multiplier
        initMultInvest();


        // init quota
        if(!formDataModel.isManager()){
            // The rating base must match isManager: traders cast it to Trading and managers to
            // Managers, and the stop-out list must be an ArrayList at runtime, or the casts throw.
            formDataModel.setStopOutLevelses((ArrayList) ((Trading) formDataModel.getRatingBase()).getTradingData().getStopOutLevels());
            // The commission panel is shown for traders only; for managers both quote panels are
            // hidden.
            quotaCommissionPanel.setVisibility(VISIBLE);
            initQuotaInvest();
        }else {
            formDataModel.setStopOutLevelses((ArrayList) ((Managers) formDataModel.getRatingBase()).getManagerData().getStopOutLevels());
            quotaPanel.setVisibility(GONE);
            quotaCommissionPanel.setVisibility(GONE);
        }

        // init limits
        initLimitInvest();

        // Must run last, because updateView reads the multiplier panel and sum field that the
        // steps above set up.
        updateView(formDataModel.getCurrentTab());
    }

    /**
     * InitView balance
     */
    private void initBalanceInvest() {
        balanceAccountTv.setText(mCommonSegment.el(R.string.balance_account_manager));
        // Digit count comes from the quote model, or 2 when there is none. With 0 digits the field
        // takes integers only; with 4 it gets a DecimalDigitsInputFilter built with 9 and 4.
        if ((formDataModel.getQuoteModel() == null ? 2 : formDataModel.getQuoteModel().getNumDigit()) == 0) {
            balanceAccountEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            balanceAccountEt.setFilters(new InputFilter[]{new DecimalDigitsInputFilter((9), (formDataModel.getQuoteModel() == null ? 2 : formDataModel.getQuoteModel().getNumDigit()))});
            balanceAccountEt.setFilterDigits(formDataModel.getQuoteModel() == null ? 2 : formDataModel.getQuoteModel().getNumDigit());
        }

        // The watcher is attached only after the initial text is set, so filling the field from
        // the model does not start a clamp or a delayed check.
        balanceAccountEt.setNumberAsText(formDataModel.getBalance(), false);
        balanceAccountEt.addTextChangedListener(new TextWatcherBalance(balanceAccountEt));
    }

    /**
     * InitView sumInvest
     */
    private void initSumInvest() {
        sumInvestTv.setText(mCommonSegment.el(R.string.sum_invest));
        // The sum segment receives this view and works on its sum widgets.
        mSumInvestSegment.init(this);
        sumInvestTv.setSelected(true);
    }

    /**
     * InitView multiplier
     */
    private void initMultInvest() {
        multiplierTv.setText(mCommonSegment.el(R.string.multiplier));
        List<String> multiplierValues = formDataModel.getMultiplierValues();
        String multiplierCurrentValue = formDataModel.getMultiplierDefaultValue();
        // The panel starts at the model's default multiplier chosen from the model's list.
        extraPanelMultiplier.setMultiplierData(multiplierCurrentValue, multiplierValues);
        multiplierTv.setSelected(true);
    }

    /**
     * InitView limits
     */
    private void initLimitInvest() {

        initLimits();

        restrictionTv.setText(mCommonSegment.el(R.string.restriction_profit_and_loss));
        setRestrictTv.setText(mCommonSegment.el(R.string.set_restriction));

        profitCheckBox.setText(mCommonSegment.el(R.string.profit));
        lossCheckBox.setText(mCommonSegment.el(R.string.loss));

        // With a null or zero balance the limit segment is not initialised here; updateQuotes does
        // it once a quote sets a balance, guarded by isInit so it runs only once.
        if (formDataModel.getBalance() != null && formDataModel.getBalance().signum() != 0) {
            mLimitSegment.init(this);
        }
    }

    /**
     * InitView quota invest
     */

    private void initQuotaInvest() {
        // Tapping the commission panel opens a popup with the floating-commission message.
        quotaCommissionPanel.setOnClickListener(v -> {
            popupSegment.showInvestPopup(mCommonSegment.el(R.string.commission_can_change_floating), getActivity());
        });

        quoteView.setTextColor(getResources().getColor(R.color.investDataLightGrey));
        quoteViewCommission.setTextColor(getResources().getColor(R.color.investDataLightGrey));
        currentQuotaTv.setText(mCommonSegment.el(R.string.quoteRate));
        // A value of 1 picks the type-one label; any other value picks type two. updateQuotes uses
        // the same test to choose floating or fixed commission.
        if (formDataModel.getTrading().getTradingData().getMethodOpenComm() == 1) {
            currentQuotaCommissionTv.setText(mCommonSegment.el(R.string.quoteCommissionTypeOne));
        } else {
            currentQuotaCommissionTv.setText(mCommonSegment.el(R.string.quoteCommissionTypeTwo));
        }
    }

    /**
     * Init invest buttons and expandable panels
     */
    private void initBase() {
        investBtnReduction.setText(mCommonSegment.el(R.string.reduction));
        investBtnGrowth.setText(mCommonSegment.el(R.string.growth));
        labelInvestTo.setText(mCommonSegment.el(R.string.label_invest_to));

        // A manager gets a single button: Reduction is hidden and Growth is relabelled as a plain
        // invest.
        if (formDataModel.getInvestEntity() == InvestEntity.MANAGER) {
            investBtnReduction.setVisibility(GONE);
            investBtnGrowth.setText(mCommonSegment.el(R.string.invest));
        }

        // Both buttons go through invest, differing only in the type they set.
        investBtnGrowth.setOnClickListener(v -> invest(InvestType.GROWTH));
        investBtnReduction.setOnClickListener(v -> invest(InvestType.REDUCTION));
        // Buttons start enabled; invest and InvestSuccess disable them.
        setEnableButtons(true);
        mExpandableSegment.initList(sumInvestPanel, restrictionViewPanelOnCondition);
    }

    private void initLimits() {
        // Also called when a BanSettingCome state arrives, so the lever radio stays hidden.
        radioButtonLev.setVisibility(GONE);
    }

    /**
     * Invest in object (investType)
     *
     * @param investType : growth or reduction
     */
    private void invest(InvestType investType) {
        // The type is set on the shared model before posting. The buttons are disabled so another
        // tap cannot post a second event until onConsume reports success or failure.
        formDataModel.setInvestType(investType);
        setEnableButtons(false);
        EventBus.getDefault().post(new InvestsIntoEvents.Gui.Invest(formDataModel));
    }

    @Override
    public void updateView(int pos) {
        // Expandable panels are collapsed first, then the pager position is mapped to a tab state
        // through the tab segment.
        mExpandableSegment.hideAll();

        // get tab Item
        currentTab = mTabSegment.getTabItem(pos).getTabState();
        // setTab model
        if (formDataModel != null) this.formDataModel.setCurrentTab(currentTab);

        // sum invest updates
        double mult = Double.parseDouble(extraPanelMultiplier.getValue());
        // The sum is truncated to an int (150.7 becomes 150), and the multiplier text is parsed as
        // a double, so "10" is stored as "10.0". Non-numeric multiplier text throws
        // NumberFormatException.
        this.formDataModel.setSumInvest(sumInvestEt.getTextAsNumber().intValue());
        this.formDataModel.setMultValue(String.valueOf(mult));

        // Tab 0 hides the condition panel and sets "now"; tab 1 shows it and sets "quote". Any
        // other tab state leaves the condition type unchanged. Both cases hide the keyboard after
        // 1000 ms.
        switch (currentTab) {
            case 0:
                // Hide keyboard after a delay
                new Handler().postDelayed(() -> mCommonSegment.hideKeyboard(mCommonSegment.getActivity(null)), 1000);
                existenceConditionPanel.setVisibility(GONE);
                this.formDataModel.setType_condition("now");
                break;
            case 1:
                // Hide keyboard after a delay
                new Handler().postDelayed(() -> mCommonSegment.hideKeyboard(mCommonSegment.getActivity(null)), 1000);
                existenceConditionPanel.setVisibility(VISIBLE);
                this.formDataModel.setType_condition("quote");
                break;
        }
        // Analytics event, reported to the Tealium monitor
        InvestsIntoEvents.Gui.Invest.InvestsInfo.TealiumEvent invest;
        // The finally block makes the monitor receive the model even when building the event
        // throws; the event is posted only if building succeeded.
        try {
            invest = new InvestsIntoEvents.Gui.Invest.InvestsInfo.TealiumEvent(formDataModel);
        } finally {
            LxTealiumMonitor.aspectOf().ajc$after$org_fendarel_xpoint_marketing_LxTealiumMonitor$11$2f76b089(formDataModel);
        }
        // Posted after each tab change, so analytics see the updated tab, sum and multiplier.
        EventBus.getDefault().post(invest);
    }

    @Override
    public int getItemsCount() {
        // Tab count and titles both come from the tab segment, so pager positions and tab states
        // stay consistent.
        return mTabSegment.getCount();
    }

    @Override
    public String getTabTitle(int pos) {
        return mCommonSegment.el(mTabSegment.getTabItem(pos).getTitleId());
    }

    @Override
    public void onConsume(InvestIntoModel response, org.fendarel.libertex.navigation.invest.backend.State state) {
        // The model is stored before the switch so every branch, including the delayed toast,
        // reads the new response.
        formDataModel = response;
        switch (state) {
            //начальное состояние
            case Idle:
                initViews();
                break;
            //успешное открытие трейтинга
            case InvestSuccess:
                // After success the buttons stay disabled for 2000 ms and are then re-enabled. The
                // toast says "opened" for tab 0 and "order opened" otherwise, and shows for 5000
                // ms.
                setEnableButtons(false);
                new Handler().postDelayed(() -> {
                    setEnableButtons(true);
                    if (formDataModel != null) {
                        String toastTitle = mCommonSegment.el(formDataModel.getCurrentTab() == 0
                                ? R.string.opened_invest : R.string.msg_order_invest_opened);
                        mCommonSegment.showSuperToast(R.layout.toast_success, "", toastTitle, 5000, MainActivity_.class);
                    }
                }, 2000);
                break;
            //Возникла ошибка при открытии трейтинга
            case InvestFailed:
                // A failed request re-enables the buttons so the user can retry.
                setEnableButtons(true);
                break;
            // Прилетает котировка
            case QuoteUpdate:
                updateQuotes();
                break;
            case BanSettingCome:
                initLimits();
                break;
        }
    }

    /**
     * Update quote and commission views
     */
    private void updateQuotes() {
        // The digit count from manager or trading data is copied into the quote model so the
        // filters and quote formatting below use it. This requires a non-null quote model.
        if (formDataModel.isManager()) {
            formDataModel.getQuoteModel().setNumDigit(formDataModel.getManager().getManagerData().getNumDigit());
        } else {
            formDataModel.getQuoteModel().setNumDigit(formDataModel.getTrading().getTradingData().getNumDigit());
        }

        // set invest balance if he isn't written by user
        if (formDataModel.getBalance() == null || formDataModel.getBalance().signum() == 0 || balanceAccountEt.getText().toString().isEmpty()) {
            // When the model balance is null or zero, or the field is empty, the balance follows
            // the live quote and the input filter is rebuilt with the refreshed digit count. The
            // field text itself is not rewritten here.
            balanceAccountEt.setFilters(new InputFilter[]{new DecimalDigitsInputFilter((9), (formDataModel.getQuoteModel() == null ? 2 : formDataModel.getQuoteModel().getNumDigit()))});

            balanceAccountEt.setFilterDigits(formDataModel.getQuoteModel() == null ? 2 : formDataModel.getQuoteModel().getNumDigit());
            formDataModel.setBalance(formDataModel.getQuote());
            // The first quote that fills the balance also initialises the limit segment, if
            // initLimitInvest skipped it.
            if (!mLimitSegment.isInit()) {
                mLimitSegment.init(this);
            }
        }

        // set text
        if (formDataModel.getQuote() == null)
            if (formDataModel.getBalance() == null)
                quoteView.setText("-");
            else
                quoteView.config().initValue(formDataModel.getBalance())
                        .initImageArrow(arrowQuote)
                        .initQuoteModel(formDataModel.getQuoteModel())
                        .showColor(true)
                        .showNeedEmpty(true)
                        .showDrawable(true)
                        .initFormat(RateView.Format.FORMAT_QUOTE)
                        .build().buildView();
        else
            quoteView.config().initValue(formDataModel.getQuote())
                    .initImageArrow(arrowQuote)
                    .initQuoteModel(formDataModel.getQuoteModel())
                    .showColor(true)
                    .showNeedEmpty(true)
                    .showDrawable(true)
                    .initFormat(RateView.Format.FORMAT_QUOTE)
                    .build().buildView();

        // The quote view above shows the quote, or the balance if there is no quote, or "-" if
        // neither exists. The commission is shown only for traders with trading data.
        if(!formDataModel.isManager()) {
            if (formDataModel.getTrading()!=null && formDataModel.getTrading().getTradingData()!= null) {
                if (formDataModel.getTrading().getTradingData().getMethodOpenComm() == 1) {
                    // Method 1 computes a floating commission from the quote entity, which must be
                    // a QuoteTrade. It is displayed in gray with 3 digits and no colour change.
                    quotaCommission = BigDecimal.valueOf(LxMathematica.calculateFloatingCommission((QuoteTrade) formDataModel.getQuoteEntity()));
                    if(quotaCommission !=null) {
                        quoteViewCommission.config()
                                .initValue(BigDecimal.valueOf(LxMathematica.calculateFloatingCommission((QuoteTrade) formDataModel.getQuoteEntity())))
                                .initImageArrow(arrowQuote)
                                .initQuoteModel(formDataModel.getQuoteModel())
                                .initNumDigit(3)
                                .showNeedEmpty(true)
                                .showColor(false)
                                .initColor(getResources().getColor(R.color.text_gray))
                                .showDrawable(false)
                                .initFormat(RateView.Format.FORMAT_COMMISSION)
                                .build().buildView();
                    }
                    else {
                       quoteViewCommission.setText("-");
                    }
                } else {
                    // Any other method shows the fixed commission percentage from trading data,
                    // formatted the same way as the floating one.
                    quotaCommission = BigDecimal.valueOf(formDataModel.getTrading().getTradingData().getFixCommPerc());
                    if(quotaCommission !=null) {
                        quoteViewCommission.config()
                                .initValue(BigDecimal.valueOf(formDataModel.getTrading().getTradingData().getFixCommPerc()))
                                .initImageArrow(arrowQuote)
                                .initQuoteModel(formDataModel.getQuoteModel())
                                .initNumDigit(3)
                                .showNeedEmpty(true)
                                .showColor(false).initColor(getResources().getColor(R.color.text_gray))
                                .showDrawable(false)
                                .initFormat(RateView.Format.FORMAT_COMMISSION)
                                .build().buildView();
                    }
                    else {
                        quoteViewCommission.setText("-");
                    }
                }
            }
        }
    }



    /**
     * Enable & disable invest panel buttons
     *
     * @param isEnabled state of panel
     */
    public void setEnableButtons(boolean isEnabled) {
        // Both buttons always change together, including the hidden Reduction button for managers.
        investBtnGrowth.setEnabled(isEnabled);
        investBtnReduction.setEnabled(isEnabled);
    }


    public InvestIntoModel getFormDataModel() {
        return formDataModel;
    }

    public int getCurrentTab() {
        return currentTab;
    }


    public BigDecimal getBalance() {
        // Reads the field rather than the model. BigDecimal.valueOf goes through Double.toString,
        // so 1.5 gives 1.5 instead of the long binary expansion.
        double text = balanceAccountEt.getTextAsNumber();
        BigDecimal number = BigDecimal.valueOf(text);
        return number;
    }

    public LimitSegment getLimitSegment() {
        return mLimitSegment;
    }

    public void setAutoChanged() {
        // Marks fields as auto-changed and then re-runs the limit check against the invest
        // segment.
        mInvestSegment.setAutoChangedFields(true);
        getLimitSegment().checkLimit(mInvestSegment);
    }

    public void save() {
        // Only the limit state is saved; other fields are not saved here.
        mLimitSegment.saveStateLimit();
    }

    /**
     * Checker decimalEditText balance input
     */
    private class TextWatcherBalance extends DecimalTextWatcher {
        /**
         * While the field is unfocused each edit clamps it at once to 0 through 1000000. While
         * focused, each edit cancels the pending check and schedules a new one 2000 ms later. That
         * check calls afterTextChanged again, so it keeps rescheduling every 2 s until focus
         * leaves, and then clamps.
         */
        public TextWatcherBalance(DecimalEditText editText) {
            super(editText);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Delegates to the parent watcher's handling.
            super.onTextChanged(s, start, before, count);
        }

        /**
         * The deferred check re-reads the field's current text, not the text from when it was
         * scheduled.
         */
        private Runnable checkBalance = new Runnable() {
            @Override
            public void run() {
                afterTextChanged(balanceAccountEt.getText());
            }
        };
        /**
         * Created with the watcher inside initBalanceInvest, so it posts to that thread's Looper.
         */
        private Handler mHandler = new Handler();

        @Override
        public void afterTextChanged(Editable editable) {
            if (!balanceAccountEt.hasFocus()) {
                mInvestSegment.limitDecimalEditText(balanceAccountEt, 0.0, 1000000.0);
            } else {
                mHandler.removeCallbacks(checkBalance);
                mHandler.postDelayed(checkBalance, 2000);
            }
        }
    }
}
