/*
 * Loads managers and tradings for the rating list from the local database and keeps them sorted
 * for ManagerAdapter. findAll starts a background load and returns the list at once. The main
 * thread then fills, sorts and checks the list and posts LoadDataFinish with it. PositionsUpdate
 * events leave the list unchanged and only pass the current positions to the adapter. Sorting
 * reads its order from PrefUtils on each call.
 */
package org.fendarel.libertex.navigation.main.ui.adapters.finders;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import de.greenrobot.event.EventBus;

import android.os.Handler;
import android.os.Looper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.data.Comparators;
import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.domain.model.terminal.rating.ManagerData;
import org.fendarel.libertex.domain.model.terminal.rating.Managers;
import org.fendarel.libertex.domain.model.terminal.rating.RatingBase;
import org.fendarel.libertex.domain.model.terminal.rating.Trading;
import org.fendarel.libertex.domain.model.terminal.rating.TradingData;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.navigation.internal.events.MainEvents;
import org.fendarel.libertex.navigation.internal.ui.EventListFinder;
import org.fendarel.libertex.navigation.main.ui.adapters.ManagerAdapter;

@EBean
public class ManagerListObjectsFinder
        extends EventListFinder<RatingBase, AccountEvent.From.PositionsUpdate, ManagerAdapter> {
    /**
     * Values of the manager order preference, used only when the rating order is negative.
     */
    private static final int SORT_BY_AGE = 0;
    private static final int SORT_RATE_ALL = 1;

    @Override
    public void init(ManagerAdapter adapter) {
        super.init(adapter);
    }

    @Override
    public List<RatingBase> findAll() {
        // Returns at once with the current list, which may be empty. The thread loads the rows
        // and the main thread puts them in the list, so the caller gets the loaded data from
        // LoadDataFinish, not from this return value.
        synchronized (this) {
            if (null == list) {
                list = new ArrayList<>();
            }

            // The database read runs off the main thread, and list is changed here only inside the
            // handler posted to the main looper.
            new Thread(() -> {
                final List<RatingBase> loaded = getManagerList();
                new Handler(Looper.getMainLooper()).post(() -> {
                    list.clear();
                    list.addAll(loaded);
                    sortAdapter();
                    checkEmptyList();
                    EventBus.getDefault().post(new MainEvents.Gui.LoadDataFinish(list));
                });
            }).start();
        }
        return list;
    }

    /**
     * Managers are joined to ManagerData and Trading to TradingData. Both keep only rows with a
     * non-null rating whose data has inRating true, and managers are added before tradings. On
     * SQLException the error is printed and the rows read so far are returned.
     */
    private List<RatingBase> getManagerList() {
        List<RatingBase> loaded = new ArrayList<>();
        try {
            Dao<Managers, String> dao = DatabaseManager.getInstance().getHelper().getManagersDao();
            Dao<Trading, String> tradingManagerDao = DatabaseManager.getInstance().getHelper().getTradingDao();
            Dao<TradingData, String> tradingManagerDataDao = DatabaseManager.getInstance().getHelper().getTradingDataDao();
            QueryBuilder<TradingData, String> tradingManagerDataQb = tradingManagerDataDao.queryBuilder();
            QueryBuilder<Trading, String> tradingQb = tradingManagerDao.queryBuilder();
            // The where clauses are set on the builders before the joins, so each joined query
            // carries both the rating and the inRating conditions.
            tradingQb.where().isNotNull("rating");
            tradingManagerDataQb.where().eq("inRating", true);
            Dao<ManagerData, String> managerDataDao = DatabaseManager.getInstance().getHelper().getManagerDataDao();
            QueryBuilder<ManagerData, String> managerDataQb = managerDataDao.queryBuilder();
            QueryBuilder<Managers, String> managerQb = dao.queryBuilder();
            managerQb.where().isNotNull("rating");
            managerDataQb.where().eq("inRating", true);
            List<Managers> managers = managerQb.join(managerDataQb).query();
            List<Trading> tradings = tradingQb.join(tradingManagerDataQb).query();
            loaded.addAll(managers);
            loaded.addAll(tradings);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return loaded;
    }

    @Override
    @UiThread
    public void onEvent(AccountEvent.From.PositionsUpdate event) {
        // Skips the update when there is no adapter or it has no rows, so positions are only
        // passed to an adapter that shows items.
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            mAdapter.updateActivePositions(event.getPositions().getAll());
        }
    }

    @Override
    protected void sortAdapter() {
        // A rating order of 0 or more takes priority over the manager order. A negative value
        // falls back to the age or rate-all sort, and any other manager order leaves the list as
        // it is.
        if (PrefUtils.getSortPref().ratingOrder().get() >= 0) {
            sort(new Comparators.Rating(getIndexRating(PrefUtils.getSortPref().ratingOrder().get())));
        } else {
            switch (PrefUtils.getSortPref().managerOrder().get()) {
                case ManagerListObjectsFinder.SORT_BY_AGE:
                    sort(new Comparators.ByAge(PrefUtils.getSortPref().managerAccedingDirection().get()));
                    break;
                case ManagerListObjectsFinder.SORT_RATE_ALL:
                    sort(new Comparators.RatingRateAll(PrefUtils.getSortPref().managerAccedingDirection().get()));
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Maps the rating order preference to the index passed to Comparators.Rating by swapping 0 and
     * 2; every other value, 1 included, becomes 1. For example, 0 gives 2, 2 gives 0 and 5 gives
     * 1.
     */
    private int getIndexRating(int rating) {
        int i = 1;
        switch (rating) {
            case 0:
                i = 2;
                break;
            case 2:
                i = 0;
                break;
            default:
                break;
        }
        return i;
    }
}
