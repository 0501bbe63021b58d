/*
 * Builds the concrete RemoveOrderFragment. On creation it fetches the shared segment instances for
 * the activity. It inflates the invest-edit layout when the parent returns no view. Once the view
 * exists, it binds every view field by id, attaches the positive and negative button handlers, and
 * then calls afterViews. Order-list events are reposted to the main thread before they reach the
 * parent's handler. Instances come from builder(), which passes the argument bundle to the new
 * fragment.
 */
package org.fendarel.libertex.navigation.editinvest.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.R;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.navigation.editinvest.ui.segments.UISegment_;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.invest.ui.ExpandableLayout;
import org.fendarel.libertex.navigation.popups.PopupSegment_;
import org.fendarel.libertex.widgets.DecimalEditText;
import org.fendarel.libertex.widgets.rateview.RateView;

public final class RemoveOrderFragment_
    extends RemoveOrderFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main Looper, so posted runnables run on the UI thread whatever thread delivers
     * the event.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is swapped in while init_ runs, so the listener registration
        // lands on it. The previous notifier is restored after super.onCreate, leaving other
        // components' notifiers unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the segments are already assigned when the parent's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView and after onDestroyView there is no view, so every lookup returns
        // null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is preferred. If it returns none, the layout is inflated without
        // attaching, and the container attaches it later.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_edit_invest, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Drops the reference to the destroyed view hierarchy, so findViewById returns null from
        // then on.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The segments are keyed by the activity returned at onCreate time.
        mCommonSegment = CommonSegment_.getInstance_(getActivity());
        popupSegment = PopupSegment_.getInstance_(getActivity());
        mUISegment = UISegment_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on this fragment, which binds the fields only after the view exists.
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    public static RemoveOrderFragment_.FragmentBuilder_ builder() {
        return new RemoveOrderFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup returns null when the layout has no view with that id.
        radioButtonUsd = ((RadioButton) hasViews.findViewById(R.id.radioButtonUsd));
        profitCheckBox = ((CheckBox) hasViews.findViewById(R.id.profitCheckBox));
        restrictionViewPanelOnCondition = ((ExpandableLayout) hasViews.findViewById(R.id.restrictionViewPanelOnCondition));
        pl = ((RateView) hasViews.findViewById(R.id.pl));
        etProfit = ((DecimalEditText) hasViews.findViewById(R.id.etProfit));
        setRestrictTv = ((TextView) hasViews.findViewById(R.id.setRestrictTv));
        tvLimitPriceProfit = ((TextView) hasViews.findViewById(R.id.tvLimitPriceProfit));
        invSubInfo = ((TextView) hasViews.findViewById(R.id.invSubInfo));
        btnPlusProfit = ((ImageButton) hasViews.findViewById(R.id.btnPlusProfit));
        tvPromptPrice = ((TextView) hasViews.findViewById(R.id.tvPromptPrice));
        buttonPositive = ((Button) hasViews.findViewById(R.id.buttonPositive));
        btnPlusLoss = ((ImageButton) hasViews.findViewById(R.id.btnPlusLoss));
        symbol = ((TextView) hasViews.findViewById(R.id.symbol));
        arrowQuote = ((ImageView) hasViews.findViewById(R.id.arrowQuote));
        btnMinusProfit = ((ImageButton) hasViews.findViewById(R.id.btnMinusProfit));
        tvPromptLimit = ((TextView) hasViews.findViewById(R.id.tvPromptLimit));
        tvLimitPriceLoss = ((TextView) hasViews.findViewById(R.id.tvLimitPriceLoss));
        quoteView = ((RateView) hasViews.findViewById(R.id.quoteView));
        restrictionTv = ((TextView) hasViews.findViewById(R.id.restrictionTv));
        quotaPanel = ((FrameLayout) hasViews.findViewById(R.id.quotaPanel));
        btnMinusLoss = ((ImageButton) hasViews.findViewById(R.id.btnMinusLoss));
        currentQuotaTv = ((TextView) hasViews.findViewById(R.id.currentQuotaTv));
        buttonNegative = ((Button) hasViews.findViewById(R.id.buttonNegative));
        lossCheckBox = ((CheckBox) hasViews.findViewById(R.id.lossCheckBox));
        instrumentImage = ((ImageView) hasViews.findViewById(R.id.instrumentImage));
        radioButtonLev = ((RadioButton) hasViews.findViewById(R.id.radioButtonLev));
        labelClosePosition = ((TextView) hasViews.findViewById(R.id.labelClosePosition));
        etLoss = ((DecimalEditText) hasViews.findViewById(R.id.etLoss));
        condition = ((TextView) hasViews.findViewById(R.id.condition));
        // Listeners are attached only to buttons that were found, so a layout missing either
        // button does not throw.
        if (buttonPositive != null) {
            buttonPositive.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RemoveOrderFragment_.this.buttonPositive(view);
                }
            });
        }
        if (buttonNegative != null) {
            buttonNegative.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RemoveOrderFragment_.this.buttonNegative();
                }
            });
        }
        // afterViews runs only after all fields are bound and both listeners are set, so it can
        // use any of them.
        afterViews();
    }

    @Override
    public void onEvent(final AccountEvent.From.OrdersUpdate event) {
        // The event is handled on a later pass of the main loop, not inside the delivering call.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                // Calls the parent's implementation directly. Calling this.onEvent here would post
                // the event again and again.
                RemoveOrderFragment_.super.onEvent(event);
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<RemoveOrderFragment_.FragmentBuilder_, RemoveOrderFragment>
    {


        @Override
        public RemoveOrderFragment build() {
            // Each call makes a new instance that carries the builder's accumulated arguments.
            RemoveOrderFragment_ fragment_ = new RemoveOrderFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
