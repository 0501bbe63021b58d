/*
 * Base recycler adapter for the investment lists: it binds items to row views, tracks swiped-open
 * rows and throttles refreshes. onBindViewHolder binds each item. For position rows it remembers
 * the last client P/L per id, so the view can show the previous value. It also wires a click that
 * opens details and saves the selected id in preferences. update replaces the list but calls
 * notifyDataSetChanged at most once per 2000 ms, and never while binding or while an ignore flag
 * is set. The swipe interface methods forward to mItemManger, and updateQuote swaps the changed
 * entry into items.
 */
package org.fendarel.libertex.navigation.main.ui.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.implments.SwipeItemMangerImpl;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.navigation.details.DetailsSegment;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.internal.ui.BaseItemView;
import org.fendarel.libertex.navigation.internal.ui.BaseRecyclerViewAdapter;
import org.fendarel.libertex.navigation.internal.ui.ViewHolder;
import org.fendarel.libertex.navigation.main.model.MainModel;
import org.fendarel.libertex.navigation.main.ui.adapters.managers.RecyclerSwipeItemManagerImpl;
import org.fendarel.libertex.navigation.main.ui.adapters.viewitems.PositionItemView;
import org.fendarel.libertex.navigation.main.ui.listeners.BottomBalanceListener;
import org.fendarel.libertex.navigation.main.ui.listeners.QuotesListener;
import org.fendarel.rmng.model.thread.Quote;

/**
 * Project LiberteX
 */
@EBean
public abstract class InvestBaseAdapter<T extends UniqueEntity, V extends BaseItemView> extends BaseRecyclerViewAdapter<T, V> implements SwipeItemMangerInterface, SwipeAdapterInterface,QuotesListener {

    @Bean
    protected DetailsSegment detailsSegment;

    @RootContext
    protected Context mContext;

    @Bean
    protected CommonSegment mCommonSegment;

    private BottomBalanceListener mBalanceListener;
    /**
     * Created without a looper, so it posts to the looper of the thread that built the adapter. It
     * is used only to clear a clicked view's ignore flag after 2000 ms.
     */
    private Handler mHandler = new Handler();

    /**
     * Time of the last refresh triggered by update. Null means none has happened yet, so the first
     * qualifying update always refreshes.
     */
    private Date startDate = null;

    /**
     * Receives this adapter and tracks which rows are swiped open. Every swipe method below
     * delegates to it.
     */
    protected RecyclerSwipeItemManagerImpl mItemManger = new RecyclerSwipeItemManagerImpl(this);

    /**
     * True only while onBindViewHolder runs. update and the subclasses' updateActivePositions skip
     * refreshing while it is set.
     */
    protected boolean onBind = false;
    protected boolean ignoreUpdate;
    /**
     * Last client P/L keyed by the position id as a string. It supplies the previous value on the
     * next bind of the same id.
     */
    protected Map<String,BigDecimal> itemsMap = new ConcurrentHashMap();

    public void setViewModel(MainModel viewModel) {
        mViewModel = viewModel;
    }

    public void initBottomListener(BottomBalanceListener listener) {
        mBalanceListener = listener;
    }

    public void setIgnoreUpdate(boolean ignoreUpdate) {
        this.ignoreUpdate = ignoreUpdate;
    }



