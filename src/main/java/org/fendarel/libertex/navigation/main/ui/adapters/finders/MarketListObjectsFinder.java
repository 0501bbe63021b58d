/*
 * Supplies market rating rows for a MarketAdapter from the local ORMLite database. findAllByType
 * returns the shared list at once and fills it asynchronously. A background thread joins Trading
 * with TradingData filtered by group and rating flag. Then, on the main thread, the list contents
 * are replaced, sorted by the stored sort preference and checked for emptiness, and LoadDataFinish
 * is posted. Position updates only refresh active positions when the adapter already shows items.
 */
package org.fendarel.libertex.navigation.main.ui.adapters.finders;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import de.greenrobot.event.EventBus;

import android.os.Handler;
import android.os.Looper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.data.Comparators;
import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.domain.model.terminal.rating.RatingBase;
import org.fendarel.libertex.domain.model.terminal.rating.StopOutLevels;
import org.fendarel.libertex.domain.model.terminal.rating.Trading;
import org.fendarel.libertex.domain.model.terminal.rating.TradingData;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.navigation.internal.events.MainEvents;
import org.fendarel.libertex.navigation.internal.ui.EventListFinder;
import org.fendarel.libertex.navigation.main.ui.adapters.MarketAdapter;

@EBean
public class MarketListObjectsFinder extends EventListFinder<RatingBase, AccountEvent.From.PositionsUpdate, MarketAdapter> {

    /**
     * Values of the stored market sort-order preference; any other value leaves the current order
     * unchanged.
     */
    private static final int SORT_BY_NAME = 0;
    private static final int SORT_RATE_ALL = 1;

    @Override
    public void init(MarketAdapter adapter) {
        super.init(adapter);
    }

    @Override
    public List<RatingBase> findAll() {
        // Only guarantees a non-null list; rows are loaded by findAllByType, not here.
        synchronized (this) {
            if (list == null) {
                list = new ArrayList<>();
            }
        }
        return list;
    }

    public List<RatingBase> findAllByType(final int marketType) {
        synchronized (this) {
            if (list == null) {
                list = new ArrayList<>();
            }
            // The lock is held only while the thread is created and started, not while the query
            // runs.
            new Thread(() -> {
                final List<RatingBase> loaded = getRatingListByType(marketType);
                // A null result means the query hit a concurrency or state exception; the list
                // shown now is then kept as it is.
                if (loaded == null) {
                    return;
                }
                // The same list instance is cleared and refilled on the UI thread, so a reference
                // returned earlier by this method sees the new rows.
                new Handler(Looper.getMainLooper()).post(() -> {
                    list.clear();
                    list.addAll(loaded);
                    sortAdapter();
                    checkEmptyList();
                    EventBus.getDefault().post(new MainEvents.Gui.LoadDataFinish(list));
                });
            }).start();
        }
        // Runs before the background load completes, so it checks the list as it was before the
        // new rows arrive.
        checkEmptyList();
        return list;
    }

    /**
     * An SQLException is printed, and the rows collected so far are returned, possibly none. A
     * ConcurrentModificationException or IllegalStateException returns null, which findAllByType
     * treats as "keep the old list".
     */
    private List<RatingBase> getRatingListByType(int marketType) {
        List<RatingBase> listTemp = new ArrayList<>();
        try {
            Dao<Trading, String> tradingDao = DatabaseManager.getInstance().getHelper().getTradingDao();
            Dao<StopOutLevels, String> stopLevelDao = DatabaseManager.getInstance().getHelper().getStopOutLevelDao();
            Dao<TradingData, String> tradingDataDao = DatabaseManager.getInstance().getHelper().getTradingDataDao();
            QueryBuilder<Trading, String> tradingQb = tradingDao.queryBuilder();
            QueryBuilder<TradingData, String> tradingDataQb = tradingDataDao.queryBuilder();
            // Only TradingData rows with this groupId and inRating true survive the join below.
            tradingDataQb.where().eq("groupId", marketType).and().eq("inRating", true);
            //join tables
            List<RatingBase> loaded = new ArrayList<>();
            loaded.addAll(tradingQb.join(tradingDataQb).query());

            List<StopOutLevels> listStopOutLevels = new ArrayList<>();
            for (RatingBase trading : loaded) {
                listStopOutLevels = new ArrayList<>();
                // One query per trading row fetches its stop-out levels by the trading data's hash
                // code before the row is collected.
                listStopOutLevels = stopLevelDao.queryForEq("hashCode", ((Trading) trading).getTradingData().getHashCode());
                ((Trading) trading).getTradingData().setStopOutLevels(listStopOutLevels);
                listTemp.add(trading);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (ConcurrentModificationException | IllegalStateException e) {
            e.printStackTrace();
            return null;
        }
        return listTemp;
    }

    @Override
    @UiThread
    public void onEvent(AccountEvent.From.PositionsUpdate event) {
        // Skips updates while there is no adapter or it has no items, for example before the first
        // load.
        if (mAdapter != null && mAdapter.getItemCount() > 0)
            mAdapter.updateActivePositions(event.getPositions().getAll());
    }

    @Override
    protected void sortAdapter() {
        // The sort direction comes from the ascending-direction preference; order 0 sorts by name
        // and order 1 uses the trading-day comparator.
        switch (PrefUtils.getSortPref().marketOreder().get()) {
            case SORT_BY_NAME:
                sort(new Comparators.ByName(PrefUtils.getSortPref().isMarketAccedingDirection().get()));
                break;
            case SORT_RATE_ALL:
                sort(new Comparators.TradingDateDay(PrefUtils.getSortPref().isMarketAccedingDirection().get()));
                break;
            default:
                break;
        }
    }
}
