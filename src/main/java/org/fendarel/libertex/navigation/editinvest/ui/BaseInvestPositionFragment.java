/*
 * Shared base for investment position screens: it binds the views of one layout, fills them from
 * the model's item through a UISegment, and turns the two footer buttons into bus events. Once
 * views are bound, afterViews stores the activity and sets the toolbar title from the subclass's
 * title id. It then runs updateFields and initViews in that order, and subclasses extend both. The
 * fragment stays registered on the event bus while it is visible, so subclasses receive replies
 * and updates there. The positive button shows a progress overlay with subclass-chosen text and
 * posts an event; the close subclass hides that overlay again in onConsume.
 */
package org.fendarel.libertex.navigation.editinvest.ui;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.text.NumberFormat;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;
import org.fendarel.libertex.navigation.editinvest.backend.State;
import org.fendarel.libertex.navigation.editinvest.model.InvestModel;
import org.fendarel.libertex.navigation.editinvest.ui.segments.UISegment;
import org.fendarel.libertex.navigation.internal.events.InvestEvents;
import org.fendarel.libertex.navigation.internal.ui.BaseActivity;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;
import org.fendarel.libertex.navigation.internal.ui.utils.NumberFormatter;
import org.fendarel.libertex.navigation.invest.ui.ExpandableLayout;
import org.fendarel.libertex.widgets.DecimalEditText;
import org.fendarel.libertex.widgets.rateview.RateView;

