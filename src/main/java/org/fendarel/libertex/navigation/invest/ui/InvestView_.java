/*
 * Builds the invest screen view. It inflates the invest_view layout into itself and binds the
 * controls it contains: buttons, checkboxes, seek bar, text fields, rate views and expandable
 * panels. Construction registers the instance on its own notifier. While that notifier is
 * installed, the constructor also fetches the tab, popup, expandable, common, sum and limit
 * segments through getInstance_. onFinishInflate inflates the layout only once and then fires the
 * notifier, which leads to onViewChanged and the binding of every view field. The build factories
 * call onFinishInflate straight away, so views created in code are usable as soon as they are
 * returned.
 */
package org.fendarel.libertex.navigation.invest.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvoro.comboseekbar.ComboSeekBar;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.invest.ui.segments.ExpandableSegment_;
import org.fendarel.libertex.navigation.invest.ui.segments.LimitSegment_;
import org.fendarel.libertex.navigation.invest.ui.segments.SumInvestEtSegment_;
import org.fendarel.libertex.navigation.invest.ui.segments.TabInvestSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;
import org.fendarel.libertex.widgets.DecimalEditText;
import org.fendarel.libertex.widgets.IntegerEditText;
import org.fendarel.libertex.widgets.MultiplierWheelPanel;
import org.fendarel.libertex.widgets.rateview.RateView;

public final class InvestView_ extends InvestView implements HasViews, OnViewChangedListener {

    /**
     * Stops a repeated onFinishInflate call from inflating invest_view a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InvestView_(Context context) {
        super(context);
        init_();
    }

    public InvestView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public InvestView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Creates the view and inflates it immediately, so callers building it in code receive fully
     * bound fields.
     */
    public static InvestView build(Context context) {
        InvestView_ instance = new InvestView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflates the layout and triggers the field binding only on the first call;
        // super.onFinishInflate runs on every call.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.invest_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Registers this view as a listener on its own notifier, then obtains the segment instances
     * while that notifier is still current. The previous notifier is restored last, so anything
     * registered during these steps stays with this view.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each segment is fetched with this view's context.
        mTabSegment = TabInvestSegment_.getInstance_(getContext());
        popupSegment = PopupSegment_.getInstance_(getContext());
        mExpandableSegment = ExpandableSegment_.getInstance_(getContext());
        mCommonSegment = CommonSegment_.getInstance_(getContext());
        mSumInvestSegment = SumInvestEtSegment_.getInstance_(getContext());
        mLimitSegment = LimitSegment_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static InvestView build(Context context, AttributeSet attrs) {
        InvestView_ instance = new InvestView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static InvestView build(Context context, AttributeSet attrs, int defStyleAttr) {
        InvestView_ instance = new InvestView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        quotaPanel = (FrameLayout) hasViews.findViewById(R.id.quotaPanel);
        radioButtonLev = (RadioButton) hasViews.findViewById(R.id.radioButtonLev);
        multiplierTv = (TextView) hasViews.findViewById(R.id.multiplierTv);
        quoteView = (RateView) hasViews.findViewById(R.id.quoteView);
        arrowQuote = (ImageView) hasViews.findViewById(R.id.arrowQuote);
        restrictionTv = (TextView) hasViews.findViewById(R.id.restrictionTv);
        focus = (FrameLayout) hasViews.findViewById(R.id.focus);
        sumInvestSeekBar = (ComboSeekBar) hasViews.findViewById(R.id.sumInvestSeekBar);
        extraPanelMultiplier = (MultiplierWheelPanel) hasViews.findViewById(R.id.extraPanelMultiplier);
        quoteViewCommission = (RateView) hasViews.findViewById(R.id.quoteViewCommission);
        setRestrictTv = (TextView) hasViews.findViewById(R.id.setRestrictTv);
        investBtnReduction = (Button) hasViews.findViewById(R.id.investBtnReduction);
        balanceAccountEt = (DecimalEditText) hasViews.findViewById(R.id.balanceAccountEt);
        labelInvestTo = (TextView) hasViews.findViewById(R.id.labelInvestTo);
        currentQuotaTv = (TextView) hasViews.findViewById(R.id.currentQuotaTv);
        sumInvestEt = (IntegerEditText) hasViews.findViewById(R.id.sumInvestEt);
        sumInvestTv = (TextView) hasViews.findViewById(R.id.sumInvestTv);
        balanceAccountTv = (TextView) hasViews.findViewById(R.id.balanceAccountTv);
        existenceConditionPanel = (FrameLayout) hasViews.findViewById(R.id.existenceConditionPanel);
        currentQuotaCommissionTv = (TextView) hasViews.findViewById(R.id.currentQuotaCommissionTv);
        lossCheckBox = (CheckBox) hasViews.findViewById(R.id.lossCheckBox);
        // This panel and sumInvestPanel are ExpandableLayout views, so each of them inflates and
        // binds its own header and content frames when it is inflated from the layout.
        restrictionViewPanelOnCondition = (ExpandableLayout) hasViews.findViewById(R.id.restrictionViewPanelOnCondition);
        profitCheckBox = (CheckBox) hasViews.findViewById(R.id.profitCheckBox);
        investBtnGrowth = (Button) hasViews.findViewById(R.id.investBtnGrowth);
        quotaCommissionPanel = (RelativeLayout) hasViews.findViewById(R.id.quotaCommissionPanel);
        sumInvestPanel = (ExpandableLayout) hasViews.findViewById(R.id.sumInvestPanel);
    }

}
