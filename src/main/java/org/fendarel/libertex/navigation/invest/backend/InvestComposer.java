/*
 * Drives the invest screen. It builds the view model from the launching intent, builds the view
 * and its segments, binds the rate service, and forwards bus events as triggers into
 * InvestStateSegment. On entering a state, that state machine calls back into the package-private
 * methods here, which update mViewModel, push states into InvestView, send bus events or close the
 * activity. mViewModel is the shared state, and it is replaced on entry to Invest and InvestsInfo.
 */
package org.fendarel.libertex.navigation.invest.backend;

import android.content.Intent;
import android.os.Handler;
import android.widget.Button;

import com.orhanobut.dialogplus.DialogPlus;

import java.util.Observable;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxMathematica;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.common.network.bansetting.LxBanSettingHandler;
import org.fendarel.libertex.domain.model.rest.account.AccountInfo;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.domain.model.terminal.rating.RatingBase;
import org.fendarel.libertex.domain.model.terminal.rating.Trading;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.events.TerminalEvent;
import org.fendarel.libertex.navigation.internal.core.BaseComposer;
import org.fendarel.libertex.navigation.internal.events.EventModel;
import org.fendarel.libertex.navigation.internal.events.InvestsIntoEvents;
import org.fendarel.libertex.navigation.internal.events.UiEvent;
import org.fendarel.libertex.navigation.invest.InvestActivity;
import org.fendarel.libertex.navigation.invest.model.InvestIntoModel;
import org.fendarel.libertex.navigation.invest.ui.InvestView;
import org.fendarel.libertex.navigation.invest.ui.InvestView_;
import org.fendarel.libertex.navigation.invest.ui.segments.InvestSegment;
import org.fendarel.libertex.navigation.invest.ui.segments.RateSegment;
import org.fendarel.libertex.navigation.main.MainActivity_;
import org.fendarel.libertex.widgets.rateview.QuoteModel;

@EBean
public class InvestComposer extends BaseComposer<InvestsIntoEvents, InvestIntoModel, State> {

    @Bean
    InvestSegment mInvestSegment;

    @Bean
    InvestStateSegment mStateSegment;

    @Bean
    RateSegment mRateSegment;

    @RootContext
    InvestActivity mContext;

    /**
     * Built once in initialize(); screen state changes reach it through onConsume.
     */
    private InvestView mInvestView;

    @Override
    public void subscribeHideCrouton(UiEvent.HideCrouton hideCrouton) {
        mCommonSegment.hideCrouton();
    }

    /**
     * The wiring order matters. The state machine and event bus come first, and the model must
     * exist before the view first consumes it as Idle. The view must exist before InvestSegment
     * and RateSegment are initialised with it. Only after QuoteUpdate is consumed is the rate
     * service bound and the composer registered with LxBanSettingHandler.
     */
    @AfterInject
    public void initialize() {

        mCommonSegment.setCurrentActivity(mContext);
        mStateSegment.init(this, State.Idle);

        mEventSegment.init(this);
        initInvestIntoModel();

        mInvestView = InvestView_.build(mContext);

        mInvestView.onConsume(mViewModel, State.Idle);
        mInvestSegment.init(mInvestView);
        mInvestView.setmInvestSegment(mInvestSegment);
        mRateSegment.init(mInvestView);

        mInvestView.onConsume(mViewModel, State.QuoteUpdate);
        starRateService();
        LxBanSettingHandler.addNewComposer(this);
    }

    public InvestView getContentView() {
        return mInvestView;
    }

    /**
     * Builds the model only when none exists, so a repeated initialize keeps the current one.
     * Expects the launching intent to carry extras; an absent market.type becomes -1. The free
     * deposit is cut to an int, e.g. 1234.9 becomes 1234.
     */
    private void initInvestIntoModel() {
        if (mViewModel == null) {
            Intent intent = mContext.getIntent();

            RatingBase ratingBase = (RatingBase) intent.getExtras().getSerializable("ratingbase");
            String dailyRoll = intent.getExtras().getString("balance");
            AccountInfo accountInfo = (AccountInfo) intent.getExtras().getSerializable("getAccountInfo");
            QuoteModel quoteModel = (QuoteModel) intent.getExtras().getSerializable("rateview_state");
            int marketType = intent.getExtras().getInt("market.type", -1);

            // Trading ratings take their invest type from the trading data; any other rating gets
            // the type "manager".
            if (ratingBase instanceof Trading) {
                mViewModel = new InvestIntoModel(
                        LxMathematica.freeDeposit(accountInfo).intValue(),
                        ratingBase,
                        dailyRoll,
                        quoteModel,
                        marketType,
                        ((Trading) ratingBase).getTradingData().getType());
            } else {
                mViewModel = new InvestIntoModel(
                        LxMathematica.freeDeposit(accountInfo).intValue(),
                        ratingBase,
                        dailyRoll,
                        quoteModel,
                        marketType,
                        "manager");
            }
        }
    }

