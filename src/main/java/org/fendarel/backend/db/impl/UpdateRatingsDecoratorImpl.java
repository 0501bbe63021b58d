/*
 * Mirrors rating data from the server into the local SQLite tables managers and trading. project
 * writes manager rows, then trading rows, then applies the per-symbol ratings and the data/offer
 * links to those rows. It then passes the same DAOs to an inner decorator, which projects the rest
 * of the result. Rows are written with raw ContentValues and matched on "symbol", with the
 * symbol's String hash as the key column. Stale rows are removed by comparing that key with the
 * stored keys. The result's UID is stored last, so it is only saved after every step has finished
 * without throwing.
 */
package org.fendarel.backend.db.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.fendarel.backend.db.DictsDbDecorator;
import org.fendarel.backend.db.DictsDbDecorator$;
import org.fendarel.backend.db.Utils;
import org.fendarel.backend.service.DictionariesApi;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.domain.model.terminal.rating.DescriptionData;
import org.fendarel.libertex.domain.model.terminal.rating.ManagerData;
import org.fendarel.libertex.domain.model.terminal.rating.Managers;
import org.fendarel.libertex.domain.model.terminal.rating.Offer;
import org.fendarel.libertex.domain.model.terminal.rating.ProfitabilityDesc;
import org.fendarel.libertex.domain.model.terminal.rating.Rating;
import org.fendarel.libertex.domain.model.terminal.rating.RatingBase;
import org.fendarel.libertex.domain.model.terminal.rating.RatingData;
import org.fendarel.libertex.domain.model.terminal.rating.Trading;
import org.fendarel.libertex.domain.model.terminal.rating.TradingData;

class UpdateRatingsDecoratorImpl<Data extends RatingData> implements DictsDbDecorator<Data> {

    /**
     * The inner decorator handles the rest of the result. This class feeds it a loader and the
     * DAOs and then calls its project.
     */
    private InnerRatingsLoaderDecoratorImpl<Data> mRatingsInnerDecorator = new InnerRatingsLoaderDecoratorImpl<>();

    @Override
    public final DictsDbDecorator<Data> attachLoader(DictionariesApi loaderApi) {
        mRatingsInnerDecorator.attachLoader(loaderApi);
        return this;
    }

    @Override
    public void project(Data result, String infoUID) throws SQLException {
        // A null result writes nothing and leaves the stored ratings UID as it was.
        if (result != null) {
            long start = System.currentTimeMillis();
            final Dao<Managers, String> managerDao = DatabaseManager.getInstance().getHelper().getManagersDao();
            final Dao<Trading, String> tradingDao = DatabaseManager.getInstance().getHelper().getTradingDao();
            final Dao<ManagerData, String> managerDataDao = DatabaseManager.getInstance().getHelper().getManagerDataDao();
            final Dao<TradingData, String> tradingDataDao = DatabaseManager.getInstance().getHelper().getTradingDataDao();
            final Dao<DescriptionData, String> descriptionDataDao = DatabaseManager.getInstance().getHelper().getDescriptionDao();
            final Dao<Offer, String> offerDao = DatabaseManager.getInstance().getHelper().getOfferDao();
            final Dao<ProfitabilityDesc, String> profitabilityDao = DatabaseManager.getInstance().getHelper().getProfitabilityDescDao();
            DatabaseManager.getInstance().getHelper().getStopOutLevelDao();

            // The order matters: addRatingInDB updates managers and trading rows by symbol, so
            // these rows must already be inserted for the ratings to land on them.
            addManagersInDB(result, managerDao, managerDataDao);
            addTradingInDB(result, tradingDao);
            addRatingInDB(result);

            // Every DAO is bound before the inner project runs, so it can use all of them.
            mRatingsInnerDecorator.bindOffer(offerDao);
            mRatingsInnerDecorator.bindManagers(managerDao);
            mRatingsInnerDecorator.bindManagerData(managerDataDao);
            mRatingsInnerDecorator.bindTrading(tradingDao);
            mRatingsInnerDecorator.bindTradingData(tradingDataDao);
            mRatingsInnerDecorator.bindDescription(descriptionDataDao);
            mRatingsInnerDecorator.bindProfitability(profitabilityDao);
            mRatingsInnerDecorator.project(result, infoUID);
            // Each DAO's last raw-results iterator is released once the inner decorator has
            // finished.
            managerDao.closeLastIterator();
            tradingDao.closeLastIterator();
            managerDataDao.closeLastIterator();
            tradingDataDao.closeLastIterator();
            descriptionDataDao.closeLastIterator();
            offerDao.closeLastIterator();
            profitabilityDao.closeLastIterator();
            // Any SQLException above skips this line, so a failed write does not mark this UID as
            // stored.
            PrefUtils.getDictPref().getRatingsUID().put(result.getUID());
            LxLog.d("loadingdb ", "rating decorator full writing in db during " + (System.currentTimeMillis() - start));
        }
    }