    @Override
    public void onBindViewHolder(ViewHolder<V> ViewHolder, final int position) {
        try {
            final BaseItemView view = ViewHolder.getItemView();
            // Set before binding so that an update arriving mid-bind does not notify. It is reset
            // at the end of the method and in both catch blocks.
            onBind = true;
            mItemManger.initialize(view, position);

            view.bind(items.get(position), mItemManger, mViewModel);

            // Position rows get setPrev(previous P/L, current P/L, symbol). For example, stored
            // 10.5 and current 12.0 give setPrev(10.5, 12.0, symbol); with nothing stored for the
            // id, the view gets setPrev(12.0, 12.0, symbol).
            if(view instanceof PositionItemView){
                if(itemsMap.containsKey(items.get(position).getId().toString())){
                    LxLog.d("count pl ", "calient pl (set in view)" + ((Position)items.get(position)).getClientPL().toString());
                    ((PositionItemView)view).setPrev(itemsMap.get(items.get(position).getId().toString()), ((Position)items.get(position)).getClientPL(), items.get(position).getSymbol());
                    itemsMap.remove(items.get(position).getSymbol());
                }else {
                    ((PositionItemView)view).setPrev(((Position)items.get(position)).getClientPL(), ((Position)items.get(position)).getClientPL(), items.get(position).getSymbol());
                }
                // The current P/L becomes the stored value for this id, ready for the next bind.
                itemsMap.put(items.get(position).getId().toString(), ((Position) items.get(position)).getClientPL());
            }

            setViewModel(mViewModel);
            // The tag carries the bound item, and the click handler passes it on to showDetails.
            view.setTag(items.get(position));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // position is the index captured at bind time. The items.size check below
                        // guards the lookup if the list has shrunk since then.
                        detailsSegment.showDetails(position, v.getTag());

                        try {
                            notifyDataSetChanged();
                        } catch (IndexOutOfBoundsException ex) {

                        }

                        // A stored selection of -1 means no selected item: rotation is disabled,
                        // -1 is saved and the bottom balance is shown. Otherwise rotation is
                        // enabled, the item's id is saved and any other swiped-open row is closed.
                        if (PrefUtils.getLxPref().positionSelectedItem().get() == -1) {
                            mCommonSegment.disableRotate();
                            updateSelectedPosition(-1, (BaseItemView) v);
                        } else {
                            mCommonSegment.enableRotate();
                            if (position < items.size()) {
                                updateSelectedPosition(items.get(position).getId(), (BaseItemView) v);

                                if (position != mItemManger.getOpenPosition()) {
                                    mItemManger.closeItem(mItemManger.getOpenPosition());
                                }
                            }
                        }
                        // Suppresses updates to the clicked view until the delayed runnable clears
                        // the flag 2000 ms later.
                        view.setIgnoreUpdates(true);

                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.setIgnoreUpdates(false);
                            }
                        }, 2000);
                        try {
                            notifyDataSetChanged();
                        } catch (IllegalStateException ll){

                        }
                    }catch (IndexOutOfBoundsException i){

                    }
                }
            });
            onBind = false;

        } catch (ArrayIndexOutOfBoundsException ex) {
            onBind = false;
        } catch (IndexOutOfBoundsException ex) {
            onBind = false;
        }
    }

    /**
     * Does nothing when items is empty or no view model is set. Otherwise it saves the id,
     * refreshes the view from the model, and shows the bottom balance only when the id is -1.
     */
    private void updateSelectedPosition(int position, BaseItemView v) {
        if (items.size() != 0 && mViewModel != null) {
            PrefUtils.getLxPref().positionSelectedId().put(position);
            v.updateModel(mViewModel);

            if (mBalanceListener != null) {
                mBalanceListener.showBottomBalance(position == -1);
            }
        }
    }

    /**
     * The list is always replaced, but the refresh is gated. For example, calls at 0, 1500 and
     * 2100 ms notify only at 0 and 2100 ms, so the list from 1500 ms shows only if it is still
     * current at the next refresh.
     */
    @UiThread
    public void update(List<T> list) {
        items = list;

        if (!onBind && !ignoreUpdate && !mItemManger.isIgnoreUpdate()) {
            // startDate changes only when a refresh happens, so the 2000 ms window counts from the
            // last notify, not from the last call.
            if (startDate == null || Calendar.getInstance().getTime().getTime() - startDate.getTime() >= 2000) {
                startDate = Calendar.getInstance().getTime();
                try {
                    notifyDataSetChanged();
                } catch (IllegalStateException ll){

                }
            }
        }
    }
    /**
     * Does nothing by default; MarketAdapter overrides it.
     */
    public void update(int type) {

    }

    @Override
    public void openItem(int position) {
        LxLog.e("qa ","open item position " + position);
        mItemManger.openItem(position);
    }

    @Override
    public void closeItem(int position) {
        LxLog.e("qa ","close item position " + position);
        mItemManger.closeItem(position);
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        LxLog.e("qa ","close all expect");
        mItemManger.closeAllExcept(layout);
    }

    @Override
    public List<Integer> getOpenItems() {
        return mItemManger.getOpenItems();
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        return mItemManger.getOpenLayouts();
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        mItemManger.removeShownLayouts(layout);
    }

    @Override
    public boolean isOpen(int position) {
        return mItemManger.isOpen(position);
    }

    @Override
    public SwipeItemMangerImpl.Mode getMode() {
        return mItemManger.getMode();
    }

    @Override
    public void setMode(SwipeItemMangerImpl.Mode mode) {
        mItemManger.setMode(mode);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe layout id, whatever its position.
        return R.id.swipe;
    }

    @Override
    public void updateQuote(Quote quote, double pl, UniqueEntity ratingBase, String serverTime) {
        // Only ratingBase is used; quote, pl and serverTime are ignored. UniqueEntity.changeItem's
        // result replaces items without calling notifyDataSetChanged.
        items = (List<T>) UniqueEntity.changeItem(ratingBase, (List<UniqueEntity>) items);
    }
}
