/*
 * Screen for closing an open investment position: it reuses the shared layout, hides the
 * limit-restriction panel and relabels the positive button as close. Results of the close request
 * arrive through onConsume, which stores the new model and hides the progress shown by the base
 * class. On failure it shows an error popup; on success it shows a profit or loss toast two
 * seconds later. Meanwhile, position updates from the account keep the item and the profit/loss
 * view current.
 */
package org.fendarel.libertex.navigation.editinvest.ui;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.annimon.stream.Stream;
import com.orhanobut.dialogplus.DialogPlus;

import java.math.BigDecimal;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.fendarel.libertex.R;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.navigation.editinvest.backend.State;
import org.fendarel.libertex.navigation.editinvest.model.InvestModel;
import org.fendarel.libertex.navigation.internal.ui.BaseActivity;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;
import org.fendarel.libertex.navigation.main.MainActivity_;
import org.fendarel.libertex.widgets.rateview.RateView;

@EFragment(R.layout.fragment_edit_invest)
public class CloseInvestPositionFragment extends BaseInvestPositionFragment<Position> {

    /**
     * Runs with the reply state and a new model; the model is stored first because both message
     * methods read it.
     */
    @Override
    public void onConsume(final State response, InvestModel<Position> formDataModel) {
        this.formDataModel = formDataModel;
        // Falls back to the fragment's current activity when none was stored; with no activity
        // attached, the progress is left as it is.
        if (activity == null) {
            activity = getActivity();
        }
        if (activity != null) {
            ((BaseActivity) activity).hideProgress();
        }
        switch (response) {
            case Failed:
                // A failure without an error message only hides the progress.
                if (this.formDataModel.getErrorMessage() != null) {
                    showErrorMessage();
                }
                break;
            case CloseSuccess:
                // The Handler is bound to the looper of the calling thread; the toast runs 2000 ms
                // later and reads the model as it is at that moment.
                new Handler().postDelayed(this::showSuccessMessage, 2000);
                break;

            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        restrictionViewPanelOnCondition.setVisibility(View.GONE);
        labelClosePosition.setVisibility(View.VISIBLE);
        buttonPositive.setText(mCommonSegment.el(R.string.close));
    }

    @UiThread
    public void onEvent(AccountEvent.From.PositionsUpdate reasonedEvent) {
        // Updates are ignored until the model holds an item with an id.
        if (formDataModel.getItem() == null || formDataModel.getItem().getId() == null)
            return;
        // Replaces the item with the position of the same id from the update. If that id is absent
        // (the position has just closed) the old item is kept, as the close result message reads it.
        formDataModel.setItem(Stream.of(reasonedEvent.getPositions().getAll())
                .filter(p -> p.getId().equals(formDataModel.getItem().getId()))
                .findFirst()
                .orElse(formDataModel.getItem()));
        // Rebuilds the sub-info line, symbol, image and profit/loss view from the item, which may
        // just have been replaced.
        if (formDataModel.getItem() != null) {
            updateFields();
        }
    }

    @Override
    protected void updateFields() throws IllegalStateException {
        super.updateFields();
        // Shows the segment's client profit/loss in dollar format, coloured by sign, each time the
        // fields are refreshed.
        pl.config().initValue(mUISegment.getClientPL()).showColor(true)
                .initFormat(RateView.Format.FORMAT_DOLLAR).build().buildView();

    }

    @Override
    protected void showSuccessMessage() {
            // The toast appears only when the model has a client P/L and an item and the
            // percentage formats to non-null text. A P/L of exactly zero counts as profit, so 0
            // picks the your_profit label and the positive flag.
            if (formDataModel.getClientPL() != null && formDataModel.getItem() != null
                    && FormatterBuilder.getPercentage().format(formDataModel.getItem()
                                                                       .getClientPlPercent(formDataModel.getClientPL())) != null ) {
                mCommonSegment.showSuperColorToast(R.layout.toast_info,
                        mCommonSegment.getUiElement(R.string.investment_closed),
                        mCommonSegment.getUiElement(R.string.close_position_result_message),
                        formDataModel.getClientPL().compareTo(BigDecimal.ZERO) >= 0 ?
                        mCommonSegment.getUiElement(R.string.your_profit) :
                        mCommonSegment.getUiElement(R.string.your_loss),
                        FormatterBuilder.getCurrencyWithoutFraction()
                                .format(formDataModel.getClientPL()),
                        FormatterBuilder.getPercentage().format(formDataModel.getItem()
                                                                        .getClientPlPercent(
                                                                                formDataModel.getClientPL())),
                        formDataModel.getClientPL().compareTo(BigDecimal.ZERO) >= 0,
                        5000,
                        MainActivity_.class);

            }

    }

    @Override
    protected void showErrorMessage() {
        // The popup's negative footer button is wired to dismiss it. The error is then cleared, so
        // a later Failed reply without a new message shows no popup.
        DialogPlus dialog = popupSegment.showErrorPopup(formDataModel.getErrorMessage(), R.string
                .close_position_error_title, activity);
        Button negative = (Button) dialog.getFooterView().findViewById(R.id.negativeBtn);
        negative.setOnClickListener(view -> dialog.dismiss());
        formDataModel.setErrorMessage(null);
    }


    @Override
    protected int getGlobalProgressId() {
        return R.string.position_closing_progress;
    }

    @Override
    protected int getTitleActionBar() {
        return R.string.title_close_investment;
    }
}
