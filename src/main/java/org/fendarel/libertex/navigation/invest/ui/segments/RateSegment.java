/*
 * Feeds live quotes for the model's symbol into the invest view. bindService registers a rate
 * handler with the application and starts a loop that, every two seconds, subscribes to the symbol
 * through the application's proxy. Incoming quote batches reach parseQuotes, which updates the
 * model's time and quote and notifies the view with QuoteUpdate. unbindService stops the loop and
 * removes the handler. init must come before bindService, since the loop and the callbacks read
 * the model and the view.
 */
package org.fendarel.libertex.navigation.invest.ui.segments;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.invest.backend.State;
import org.fendarel.libertex.navigation.invest.model.InvestIntoModel;
import org.fendarel.libertex.navigation.invest.ui.InvestView;
import org.fendarel.rmng.model.thread.Quote;
import org.fendarel.rmng.model.thread.Quotes;
import org.fendarel.rmng.thread.IRateHandlerImpl;
import org.fendarel.rmng.thread.IRateService;
import org.fendarel.rmng.thread.RateThreadObserver;

@EBean
public class RateSegment {

    @RootContext
    Context mContext;
    @App
    LxApplication mApp;
    @Bean
    CommonSegment mCommonSegment;

    /**
     * The observer forwards each batch to parseQuotes, which is annotated to run on the UI thread.
     */
    private IRateHandlerImpl mRateHandler = new IRateHandlerImpl(new RateThreadObserver() {
        @Override
        public void processIncoming(Quotes quotes) {
            parseQuotes(quotes);
        }
    });

    private Handler mHandler;

    private InvestIntoModel model;

    private InvestView mInvestView;

    public void init(InvestView mInvestView) {
        this.mInvestView = mInvestView;
        this.model = mInvestView.getFormDataModel();
    }


    public void bindService() {
        mApp.setRateHandler(mRateHandler);
        mHandler = new Handler();
        // The first subscribe happens two seconds after binding, and each run then schedules the
        // next one.
        mHandler.postDelayed(mQuoteFetcherTask, 2000);
    }

    public void unbindService() {
        // Removing the callback stops the self-rescheduling loop in quoteFetcher.
        mHandler.removeCallbacks(mQuoteFetcherTask);
        mApp.removeRateHandler();
    }

    @UiThread
    protected void parseQuotes(Quotes accountQuotes) {
        // The time is stored even when the batch has no quote for this symbol.
        model.setTime(accountQuotes.getTime());
        Quote quoteNew = accountQuotes.getQuoteBySymbol(model.getRatingBase().getSymbol());
        // The view is only notified when the symbol is present and the model already has a quote
        // model.
        if(quoteNew != null &&  model.getQuoteModel() != null) {
          model.setQuote(quoteNew.getRate());
          model.setQuoteEntity(quoteNew);
          mInvestView.onConsume(model, State.QuoteUpdate);
        }
    }


    private Runnable mQuoteFetcherTask = new Runnable() {
        public void run() {
            quoteFetcher();
        }
    };

    final void quoteFetcher() {
        try {
            IRateService rmng = mApp.getRMngProxy();
            // A null proxy skips this cycle's subscribe, but the loop continues.
            if (rmng != null) {
                rmng.subscribe(new String[]{model.getRatingBase().getSymbol()});
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Rescheduled after a RemoteException too, so the loop keeps running until unbindService.
        mHandler.postDelayed(mQuoteFetcherTask, 2000);
    }

    /**
     * Applies the handler's persisted quotes once, with the same checks as parseQuotes.
     */
    public void getCacheQuote(){

        if (mRateHandler.providePersistentData() != null) {
            Quote quoteNew = mRateHandler.providePersistentData().getQuoteBySymbol(model.getRatingBase().getSymbol());
            if (quoteNew != null &&  model.getQuoteModel() != null) {
                model.setQuote(quoteNew.getRate());
                model.setQuoteEntity(quoteNew);
                mInvestView.onConsume(model, State.QuoteUpdate);
            }
        }
    }
}
