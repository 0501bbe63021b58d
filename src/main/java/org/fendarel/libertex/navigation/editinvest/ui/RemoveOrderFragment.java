/*
 * Shows the screen for removing a pending order. It reuses the shared invest-edit layout from the
 * base fragment, hides the profit/loss panel and the restriction panel, and shows a condition line
 * saying when the order would open. Backend results come in through onConsume, which stores the
 * new model, hides the progress indicator, and then shows either an error popup or, after a delay,
 * a success toast. Order-list updates swap in the order that has the same id and redraw the fields
 * through updateFields.
 */
package org.fendarel.libertex.navigation.editinvest.ui;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.annimon.stream.Stream;
import com.orhanobut.dialogplus.DialogPlus;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.domain.model.rest.entity.order.Order;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.navigation.editinvest.backend.State;
import org.fendarel.libertex.navigation.editinvest.model.InvestModel;
import org.fendarel.libertex.navigation.internal.ui.BaseActivity;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;
import org.fendarel.libertex.navigation.internal.ui.utils.NumberFormatter;
import org.fendarel.libertex.navigation.main.MainActivity_;

@EFragment(R.layout.fragment_edit_invest)
public class RemoveOrderFragment  extends BaseInvestPositionFragment<Order> {

    /**
     * Number of decimal places used for the open rate when the instrument gives no digit count or
     * a count of zero.
     */
    public static final int DEFAULT_NUMBER_DIGIT = 5;

    @Override
    protected int getTitleActionBar() {
        return R.string.title_remove_order;
    }

    @ViewById protected TextView condition;

    //region state changer
    @Override
    public void onConsume(State response,InvestModel<Order> reponseFormDataModel) {
        this.formDataModel = reponseFormDataModel;
        // The activity is looked up lazily; if getActivity also returns null, hiding the progress
        // indicator is skipped.
        if (activity == null) {
            activity = getActivity();
        }
        if (activity != null) {
            ((BaseActivity)activity).hideProgress();
        }
        switch (response) {
            // Failed opens the popup only when an error message is present. States other than
            // Failed and RemoveSuccess change nothing except the stored model.
            case Failed : if (formDataModel.getErrorMessage() != null) showErrorMessage();break;
            // The success toast waits 2000 ms. new Handler() binds to the calling thread's Looper,
            // so onConsume has to run on a thread that has one.
            case RemoveSuccess : new Handler().postDelayed(()-> showSuccessMessage(),2000l); break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        restrictionViewPanelOnCondition.setVisibility(View.GONE);
        labelClosePosition.setVisibility(View.VISIBLE);
        labelClosePosition.setText(mCommonSegment.el(R.string.dialog_title_remove_order));
        buttonPositive.setText(mCommonSegment.el(R.string.remove));
        pl.setVisibility(View.GONE);
        condition.setVisibility(View.VISIBLE);
    }

    public @UiThread void onEvent(AccountEvent.From.OrdersUpdate event) {
        // If no order in the update has the current order's id, the current item is kept, so the
        // screen never loses its order.
        formDataModel.setItem(Stream.of(event.getOrders().getOrders())
                .filter(order -> order.getId().equals(formDataModel.getItem().getId()))
                .findFirst().orElse(formDataModel.getItem()));
        updateFields();
    }

    protected void updateFields() {
        super.updateFields();
        String conditionText = "";
        Order order = formDataModel.getItem();
        // The open rate takes priority over the open time. When both are null the condition text
        // stays empty.
        if (order.getOpenRate() != null){
            int numDigit = 0;
            if (order.getInstrumentInfo() != null) {
                numDigit = order.getInstrumentInfo().getNumDigit() == null ? 0 : order.getInstrumentInfo().getNumDigit();
            }
            // For example, a null or zero digit count becomes 5, so a rate is formatted to five
            // decimal places.
            if (numDigit == 0) {
                numDigit = DEFAULT_NUMBER_DIGIT;
            }
            String openRateFormattedValue = NumberFormatter.decimalFormatter(order.getOpenRate(),numDigit);
            // The empty-drawable flag of the UI segment chooses which of the two condition
            // templates wraps the formatted rate.
            if(mUISegment.isEmptyDrawable()){
                conditionText = String.format(mCommonSegment.el(R.string.order_condition_managers),openRateFormattedValue);
            }else{
                conditionText = String.format(mCommonSegment.el(R.string.order_condition_currency),openRateFormattedValue);
            }
        } else if (order.getOpenTime() != null) {
            // The localized suffix string is used as the date pattern for the order's open time.
            conditionText = FormatterBuilder.getDateFormat(mCommonSegment.el(R.string.order_open_date_suffix)).format(order.getOpenTime());
        }
        condition.setText(conditionText);
    }

    protected void showSuccessMessage() {
        // The duration argument is 5000 and the target is MainActivity_. The message reads the
        // instrument alias and the invested sum, so the item's instrument info must be non-null
        // here.
        mCommonSegment.showSuperToast(R.layout.toast_info, mCommonSegment.getUiElement(R.string.invest_deleted_short), String.format(mCommonSegment.getUiElement(R.string.invest_deleted), formDataModel.getItem().getInstrumentInfo().getAlias(), FormatterBuilder.getCurrency().format(formDataModel.getItem().getSummInv())), 5000, MainActivity_.class);
    }

    protected void showErrorMessage() {
        DialogPlus dialog = popupSegment.showErrorPopup(formDataModel.getErrorMessage(), R.string.remove_order_error_title, activity);
        Button negative = (Button) dialog.getFooterView().findViewById(R.id.negativeBtn);
        negative.setOnClickListener(v -> dialog.dismiss());
        // Clearing the message stops a later Failed state that carries no new message from showing
        // the same popup again.
        formDataModel.setErrorMessage(null);
    }

    @Override
    protected int getGlobalProgressId() {
        return R.string.order_deletion_progress;
    }

}
