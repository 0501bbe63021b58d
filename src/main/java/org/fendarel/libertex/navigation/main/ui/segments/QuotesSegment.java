/*
 * Keeps the quote rows of a list screen in step with a remote rate service. A repeating one-second
 * task on a Handler collects the symbols of the rows visible while scrolling is idle and
 * subscribes them on the service proxy. The registered rate handler passes each quote batch to
 * parseQuotes, which writes rates and profit values onto the visible items and pushes them to the
 * listeners, the bound row views and the adapter. initRecyclerView must run before start so that
 * the list, the scroll flag and the position helper exist; stop and the login event end the loop
 * and unregister the handler.
 */
package org.fendarel.libertex.navigation.main.ui.segments;

import android.os.DeadObjectException;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.LxMathematica;
import org.fendarel.libertex.db.TransitionPool;
import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;
import org.fendarel.libertex.domain.model.rest.entity.reports.BasicClosedItem;
import org.fendarel.libertex.domain.model.terminal.rating.Managers;
import org.fendarel.libertex.domain.model.terminal.rating.RatingBase;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.events.FxBankEvent;
import org.fendarel.libertex.navigation.internal.ui.BaseItemView;
import org.fendarel.libertex.navigation.internal.ui.ViewHolder;
import org.fendarel.libertex.navigation.main.ui.adapters.InvestBaseAdapter;
import org.fendarel.libertex.navigation.main.ui.fragments.base.BaseListFragment;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.ManagerListFragment_;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.segments.RecyclerViewPositionSegment;
import org.fendarel.libertex.navigation.main.ui.listeners.FooterQuotesListener;
import org.fendarel.libertex.navigation.main.ui.listeners.QuotesListener;
import org.fendarel.rmng.model.thread.Quote;
import org.fendarel.rmng.model.thread.Quotes;
import org.fendarel.rmng.thread.IRateHandlerImpl;
import org.fendarel.rmng.thread.IRateService;

/**
 * With singleton scope one instance serves every screen, so each call to initRecyclerView replaces
 * the list, view and fragment that the loop works on.
 */
@EBean(scope = EBean.Scope.Singleton)
public class QuotesSegment {

    @App
    LxApplication mApp;

    /**
     * Starts true in init and is kept by the scroll listener, so subscriptions are refreshed only
     * while the list is not moving.
     */
    private boolean mStopScroll;
    /**
     * While set, parseQuotes drops every batch and quoteFetcher skips subscribing; only
     * setIgnoreUpdates clears it, and start does not.
     */
    private boolean mIgnoreUpdates;

    private List<UniqueEntity> mBaseList;
    private RecyclerView mRecyclerView;
    private RecyclerViewPositionSegment mPositionSegment;
    private QuotesListener detailsListener;
    private FooterQuotesListener footerQuotesListener;
    private InvestBaseAdapter adapter;


    /**
     * Lets stop post its unregister and Prepare events once per start.
     */
    private boolean isStopped;

    private Fragment mFragment;
    /**
     * updating handler
     */
    private Handler mHandler;

    /**
     * Rebuilt from empty on each fetch; as a set it sends repeated symbols from several visible
     * rows only once.
     */
    private HashSet<String> uniqueSymbols;

    /**
     * Callback handed to the account side through the event bus; each batch it receives goes to
     * parseQuotes.
     */
    private IRateHandlerImpl mRateHandler = new IRateHandlerImpl(quotes -> parseQuotes(quotes));

    /**
     * Kept in a field so that removeCallbacks can cancel the exact Runnable that was posted.
     */
    private Runnable mQuoteFetcherTask = () -> quoteFetcher();

    @AfterInject
    void init() {
        // Empty placeholders until initRecyclerView supplies the real list.
        mBaseList = new ArrayList();
        uniqueSymbols = new HashSet<>();
        mStopScroll = true;
    }