    /**
     * Fires a trigger without an EventModel payload; subscribeEvent is the path that carries one.
     */
    public void fire(EventTrigger trigger) {
        mStateSegment.updateState(trigger, null);
    }

    @Override
    public void subscribeEvent(InvestsIntoEvents investsIntoEvent) {
        mStateSegment.updateState(investsIntoEvent.getEventTrigger(), investsIntoEvent.getEventModel());
    }

    @Override
    public void subscribeGetAccount(AccountEvent.From.GetAccountData accountData) {
    }

    /**
     * On an invest failure, the screen shows InvestFailed and a fail event is sent with the
     * current model. An error popup then opens whose negative button only dismisses it. The
     * machine returns to Idle so a new Invest trigger is accepted again.
     */
    @Override
    public void subscribeEventError(ErrorMessage errorMessage) {
        mInvestView.onConsume(mViewModel, State.InvestFailed);
        mEventSegment.sendEvent(new InvestsIntoEvents.From.AddInvestOrderSuccess.TealiumFailEvent(mViewModel));
        final DialogPlus dialog = popupSegment.showErrorPopup(errorMessage, R.string.error_dialog_title, mContext);
        Button button = (Button) dialog.getFooterView().findViewById(R.id.negativeBtn);
        button.setOnClickListener(view -> dialog.dismiss());
        mInvestSegment.updateState(2, null);
        mStateSegment.updateState(EventTrigger.Idle, null);
    }

    /**
     * Entry action of Invest. Both delays count from this call. At 500 ms the progress dialog
     * shows, the event's model replaces mViewModel and the position is invested by its type. At
     * 2000 ms the buttons are re-enabled whatever the outcome.
     */
    void investIntoModel(EventModel model) {

        new Handler().postDelayed(() -> {
            mContext.showProgress(mCommonSegment.el(R.string.investing));
            mViewModel = (InvestIntoModel) model.getViewModel();
            mInvestSegment.investPosition(mViewModel.getInvestType());
        }, 500L);

        new Handler().postDelayed(() -> mInvestView.setEnableButtons(true), 2000L);
    }

    /**
     * Entry action of InvestSuccess. The confirmation id is stored before the success event is
     * sent, so the event carries it. If prolongation was chosen and auto-prolongation is off,
     * expiration data is requested for the symbol and id and the screen stays open; otherwise it
     * closes.
     */
    void investSuccess(EventModel model) {
        mInvestView.onConsume(mViewModel, State.InvestSuccess);
        mViewModel.setId(model.getBundle().getInt("invest.confirm.id"));
        mEventSegment.sendEvent(new InvestsIntoEvents.From.AddInvestOrderSuccess.TealiumSuccessEvent(mViewModel));

        if (mViewModel.isProlongation() &&
                !AuthDataContext.getInstance().getAutoProlongation()) {
            mEventSegment.sendEvent(new TerminalEvent.Request.GetExpirationData(mViewModel.getRatingBase().getSymbol(),
                    model.getBundle().getInt("invest.confirm.id")));
        } else {
            onBackPressed();
        }
    }

    /**
     * Also the entry action of the BackPressed state. Unbinds the rate service and saves the view
     * before leaving the bus and finishing the activity.
     */
    void onBackPressed() {
        stopRateService();
        mInvestView.save();
        mEventSegment.unregisterEvent();
        mCommonSegment.hideKeyboard(mContext);
        mContext.finish();
    }

    /**
     * Entry action of InvestsInfo: the event's model becomes the current one.
     */
    void investInfoCome(EventModel model) {
        mViewModel = (InvestIntoModel) model.getViewModel();
    }

    /**
     * Closes this screen first. After 1000 ms it shows the prolongation suggestion on the
     * MainActivity_ instance from the common segment, since this activity is finishing. Id and
     * expiration data are kept in locals for the delayed popup.
     */
    void startProlongation(EventModel model) {
        onBackPressed();
        int investId = model.getBundle().getInt("invest.confirm.id");
        String expirationData = model.getBundle().getString("expiration.data");
        new Handler().postDelayed(() -> popupSegment.showSuggestProlongationPopup(mCommonSegment.getActivity(MainActivity_.class),
                investId, expirationData), 1000L);

    }

    public void starRateService() {
        mRateSegment.bindService();
    }

    public void stopRateService() {
        mRateSegment.unbindService();
    }

    /**
     * Observer callback: the view re-reads the current model under the BanSettingCome state.
     */
    @Override
    public void update(Observable observable, Object o) {
        mInvestView.onConsume(mViewModel, State.BanSettingCome);
    }
}