    /**
     * Upserts every server manager, sets hasOffer from manager_data, and then deletes managers
     * whose key the server did not send.
     */
    private void addManagersInDB(RatingData data, Dao<Managers, String> managerDao, Dao<ManagerData, String> managerDataDao) throws SQLException {
        long start = System.currentTimeMillis();
        ArrayList<String> idFromServer = new ArrayList<>();

        SQLiteDatabase database = DatabaseManager.getInstance().getHelper().getWritableDatabase();

        // A single ContentValues is reused for every manager. Each pass sets the same keys again,
        // so no value carries over from the previous manager.
        ContentValues cv = new ContentValues();
        database.beginTransaction();
        try {
        for (Managers m : data.getManagerses()) {
            // The key is the symbol's String.hashCode. For example "AB" gives 65*31+66 = 2081,
            // which is stored as an int and remembered below as "2081".
            int hashCode = m.getSymbol().hashCode();
            cv.put("hashCode", hashCode);
            cv.put("avgMreq", m.getAvgMreq().toString());
            cv.put("avgPLMonth", m.getAvgPLMonth().toString());
            cv.put("symbol", m.getSymbol());
            cv.put("maxDD", m.getMaxDD().toString());
            cv.put("maxEquity", m.getMaxEquity().toString());
            cv.put("risk", m.getRisk());
            cv.put("rating", m.getStrRating());
            cv.put("type", m.getType());
            setRate(m, cv);
            // database is typed SQLiteDatabase, so a non-null instance always takes the
            // SQLiteInstrumentation branch. CONFLICT_REPLACE turns a second insert of the same key
            // into a replacement.
            if (!(database instanceof SQLiteDatabase)) {
                database.insertWithOnConflict("managers", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            } else {
                SQLiteInstrumentation.insertWithOnConflict((SQLiteDatabase) database, "managers", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            }
            // The key is saved as a String so it can be compared with the String columns returned
            // by the raw select below.
            idFromServer.add(String.valueOf(hashCode));
        }
        // If any insert throws, this line is skipped and endTransaction rolls back the whole batch
        // of manager inserts.
        database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // Mark managers that have an offer attached in manager_data
        Cursor cursorManagerData;
        if (!(database instanceof SQLiteDatabase)) {
            cursorManagerData = database.query("manager_data", null, null, null, null, null, null);
        } else {
            cursorManagerData = SQLiteInstrumentation.query((SQLiteDatabase) database, "manager_data", null, null, null, null, null, null);
        }
        // An empty manager_data table skips the loop. A manager_data symbol with no matching
        // managers row updates nothing.
        if (cursorManagerData.getCount() > 0) {
            cursorManagerData.moveToFirst();
            cv = new ContentValues();
            while (!cursorManagerData.isAfterLast()) {
                if (cursorManagerData.getString(cursorManagerData.getColumnIndex("Offer_id")) != null) {
                    cv.put("hasOffer", 1);
                } else {
                    cv.put("hasOffer", 0);
                }
                String name = cursorManagerData.getString(cursorManagerData.getColumnIndex("symbol"));
                String s = "symbol = ?";
                String[] args = new String[]{name};
                if (!(database instanceof SQLiteDatabase)) {
                    database.update("managers", cv, s, args);
                } else {
                    SQLiteInstrumentation.update((SQLiteDatabase) database, "managers", cv, s, args);
                }
                cursorManagerData.moveToNext();
            }
        }
        cursorManagerData.close();
        // Remove managers no longer sent by the server
        GenericRawResults<String[]> rawResults = managerDao.queryRaw("select hashCode from managers");
        List<String[]> results = rawResults.getResults();
        // The ids returned here are deleted one by one. An empty list means no stored manager was
        // dropped by the server.
        ArrayList<String> deleteIds = utils().deleteOldData(idFromServer, results);
        DeleteBuilder<Managers, String> deleteBuilder = managerDao.deleteBuilder();
        if (!deleteIds.isEmpty()) {
            for (String id : deleteIds) {
                deleteBuilder.where()
                        .eq("hashCode", id);
                deleteBuilder.delete();
            }
        }
        managerDao.closeLastIterator();
        LxLog.d("loadingdb ", "manager decorator writing in db during " + (System.currentTimeMillis() - start));
    }

    /**
     * Works the same way as addManagersInDB for trading rows. The hash is also set on each Trading
     * object, and the rating column is optional.
     */
    private void addTradingInDB(RatingData data, Dao<Trading, String> tradingDao) throws SQLException {
        long start = System.currentTimeMillis();
        ArrayList<String> idFromServer = new ArrayList<>();
        SQLiteDatabase database = DatabaseManager.getInstance().getHelper().getWritableDatabase();

        ContentValues cv = new ContentValues();
        database.beginTransaction();
        try {
        for (Trading t : data.getTradings()) {
            int hashCode = t.getSymbol().hashCode();
            t.setHashCode(hashCode);
            cv.put("hashCode", hashCode);
            cv.put("symbol", t.getSymbol());
            cv.put("risk", t.getRisk());
            cv.put("type", t.getType());
            // The ContentValues is reused across tradings. Removing the key when the rating is
            // null stops the previous trading's rating from being written to this row.
            if (t.getStrRating() != null) {
                cv.put("rating", t.getStrRating());
            } else {
                cv.remove("rating");
            }
            setRate(t, cv);
            if (!(database instanceof SQLiteDatabase)) {
                database.insertWithOnConflict("trading", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            } else {
                SQLiteInstrumentation.insertWithOnConflict((SQLiteDatabase) database, "trading", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            }
            // This reads the hash back from the object just set above, so it equals the inserted
            // key.
            idFromServer.add(String.valueOf(t.getHashCode()));
        }
        database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        Cursor cursorTradingData;
        if (!(database instanceof SQLiteDatabase)) {
            cursorTradingData = database.query("trading_data", null, null, null, null, null, null);
        } else {
            cursorTradingData = SQLiteInstrumentation.query((SQLiteDatabase) database, "trading_data", null, null, null, null, null, null);
        }
        // Sets hasOffer on trading rows from trading_data, matched by symbol. This runs outside
        // the insert transaction.
        if (cursorTradingData.getCount() > 0) {
            cursorTradingData.moveToFirst();
            cv = new ContentValues();
            while (!cursorTradingData.isAfterLast()) {
                if (cursorTradingData.getString(cursorTradingData.getColumnIndex("Offer_id")) != null) {
                    cv.put("hasOffer", 1);
                } else {
                    cv.put("hasOffer", 0);
                }
                String s = "symbol = ?";
                String[] args = new String[]{String.valueOf(cursorTradingData.getString(cursorTradingData.getColumnIndex("symbol")))};
                if (!(database instanceof SQLiteDatabase)) {
                    database.update("trading", cv, s, args);
                } else {
                    SQLiteInstrumentation.update((SQLiteDatabase) database, "trading", cv, s, args);
                }
                cursorTradingData.moveToNext();
            }
        }
        cursorTradingData.close();
        GenericRawResults<String[]> rawResults = tradingDao.queryRaw("select hashCode from trading");
        List<String[]> results = rawResults.getResults();
        ArrayList<String> deleteIds = utils().deleteOldData(idFromServer, results);
        DeleteBuilder<Trading, String> deleteBuilder = tradingDao.deleteBuilder();
        if (!deleteIds.isEmpty()) {
            for (String id : deleteIds) {
                deleteBuilder.where()
                        .eq("hashCode", id);
                deleteBuilder.delete();
            }
        }
        tradingDao.closeLastIterator();
        LxLog.d("loadingdb ", "trading decorator writing in db during " + (System.currentTimeMillis() - start));
    }

    /**
     * Writes each rating onto its managers or trading row by symbol. It then links those rows to
     * their manager_data, trading_data and description_data rows through the hashCode of each data
     * row.
     */
    private void addRatingInDB(RatingData data) throws SQLException {
        long start = System.currentTimeMillis();
        SQLiteDatabase database = DatabaseManager.getInstance().getHelper().getWritableDatabase();

        ContentValues cv = new ContentValues();
        database.beginTransaction();
        try {
        // Type 1 ratings belong to managers, type 2 to trading
        for (Rating r : data.getRating()) {
            // The rating array is stored in its printed form, so {3, 4} becomes "[3, 4]".
            cv.put("rating", Arrays.toString(r.getRating()));
            cv.put("type", r.getType());
            // Types other than 1 and 2 update no table.
            if (r.getType() == 1) {
                String s = "symbol = ?";
                String[] args = new String[]{String.valueOf(r.getSymbol())};
                if (!(database instanceof SQLiteDatabase)) {
                    database.update("managers", cv, s, args);
                } else {
                    SQLiteInstrumentation.update((SQLiteDatabase) database, "managers", cv, s, args);
                }
            } else if (r.getType() == 2) {
                String s = "symbol = ?";
                String[] args = new String[]{String.valueOf(r.getSymbol())};
                if (!(database instanceof SQLiteDatabase)) {
                    database.update("trading", cv, s, args);
                } else {
                    SQLiteInstrumentation.update((SQLiteDatabase) database, "trading", cv, s, args);
                }
            }
        }
        database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        // Each matching managers row gets managerData_id set to the hashCode of its manager_data
        // row, and hasOffer is set again from that row's Offer_id.
        Cursor cursorManager;
        if (!(database instanceof SQLiteDatabase)) {
            cursorManager = database.query("manager_data", null, null, null, null, null, null);
        } else {
            cursorManager = SQLiteInstrumentation.query((SQLiteDatabase) database, "manager_data", null, null, null, null, null, null);
        }
        if (cursorManager.getCount() > 0) {
            cursorManager.moveToFirst();
            // A new ContentValues is made here so that keys from the rating loop are not written
            // into these updates.
            cv = new ContentValues();
            while (!cursorManager.isAfterLast()) {
                cv.put("managerData_id", cursorManager.getString(cursorManager.getColumnIndex("hashCode")));
                if (cursorManager.getString(cursorManager.getColumnIndex("Offer_id")) != null) {
                    cv.put("hasOffer", 1);
                } else {
                    cv.put("hasOffer", 0);
                }
                String name = cursorManager.getString(cursorManager.getColumnIndex("symbol"));
                String s = "symbol = ?";
                String[] args = new String[]{name};
                if (!(database instanceof SQLiteDatabase)) {
                    database.update("managers", cv, s, args);
                } else {
                    SQLiteInstrumentation.update((SQLiteDatabase) database, "managers", cv, s, args);
                }
                cursorManager.moveToNext();
            }
        }
        cursorManager.close();

        // Does the same as the manager_data pass for trading rows, setting tradingData_id and
        // hasOffer.
        Cursor cursorTrader;
        if (!(database instanceof SQLiteDatabase)) {
            cursorTrader = database.query("trading_data", null, null, null, null, null, null);
        } else {
            cursorTrader = SQLiteInstrumentation.query((SQLiteDatabase) database, "trading_data", null, null, null, null, null, null);
        }
        if (cursorTrader.getCount() > 0) {
            cursorTrader.moveToFirst();
            cv = new ContentValues();
            while (!cursorTrader.isAfterLast()) {
                cv.put("tradingData_id", cursorTrader.getString(cursorTrader.getColumnIndex("hashCode")));
                if (cursorTrader.getString(cursorTrader.getColumnIndex("Offer_id")) != null) {
                    cv.put("hasOffer", 1);
                } else {
                    cv.put("hasOffer", 0);
                }
                String s = "symbol = ?";
                String[] args = new String[]{String.valueOf(cursorTrader.getString(cursorTrader.getColumnIndex("symbol")))};
                if (!(database instanceof SQLiteDatabase)) {
                    database.update("trading", cv, s, args);
                } else {
                    SQLiteInstrumentation.update((SQLiteDatabase) database, "trading", cv, s, args);
                }
                cursorTrader.moveToNext();
            }
        }
        cursorTrader.close();

        // Description links are written only to the trading table. Each description_data row sets
        // descriptionData_id on the trading row with the same symbol.
        Cursor cursorDesc;
        if (!(database instanceof SQLiteDatabase)) {
            cursorDesc = database.query("description_data", null, null, null, null, null, null);
        } else {
            cursorDesc = SQLiteInstrumentation.query((SQLiteDatabase) database, "description_data", null, null, null, null, null, null);
        }
        if (cursorDesc.getCount() > 0) {
            cursorDesc.moveToFirst();
            cv = new ContentValues();
            while (!cursorDesc.isAfterLast()) {
                cv.put("descriptionData_id", cursorDesc.getString(cursorDesc.getColumnIndex("hashCode")));
                String s = "symbol = ?";
                String[] args = new String[]{String.valueOf(cursorDesc.getString(cursorDesc.getColumnIndex("symbol")))};
                if (!(database instanceof SQLiteDatabase)) {
                    database.update("trading", cv, s, args);
                } else {
                    SQLiteInstrumentation.update((SQLiteDatabase) database, "trading", cv, s, args);
                }
                cursorDesc.moveToNext();
            }
        }
        cursorDesc.close();
        LxLog.d("loadingdb ", "update decorator rating writing in db during " + (System.currentTimeMillis() - start));
    }

    /**
     * Copies each profitability period (day, week, 1/3/6/12 months, all) into a pL column and a
     * rate column as text via toString. Because it sets the same fourteen keys every time, reusing
     * the ContentValues carries no stale values.
     */
    private static void setRate(RatingBase rb, ContentValues cv) {
        cv.put("dayPl", rb.getProfitability().getDay().getpL().toString());
        cv.put("dayRate", rb.getProfitability().getDay().getRate().toString());
        cv.put("weekPl", rb.getProfitability().getWeek().getpL().toString());
        cv.put("weekRate", rb.getProfitability().getWeek().getRate().toString());
        cv.put("month1PL", rb.getProfitability().getMonth1().getpL().toString());
        cv.put("month1Rate", rb.getProfitability().getMonth1().getRate().toString());
        cv.put("month3PL", rb.getProfitability().getMonth3().getpL().toString());
        cv.put("month3Rate", rb.getProfitability().getMonth3().getRate().toString());
        cv.put("month6PL", rb.getProfitability().getMonth6().getpL().toString());
        cv.put("month6Rate", rb.getProfitability().getMonth6().getRate().toString());
        cv.put("month12PL", rb.getProfitability().getMonth12().getpL().toString());
        cv.put("month12Rate", rb.getProfitability().getMonth12().getRate().toString());
        cv.put("allPl", rb.getProfitability().getAll().getpL().toString());
        cv.put("allRate", rb.getProfitability().getAll().getRate().toString());
    }

    /**
     * Returns the shared Utils from DictsDbDecorator$. The addManagersInDB and addTradingInDB
     * methods use it through deleteOldData.
     */
    @Override
    public Utils utils() {
        return DictsDbDecorator$.utils(this);
    }

}
