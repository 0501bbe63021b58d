package org.fendarel.libertex.navigation.editinvest.backend;

import android.os.Handler;
import android.os.RemoteException;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.navigation.editinvest.EditInvestActivity;
import org.fendarel.libertex.navigation.editinvest.EditInvestConstants;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.popups.PopupSegment;
import org.fendarel.rmng.model.thread.Quote;
import org.fendarel.rmng.model.thread.Quotes;
import org.fendarel.rmng.thread.IRateHandlerImpl;
import org.fendarel.rmng.thread.IRateService;

/**
 * Keeps the quotes of the item on the screen coming while it is bound, so that closing a position
 * can be checked against the trading time its latest quote reports.
 */
@EBean
public class QuotesSegment {

    @RootContext
    EditInvestActivity mContext;
    @App
    LxApplication mApp;
    @Bean
    CommonSegment mCommonSegment;
    @Bean
    PopupSegment mPopupSegment;

    /**
     * No observer: the handler only keeps the latest quotes.
     */
    private IRateHandlerImpl mRateHandler = new IRateHandlerImpl(null);

    private Handler mHandler;

    private Runnable mQuoteFetcherTask = () -> quoteFetcher();

    /**
     * Registers the rate handler and subscribes to the item's symbol at once and then every 2 s.
     */
    public void bindService() {
        mApp.setRateHandler(mRateHandler);
        mHandler = new Handler();
        mHandler.post(mQuoteFetcherTask);
    }

    public void unbindService() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mQuoteFetcherTask);
        }
        mApp.removeRateHandler();
    }

    void quoteFetcher() {
        UniqueEntity item = (UniqueEntity) mContext.getIntent().getExtras().getSerializable(EditInvestConstants.EXTRA_ITEM);
        try {
            IRateService rmng = mApp.getRMngProxy();
            if (rmng != null && item != null) {
                rmng.subscribe(new String[]{item.getSymbol()});
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        mHandler.postDelayed(mQuoteFetcherTask, 2000);
    }

    /**
     * The latest quote of the position's symbol, when there is one, sets the position's trading
     * flags. Outside trading time the warning popup says so and false is returned. A null position
     * counts as in time.
     */
    public boolean checkIsWorkingTime(Position position, EditInvestActivity activity) {
        if (position == null) {
            return true;
        }
        Quotes quotes = mRateHandler.providePersistentData();
        Quote quote = quotes != null ? quotes.getQuoteBySymbol(position.getSymbol()) : null;
        if (quote != null) {
            position.setIw(quote.getIw());
            position.setOm(quote.getOm());
        }
        if (position.isIw() && position.isOm()) {
            return true;
        }
        mPopupSegment.showWarningInvestPopup(mCommonSegment.el(R.string.error_non_trading_time), activity);
        return false;
    }
}