@EFragment(R.layout.fragment_edit_invest)
public abstract class BaseInvestPositionFragment<T extends UniqueEntity>
        extends BaseModelFragment<State, InvestModel<T>> {
    protected static final NumberFormat currencyFormat = FormatterBuilder.getCurrency();
    @ViewById
    protected CheckBox profitCheckBox;

    @ViewById
    protected CheckBox lossCheckBox;

    @ViewById
    protected RadioButton radioButtonUsd;

    @ViewById
    protected RadioButton radioButtonLev;

    @ViewById
    protected Button buttonPositive;

    @ViewById
    protected Button buttonNegative;

    @ViewById
    protected DecimalEditText etProfit;

    @ViewById
    protected ImageButton btnMinusProfit;

    @ViewById
    protected ImageButton btnPlusProfit;

    @ViewById
    protected DecimalEditText etLoss;

    @ViewById
    protected ImageButton btnMinusLoss;

    @ViewById
    protected ImageButton btnPlusLoss;

    @ViewById
    protected TextView tvPromptLimit;

    @ViewById
    protected TextView tvPromptPrice;

    @ViewById
    protected TextView tvLimitPriceProfit;

    @ViewById
    protected TextView tvLimitPriceLoss;

    @ViewById
    protected ExpandableLayout restrictionViewPanelOnCondition;

    @ViewById
    protected TextView restrictionTv;

    @ViewById
    protected TextView setRestrictTv;

    @ViewById
    protected TextView labelClosePosition;

    @ViewById
    protected TextView symbol;

    @ViewById
    protected TextView invSubInfo;

    @ViewById
    protected ImageView instrumentImage;

    @ViewById
    protected ImageView arrowQuote;

    @ViewById
    protected FrameLayout quotaPanel;

    @ViewById
    protected TextView currentQuotaTv;

    @ViewById
    protected RateView pl;

    @ViewById
    protected RateView quoteView;

    /**
     * Derives the display values (alias, image, invested sum, multiplier, growth direction, client
     * P/L) from the item; updateFields must call init on it before any getter is read.
     */
    @Bean
    protected UISegment mUISegment;


    @AfterViews
    public void afterViews() {
        // Stored before updateFields, because initSubInfo loads the arrow drawables from this
        // activity.
        activity = getActivity();
        mCommonSegment.setToolbarTitle(mCommonSegment.el(getTitleActionBar()));
        // Runs before initViews, so any subclass override of initViews sees fields already filled
        // from the model.
        updateFields();
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This check stops the same fragment from being registered twice when onStart is followed
        // by onResume.
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
    }

    /**
     * Events arrive only between onStart or onResume and onPause; a pause followed by resume
     * without a stop registers the fragment again in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    protected void initViews() {
        // Each label is looked up by resource id through mCommonSegment.el; the positive button's
        // text is left to subclasses.
        setRestrictTv.setText(mCommonSegment.el(R.string.show_limits_in));
        radioButtonUsd.setText(mCommonSegment.el(R.string.currency_sign));
        radioButtonLev.setText(mCommonSegment.el(R.string.by_price));
        profitCheckBox.setText(mCommonSegment.el(R.string.profit_limits));
        lossCheckBox.setText(mCommonSegment.el(R.string.loss_limits));
        restrictionTv.setText(mCommonSegment.el(R.string.restriction_profit_and_loss));
        labelClosePosition.setText(mCommonSegment.el(R.string.dialog_title_close_poition));
        buttonNegative.setText(mCommonSegment.el(R.string.cancel));
    }


    /**
     * Places the given drawable resource at the start of both limit fields with 5 px padding. Zero
     * for the other sides means no drawable there, and passing zero as currentCurrency clears the
     * icon.
     */
    protected void changeCompoundDrawables(int currentCurrency) {
        etProfit.setCompoundDrawablePadding(5);
        etProfit.setCompoundDrawablesWithIntrinsicBounds(currentCurrency, 0, 0, 0);
        etLoss.setCompoundDrawablePadding(5);
        etLoss.setCompoundDrawablesWithIntrinsicBounds(currentCurrency, 0, 0, 0);
    }

    private void initSubInfo() {
        // Any NullPointerException raised while building the line is caught and ignored, so
        // invSubInfo keeps whatever state it had reached.
        try {
            // With no growth/fall drawable the right-hand icon is removed; otherwise an up or down
            // arrow is chosen by isGrowth.
            if (mUISegment.isEmptyDrawable()) {
                invSubInfo.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable dr;
                if (mUISegment.isGrowth()) {
                    dr = ContextCompat.getDrawable(activity, R.drawable.arrow_up);

                } else {
                    dr = ContextCompat.getDrawable(activity, R.drawable.arrow_down);
                }
                // setCompoundDrawables needs explicit bounds, so the arrow is sized to its
                // intrinsic width and height before it is attached. If the drawable cannot be
                // loaded, the previous icon stays.
                if (dr != null) {
                    int height = dr.getIntrinsicHeight();
                    int width = dr.getIntrinsicWidth();
                    dr.setBounds(0, 0, width, height);
                    invSubInfo.setCompoundDrawables(null, null, dr, null);
                }
            }
            // Cuts the last three characters off the formatted sum, so a sum formatted as 1,250.00
            // shows as 1,250. The multiplier is formatted with no minimum fraction digits, and
            // both values fill the sub_info template.
            String summInv = FormatterBuilder.getCurrency().format(mUISegment.getSummInv());
            String subInfo = String.format(mCommonSegment.el(R.string.sub_info),
                    summInv.substring(0, summInv.length() - 3), NumberFormatter.getDecimalMinFraction(0).format(mUISegment.getMult()));
            invSubInfo.setText(subInfo);
        } catch (NullPointerException e) {
        }
    }

    /**
     * Requires formDataModel to be set. It re-initialises the segment from the current item, so it
     * can run again whenever the item is replaced, as the close screen does on position updates.
     */
    protected void updateFields() throws IllegalStateException {
        mUISegment.init(formDataModel.getItem());
        initSubInfo();
        symbol.setText(mUISegment.getAllias());
        instrumentImage.setImageResource(mUISegment.getInstrumentImage());

    }


    @Click(R.id.buttonPositive)
    protected void buttonPositive(View v) {
        // Without an attached activity the press does nothing; otherwise progress is shown first
        // and the event is posted, and the reply arrives through onConsume.
        if (activity != null) {
            ((BaseActivity) activity).showProgress(mCommonSegment.el(getGlobalProgressId()));
            bus.post(new InvestEvents.Gui.BtnPositive());
        }
    }

    @Click(R.id.buttonNegative)
    protected void buttonNegative() {
        // Posts the cancel event without showing progress or checking for an activity.
        bus.post(new InvestEvents.Gui.BtnNegative());
    }

    /**
     * This and getGlobalProgressId return string resource ids that the base class resolves through
     * mCommonSegment.el.
     */
    protected abstract int getTitleActionBar();

    protected abstract int getGlobalProgressId();

    /**
     * Called by subclasses when the outcome of the operation arrives; the base class never calls
     * either message method itself.
     */
    protected abstract void showSuccessMessage();

    protected abstract void showErrorMessage();

}
