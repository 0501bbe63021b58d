/*
 * Shows a card button and a QIWI button for the refill methods found in the shared RefillModel, or
 * opens a deposit web page when the model has no payments. The build runs after the views are
 * bound and again when a BanSettingCome state arrives. Each button stores the array index of its
 * method in the model, then posts the model in one shared click event.
 */
package org.fendarel.libertex.navigation.refill.ui;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.domain.model.rest.entity.payments.Payments;
import org.fendarel.libertex.navigation.internal.events.RefillEvents;
import org.fendarel.libertex.navigation.internal.ui.BaseActivity;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.refill.backend.State;
import org.fendarel.libertex.navigation.refill.model.RefillModel;
import org.fendarel.xpoint.marketing.LxTealiumMonitor;

@EFragment(R.layout.fragment_refill_balance)
public class RefillBalanceFragment extends BaseModelFragment<State, RefillModel> {

    @ViewById
    Button buttonRefillCard;
    @ViewById
    Button buttonQiwi;
    @ViewById
    TextView textViewKindOfPayment;

    /**
     * Indexes into payments.getPaymentMethod() for the last matching card and QIWI entries; they
     * stay 0 when no entry matches.
     */
    private Payments payments;
    private int positionOfCard = 0;
    private int positionOfQiwi = 0;

    /**
     * The formDataModel parameter hides the field, so the first case copies account info from the
     * incoming model into this fragment's own model.
     */
    @Override
    public void onConsume(State response, RefillModel formDataModel) {
        switch (response) {
            case AccountInfoChangedState:
                this.formDataModel.setAccountInfo(formDataModel.getAccountInfo());
                break;
            case BanSettingCome:
                initPaymentMethod();
                break;
            default:
                break;
        }
    }

    @AfterViews
    public void afterViews() {
        activity = getActivity();
        mCommonSegment.setToolbarTitle(mCommonSegment.el(R.string.title_refill_balance));

        textViewKindOfPayment.setText(mCommonSegment.el(R.string.refill_balance_kind));

        initPaymentMethod();
    }

    /**
     * With payments present, a button becomes visible only when its plugin name matches and its
     * auth preference flag is on. A later match overwrites an earlier index: for methods
     * [pay_qiwi, pay_creditcard] with both flags on, positionOfQiwi becomes 0 and positionOfCard
     * becomes 1.
     */
    public void initPaymentMethod() {
        payments = formDataModel.getPayments();
        // No payment list: the fragment opens the deposit URL from the "myBalance.depositFundsURL"
        // link key, drops this activity class from the common segment and finishes the activity.
        if (payments == null) {
            String url = mCommonSegment.getLink("myBalance.depositFundsURL");
            mCommonSegment.showWebPage(url, ((BaseActivity) activity));
            mCommonSegment.removeActivity(((AppCompatActivity) activity).getClass());
            activity.finish();
        } else {
            // Hiding both buttons and resetting the indexes is needed because this method runs
            // again on BanSettingCome; without it, a method whose flag was turned off would keep
            // its old button and index.
            buttonRefillCard.setVisibility(View.GONE);
            buttonQiwi.setVisibility(View.GONE);
            positionOfCard = 0;
            positionOfQiwi = 0;
            for (int i = 0; i < payments.getPaymentMethod().length; i++) {
                if (payments.getPaymentMethod()[i].getPayPlugin().equals("pay_creditcard") && PrefUtils.getAuthPref().payCreditcard().get()) {
                    buttonRefillCard.setVisibility(View.VISIBLE);
                    buttonRefillCard.setText(mCommonSegment.el(R.string.pay_creditcard));
                    positionOfCard = i;
                } else if (payments.getPaymentMethod()[i].getPayPlugin().equals("pay_qiwi") && PrefUtils.getAuthPref().payQiwi().get()) {
                    buttonQiwi.setVisibility(View.VISIBLE);
                    buttonQiwi.setText(mCommonSegment.el(R.string.pay_qiwi));
                    positionOfQiwi = i;
                }
            }
        }
        // marketing tracking of the refill screen
        LxTealiumMonitor.aspectOf().ajc$afterReturning$org_fendarel_xpoint_marketing_LxTealiumMonitor$6$d82c83c();
    }

    @Click(R.id.button_qiwi)
    public void refillQiwiBtn() {
        // Both handlers post the same event type, so the receiver can tell card from QIWI only by
        // the position stored here.
        formDataModel.setPosition(positionOfQiwi);
        bus.post(new RefillEvents.GIU.RefillCardOrQiwiBtnClick(formDataModel));
    }

    @Click(R.id.button_refill_card)
    public void refillCardBtn() {
        formDataModel.setPosition(positionOfCard);
        bus.post(new RefillEvents.GIU.RefillCardOrQiwiBtnClick(formDataModel));
    }
}
