/*
 * Builds the popular-instruments list for a PopularAdapter from a fixed set of ten symbols.
 * findAll queries, on the calling thread, the Trading rows whose TradingData symbol matches any of
 * them. The rows are bucketed by group id into four symbol lists, each bucket is recorded in mMap,
 * and matching rows are appended to the shared list group by group, capped at countValues.
 * Afterwards LoadDataFinish is posted and the empty state is checked.
 */
package org.fendarel.libertex.navigation.main.ui.adapters.finders;

import android.util.Log;

import com.annimon.stream.Stream;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.domain.model.terminal.rating.PopularSymbolData;
import org.fendarel.libertex.domain.model.terminal.rating.RatingBase;
import org.fendarel.libertex.domain.model.terminal.rating.Trading;
import org.fendarel.libertex.domain.model.terminal.rating.TradingData;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.events.LoadEvent;
import org.fendarel.libertex.navigation.internal.events.MainEvents;
import org.fendarel.libertex.navigation.internal.ui.EventListFinder;
import org.fendarel.libertex.navigation.main.MainConstants;
import org.fendarel.libertex.navigation.main.ui.adapters.PopularAdapter;

@EBean
public class PopularListObjectsFinder extends EventListFinder<RatingBase, AccountEvent.From
        .PositionsUpdate, PopularAdapter> implements MainConstants {

    /**
     * Maps each group id (3, 6, 4, 5) to the symbols found for it in the last load; created in
     * initialize, which must run before initList uses it.
     */
    private Map<Integer, List<String>> mMap;

    @AfterInject
    void initialize() {
        mMap = new HashMap<>();
    }

    /**
     * Symbols queried as popular; initPopularList uses them in this order, giving countValues of
     * 10.
     */
    private static String XAUUSD = "XAUUSD";
    private static String XAGUSD = "XAGUSD";
    private static String BRN = "BRN";
    private static String YM = "YM";

    private static String ES = "ES";
    private static String NQ = "NQ";
    private static String FDAX = "FDAX";
    private static String NKD = "NKD";

    private static String FB = "FB";
    private static String TSLA = "TSLA";
@Override
public void init(PopularAdapter adapter) {
    super.init(adapter);
}

    @Override
    @UiThread
    public void onEvent(AccountEvent.From.PositionsUpdate event) {
        if (mAdapter != null && mAdapter.getItemCount() > 0)
            mAdapter.updateActivePositions(event.getPositions().getAll());
    }

    /**
     * Every call reloads from the database under the lock, posts LoadDataFinish, and then checks
     * for an empty list.
     */
    @Override
    public List<RatingBase> findAll() {
        synchronized (this) {
            if (list == null) {
                list = new ArrayList<>();
            }
            initList();
            EventBus.getDefault().post(new MainEvents.Gui.LoadDataFinish(list));
            checkEmptyList();
        }

        return list;
    }

    /**
     * Set by initList to the number of popular symbols; it caps how many rows addValuesInBaseList
     * keeps.
     */
    public int countValues = 0;

    /**
     * A new list of the ten symbols is built on each call.
     */
    private List<PopularSymbolData> initPopularList() {
        List<PopularSymbolData> list = new ArrayList<>();
        PopularSymbolData item = new PopularSymbolData(XAUUSD);
        list.add(item);
        item = new PopularSymbolData(XAGUSD);
        list.add(item);
        item = new PopularSymbolData(BRN);
        list.add(item);
        item = new PopularSymbolData(YM);
        list.add(item);

        item = new PopularSymbolData(ES);
        list.add(item);
        item = new PopularSymbolData(NQ);
        list.add(item);
        item = new PopularSymbolData(FDAX);
        list.add(item);
        item = new PopularSymbolData(NKD);
        list.add(item);

        item = new PopularSymbolData(FB);
        list.add(item);
        item = new PopularSymbolData(TSLA);
        list.add(item);
        return list;
    }

    /**
     * Holds the four per-group symbol lists from the last load, in the order metals, energetics,
     * indices, stock.
     */
    List<List<String>> allSymbols = new ArrayList<>();

    /**
     * On SQL, illegal-state or illegal-argument errors, the trace is printed and
     * LoadEventAfterComeBackground is posted. In that case the list may have been cleared or only
     * partly refilled.
     */
    private void initList() {
        Log.e("Size of popular ", "initList");
        try {
            Dao<Trading, String> tradingDao = DatabaseManager.getInstance().getHelper().getTradingDao();
            Dao<TradingData, String> tradingDataDao = DatabaseManager.getInstance().getHelper().getTradingDataDao();
            QueryBuilder<Trading, String> tradingQb = tradingDao.queryBuilder();
            QueryBuilder<TradingData, String> tradingDataQb = tradingDataDao.queryBuilder();
            List<Trading> tempList = new ArrayList<>();
            List<PopularSymbolData> popularList = initPopularList();
            Log.e("Size of popular ", String.valueOf(popularList.size()));
            // One eq clause is added per symbol, and where.or(countValues) then joins the last
            // countValues clauses with OR, so a row matches if its symbol equals any popular
            // symbol.
            Where<TradingData, String> where = tradingDataQb.where();
            countValues = popularList.size();
            for (PopularSymbolData item : popularList) {
                if (item.getId() != popularList.get(popularList.size() - 1).getId()) {
                    where.eq("symbol", item.getSymbols());
                } else {
                    where.eq("symbol", item.getSymbols());
                }

            }
            if (countValues > 0) {
                where.or(countValues);
            }
            tempList.addAll(tradingQb.join(tradingDataQb).query());
            // The list is cleared only after the query succeeded, so an SQL failure in the query
            // keeps the previous rows.
            list.clear();
            List<String> listSymbols = new ArrayList<>();
            List<String> listMetals = new ArrayList<>();
            List<String> listIndices = new ArrayList<>();
            List<String> listStock= new ArrayList<>();
            List<String> listEnergetics = new ArrayList<>();
            // Rows are bucketed by group id, and any group other than 3, 4, 5 or 6 is dropped. For
            // example, a row in group 6 lands in listEnergetics.
            for (Trading item : tempList) {
                switch (item.getTradingData().getGroupId()) {
                    case 3:
                        listMetals.add(item.getSymbol());
                        break;
                    case 6:
                        listEnergetics.add(item.getSymbol());
                        break;
                    case 4:
                        listIndices.add(item.getSymbol());
                        break;
                    case 5:
                        listStock.add(item.getSymbol());
                        break;
                    default:
                        break;
                }
            }
            // Fixed-size list whose positions must match the group id sequence below.
            allSymbols = Arrays.asList(listMetals, listEnergetics, listIndices, listStock);
            // group ids in the same order as the symbol lists above
            Iterator<List<String>> symbolIterator = allSymbols.iterator();
            // Group ids are paired with symbol lists by position: 3 with metals, 6 with
            // energetics, 4 with indices, and 5 with stock. Each group's map entry is stored
            // first, and then its rows are appended to the list.
            Stream.of(3, 6, 4, 5)
                    .forEach(group -> {
                        if (symbolIterator.hasNext()) {
                            addToMap(group, symbolIterator.next());
                            sortedValues(tempList, mMap.get(group));
                        }
                    });
        } catch (SQLException | IllegalStateException | IllegalArgumentException e) {
            e.printStackTrace();
            EventBus.getDefault().post(new LoadEvent.LoadEventAfterComeBackground());
        }
    }

    /**
     * Overwrites any earlier entry for the group, so the map reflects only the latest load.
     */
    private void addToMap(int groupId, List<String> symbols) {
        mMap.put(groupId, symbols);
    }

    /**
     * Rows are appended in the order of the symbol list; each row whose symbol matches is added
     * once per occurrence of that symbol in the list.
     */
    private void sortedValues(List<Trading> tempList, List<String> symbols) {
        Stream.of(symbols).forEach(symbol -> Stream.of(tempList)
                .filter(item -> item.getSymbol().equals(symbol))
                .forEach(item -> {
                    addValuesInBaseList(item);
                }));
    }

    /**
     * Rows beyond countValues are dropped. With 10 popular symbols, an eleventh matching row is
     * never added.
     */
    final void addValuesInBaseList(Trading item) {
        if (list.size() < countValues) {
            list.add(item);
        }
    }

    /**
     * Returns the live map, which the next findAll call rewrites.
     */
    public Map<Integer, List<String>> getMap() {
        return mMap;
    }
}