    public void initRecyclerView(RecyclerView recyclerView, List baseList, BaseListFragment fragment) {
        this.mFragment = fragment;
        this.mBaseList = baseList;
        this.mRecyclerView = recyclerView;
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging or settling sets this false, which pauses subscribing until the list is
                // idle again.
                mStopScroll = (newState == RecyclerView.SCROLL_STATE_IDLE);
            }
        });

        // Helper that reports the item count and the first and last visible positions used by both
        // loops.
        mPositionSegment = RecyclerViewPositionSegment.createHelper(recyclerView);
    }

    public void start() {
        isStopped = false;
        // The new Handler binds to the calling thread's Looper, so start needs a thread with one;
        // the first fetch runs one second later.
        mHandler = new Handler();
        mHandler.postDelayed(mQuoteFetcherTask, 1000);
        EventBus.getDefault().post(new AccountEvent.To.RegistertRateHandler(mRateHandler));

    }

    /**
     * The adapter also receives updates for bound rows until stop clears it.
     */
    public void start(InvestBaseAdapter adapter){
        this.adapter = adapter;
        start();
    }

    /**
     * Acts like stop but also sets mIgnoreUpdates, keeps the adapter and posts no Prepare; it
     * skips the isStopped check and needs mHandler from an earlier start.
     */
    public void onEvent(FxBankEvent.StartLoginToLibertex event) {
                isStopped = true;
                mIgnoreUpdates = true;
                mHandler.removeCallbacks(mQuoteFetcherTask);
                EventBus.getDefault().post(new AccountEvent.To.UnRegistertRateHandler(mRateHandler));
    }

    /**
     * A second call does nothing until start resets isStopped.
     */
    public void stop() {
        if (!isStopped) {
            isStopped = true;
            if (mHandler != null && mQuoteFetcherTask != null) {
                mHandler.removeCallbacks(mQuoteFetcherTask);
            }
            EventBus.getDefault().post(new AccountEvent.To.UnRegistertRateHandler(mRateHandler));
            adapter = null;
            EventBus.getDefault().post(new AccountEvent.To.Prepare());
        }
    }


    @UiThread
    void parseQuotes(Quotes accountQuotes) {
        // A null RecyclerView means initRecyclerView has not run yet.
        if (mIgnoreUpdates || mRecyclerView == null) {
            return;
        }

        try {
            Quote quote;

            // Falls back to the adapter's items when no list was passed in.
            if (mBaseList == null && adapter != null){
                mBaseList =    adapter.getItems();
            }
            BaseItemView view;
            if (mPositionSegment.getItemCount() > 0 && mBaseList != null) {
                /** find first and last visible element in our list */
                int firstVisible = mPositionSegment.findFirstVisibleItemPosition();
                // Positions index mBaseList directly, so the list must match the adapter's order;
                // a position of -1 or past the end throws and ends this batch through the catches
                // below.
                for (int d = firstVisible; d <= mPositionSegment.findLastVisibleItemPosition(); d++) {
                    UniqueEntity baseItem = mBaseList.get(d);
                    if (baseItem != null && baseItem.getSymbol() != null)  {
                        quote = null;
                        if (accountQuotes != null) {
                            quote = accountQuotes.getQuoteBySymbol(baseItem.getSymbol());
                        }

                        // The batch time travels with every row update.
                        String mTime = accountQuotes != null ? accountQuotes.getTime() : null;
                        if (quote != null) {
                            baseItem.setIw(quote.getIw());
                            baseItem.setOm(quote.getOm());
                            // The yield is computed before the details listener is notified.
                            Double revenue = 0D;
                            // Closed items keep a revenue of 0. Any other item is cast to
                            // RatingBase, and the yield uses its all-time rate on the manager list
                            // and its day rate elsewhere.
                            if (!(baseItem instanceof BasicClosedItem)) {
                                revenue = LxMathematica.calculateYield(quote.getRate(),
                                        ((mFragment instanceof ManagerListFragment_)
                                                ? ((RatingBase) baseItem).getAllRate()
                                                : ((RatingBase) baseItem).getDayRate()));
                            }

                            // Listeners are told about every visible row with a quote, even rows
                            // whose view holder is not bound.
                            if(detailsListener !=  null)detailsListener.updateQuote(quote, revenue, baseItem, mTime);
                            if(footerQuotesListener !=  null)footerQuotesListener.updateQuote(quote, baseItem);

                            // Rows without a bound holder at this layout position get no view or
                            // adapter update.
                            ViewHolder holder = (ViewHolder) mRecyclerView
                                    .findViewHolderForLayoutPosition(d);
                            view = holder != null ? (BaseItemView) holder.getItemView() : null;
                            if (view != null && view instanceof QuotesListener) {

                                if (!(baseItem instanceof BasicClosedItem)) {
                                    RatingBase ratingBase =
                                            (RatingBase) baseItem;
                                    // The flag tells the pool whether the quote belongs to a
                                    // manager item.
                                    TransitionPool.instance()
                                           .setQuote(quote, ratingBase instanceof Managers);
                                    /** Calculate profit and loss for items */
                                    revenue = LxMathematica.calculateYield(quote.getRate(),
                                            ((mFragment instanceof ManagerListFragment_)
                                                    ? ratingBase.getAllRate()
                                                    : ratingBase.getDayRate()));
                                    /** Set values to items */
                                    if (mFragment instanceof ManagerListFragment_) {
                                        // new BigDecimal(double) keeps the exact binary value, so
                                        // 0.1 becomes a long decimal expansion rather than 0.1.
                                        ratingBase.setAllPL(new BigDecimal(revenue));
                                    } else {
                                        ratingBase.setDayPL(new BigDecimal(revenue));
                                    }
                                }
                                /** Update view rate data of exists holder */
                                ((QuotesListener) view)
                                        .updateQuote(quote, revenue, baseItem, mTime);
                                // Cleared by stop, so after a stop only the bound views are
                                // refreshed.
                                if (adapter != null) {
                                    adapter.updateQuote(quote, revenue, baseItem, mTime);
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (ArrayIndexOutOfBoundsException e) {}
         catch (IndexOutOfBoundsException ex) {
            // Either index error ends the pass for the rest of this batch; the array variant is
            // dropped silently.
            ex.printStackTrace();
        }
    }


    /**
     * Runs on mHandler about once a second and subscribes the visible symbols while updates are
     * not ignored and the list is idle.
     */
    void quoteFetcher() {
        if (!mIgnoreUpdates) {
            uniqueSymbols.clear();

            if (mStopScroll) {

                if (mRecyclerView != null && mPositionSegment.getItemCount() > 0) {

                    int firstVisible = mPositionSegment.findFirstVisibleItemPosition();
                    /** find first and last visible element in our list */
                    for (int d = firstVisible; d <= mPositionSegment.findLastVisibleItemPosition(); d++) {
                        // The first visible position can be -1 when no row is shown; clamping
                        // starts the scan at 0.
                        if (d < 0) {
                            d = 0;
                        }
                        // Rows past the list end or null are skipped, so a short list adds fewer
                        // symbols.
                        if (mBaseList != null && d < mBaseList.size() && mBaseList.get(d) != null) {
                            uniqueSymbols.add(mBaseList.get(d).getSymbol());
                        }
                    }
                }
                try {
                    IRateService proxy = mApp.getRMngProxy();
                    if (proxy != null) {
                        // When the list is idle with no items, an empty array is sent.
                        proxy.subscribe(uniqueSymbols.toArray(new String[uniqueSymbols.size()]));
                    }
                } catch (DeadObjectException e) {
                    // The adapter is captured first because stop nulls it; start later reuses it.
                    // The return skips the repost below, since start schedules its own fetch.
                    InvestBaseAdapter restartAdapter = adapter;
                    stop();
                    mHandler.postDelayed(()-> start(restartAdapter) , 1000);
                    return;
                } catch (RemoteException e) {
                    // Other remote errors are only logged, and the loop keeps its one-second
                    // cycle.
                    e.printStackTrace();
                }
            }

        }
        /**
         * we set handler with mQuoteFetcherTask for update our data and repeat this process in certain time interval
         */
        mHandler.postDelayed(mQuoteFetcherTask, 1000);
    }

    /**
     * The only way to clear the flag set by the login event.
     */
    public void setIgnoreUpdates(boolean mIgnoreUpdates) {
        this.mIgnoreUpdates = mIgnoreUpdates;
    }



    /**
     * Receives every visible row's quote, the revenue and the batch time.
     */
    public void initDetailsListener(QuotesListener detailsListener) {
        this.detailsListener = detailsListener;
    }

    public void initFooterQuotesListener(FooterQuotesListener footerQuotesListener){
        this.footerQuotesListener = footerQuotesListener;
    }
}
