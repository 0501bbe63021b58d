/*
 * Writes a RatingData payload into the local SQLite rating tables, then hands the same payload to
 * an inner loader decorator. project is the entry point. It upserts manager rows, then trading
 * rows, then overlays rating arrays and the links from the manager_data, trading_data and
 * description_data tables. Only after those three passes does it bind seven DAOs to the inner
 * decorator and call its project. Each upsert pass runs its inserts in one transaction, then
 * deletes the rows whose ids utils().deleteOldData returns from the incoming ids and the stored
 * hashCode values.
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

/**
 * Project incoming data to db
 *
 * @param <Data>      incoming data,
 */
class UpdateClearRatingsDecoratorImpl<Data extends RatingData> implements DictsDbDecorator<Data> {

    /**
     * One inner decorator lives as long as this object, so the loader set by attachLoader and the
     * DAOs bound in each project call reach the same instance.
     */
    private InnerLocalRatingsLoaderDecoratorImpl<Data> mRatingsInnerDecorator =
			new InnerLocalRatingsLoaderDecoratorImpl<Data>();

    @Override
    public final DictsDbDecorator<Data> attachLoader(DictionariesApi loaderApi) {
        mRatingsInnerDecorator.attachLoader(loaderApi);
        // Returns this rather than the inner decorator, so a caller that chains on the result
        // still gets the table writes done in project.
        return this;
    }

    @Override
    public void project(Data result, String infoUID) throws SQLException {
        // A null result is ignored entirely: no table changes and the stored ratings UID stays as
        // it was.
        if (result != null) {

            long start = System.currentTimeMillis();
            Dao<Managers, String> managerDao = DatabaseManager.getInstance().getHelper().getManagersDao();
            Dao<Trading, String> tradingDao = DatabaseManager.getInstance().getHelper().getTradingDao();
            Dao<ManagerData, String> managerDataDao = DatabaseManager.getInstance().getHelper().getManagerDataDao();
            Dao<TradingData, String> tradingDataDao = DatabaseManager.getInstance().getHelper().getTradingDataDao();
            Dao<DescriptionData, String> descriptionDataDao = DatabaseManager.getInstance().getHelper().getDescriptionDao();
            Dao<Offer, String> offerDao = DatabaseManager.getInstance().getHelper().getOfferDao();
            Dao<ProfitabilityDesc, String> profitabilityDao = DatabaseManager.getInstance().getHelper().getProfitabilityDescDao();


			// Order matters: addRatingInDB only updates existing managers and trading rows by
			// symbol, so the two upserts must run first or the rating arrays would find no rows to
			// update.
			addManagersInDB(result, managerDao, managerDataDao);

			addTradingInDB(result, tradingDao);

			addRatingInDB(result);


            // The inner decorator gets the same DAO instances used above, and its project runs
            // only after the three local passes have returned.
            mRatingsInnerDecorator.bindOffer(offerDao);
            mRatingsInnerDecorator.bindManagers(managerDao);
            mRatingsInnerDecorator.bindManagerData(managerDataDao);
            mRatingsInnerDecorator.bindTrading(tradingDao);
            mRatingsInnerDecorator.bindTradingData(tradingDataDao);
            mRatingsInnerDecorator.bindDescription(descriptionDataDao);
            mRatingsInnerDecorator.bindProfitability(profitabilityDao);
            mRatingsInnerDecorator.project(result, infoUID);

            // Closes the last iterator each DAO opened, so cursors from the raw queries here and
            // in the inner decorator are not left open.
            managerDao.closeLastIterator();
            tradingDao.closeLastIterator();
            managerDataDao.closeLastIterator();
            tradingDataDao.closeLastIterator();
            descriptionDataDao.closeLastIterator();
            offerDao.closeLastIterator();
            profitabilityDao.closeLastIterator();
            // Reached only if no step above threw, so a failed write leaves the previous UID in
            // place.
            PrefUtils.getDictPref().getRatingsUID().put(result.getUID());

            LxLog.d("loadingdb ", "rating clear data writing in db during " + (System.currentTimeMillis() - start));
        }
    }

	private void addManagersInDB(RatingData d, Dao<Managers, String> managerDao, Dao<ManagerData, String> managerDataDao) throws SQLException {
		long start = System.currentTimeMillis();
		ArrayList<String> idFromServer = new ArrayList<String>();
		SQLiteDatabase db = DatabaseManager.getInstance().getHelper().getWritableDatabase();
		ContentValues cv = new ContentValues();

		db.beginTransaction();
		try {
		for (Managers m : d.getManagerses()) {
			// Rows are keyed by the symbol's String.hashCode. For example, symbol "ab" gives
			// 97*31+98 = 3105, stored in the hashCode column and, as "3105", in idFromServer for
			// the stale-row comparison below.
			int hashCode = m.getSymbol().hashCode();

			// cv is shared by every manager, but each iteration overwrites every key (setRate
			// fills all rate columns), so no value leaks from the previous manager.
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

            // CONFLICT_REPLACE makes this an upsert: a row that clashes on a uniqueness constraint
            // is deleted and reinserted, so columns missing from cv, such as hasOffer, fall back
            // to their defaults until the pass below sets them again.
            SQLiteInstrumentation.insertWithOnConflict(db, "managers",
                    null, cv, SQLiteDatabase.CONFLICT_REPLACE);

			idFromServer.add(String.valueOf(hashCode));
		}
		// Without this call endTransaction rolls back, so an exception from any getter or from
		// setRate discards every manager insert in this batch.
		db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		// Runs outside the transaction. Each manager_data row sets hasOffer on the managers row
		// with the same symbol: 1 when Offer_id is non-null, else 0. A null symbol becomes the
		// string "null" through String.valueOf.
		Cursor cursor = SQLiteInstrumentation.query(db, "manager_data", null, null, null, null, null, null);
		// An empty table skips the loop, and the cursor is still closed afterwards.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			cv = new ContentValues();

			while (!cursor.isAfterLast()) {
				if (cursor.getString(cursor.getColumnIndex("Offer_id")) != null){
					cv.put("hasOffer", 1);
				} else {
					cv.put("hasOffer", 0);
				}
				String whereClause = "symbol = ?";
				String[] whereArgs = {String.valueOf(cursor.getString(cursor.getColumnIndex("symbol")))};
                SQLiteInstrumentation.update(db, "managers", cv, whereClause, whereArgs);
				cursor.moveToNext();
			}
		}
		cursor.close();

		// The raw query returns each stored hashCode as a one-element String[], which
		// deleteOldData compares with the string ids collected in idFromServer.
		String query = "select hashCode from managers";
		GenericRawResults<String[]> results = managerDao.queryRaw(query);
		List<String[]> list = results.getResults();

		ArrayList<String> idForDelete = utils().deleteOldData(idFromServer, list);

		// Each returned id gets its own where clause and delete call, so N stale managers cost N
		// DELETE statements.
		DeleteBuilder<Managers, String> deleteBuilder = managerDao.deleteBuilder();
		if (!idForDelete.isEmpty()){
			for (String anIdForDelete : idForDelete) {
				deleteBuilder.where().eq("hashCode", anIdForDelete);
				deleteBuilder.delete();
			}
		}


		LxLog.d("loadingdb ", "manager writing in db during " + (System.currentTimeMillis() - start));
		managerDao.closeLastIterator();
	}

	/**
	 * Same upsert, hasOffer and stale-row steps as addManagersInDB, applied to the trading and
	 * trading_data tables.
	 */
	private void addTradingInDB(RatingData d, Dao<Trading, String> tradingDao) throws SQLException {
		long start = System.currentTimeMillis();
		ArrayList<String> idFromServer = new ArrayList<String>();
		SQLiteDatabase db = DatabaseManager.getInstance().getHelper().getWritableDatabase();
		ContentValues cv = new ContentValues();

		db.beginTransaction();
		try {
		for (Trading t : d.getTradings()) {
			cv.put("hashCode", t.getSymbol().hashCode());
			cv.put("symbol", t.getSymbol());
			cv.put("risk", t.getRisk());
			cv.put("type", t.getType());
			// Unlike managers, the rating here may be null, so the key is removed to stop the
			// previous trading's rating from being carried into this row by the shared cv.
			if (t.getStrRating() != null){
				cv.put("rating", t.getStrRating());
			} else {
				cv.remove("rating");
			}
			setRate(t, cv);
		
            SQLiteInstrumentation.insertWithOnConflict(db, "trading",
                    null, cv, SQLiteDatabase.CONFLICT_REPLACE);
			idFromServer.add(String.valueOf(t.getHashCode()));
		}

		db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

        // Each trading_data row sets hasOffer on the trading row with the same symbol, by the same
        // rule as for managers.
        Cursor cursor = SQLiteInstrumentation.query(db, "trading_data", null, null, null, null, null, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			cv = new ContentValues();

			while (!cursor.isAfterLast()) {
				if (cursor.getString(cursor.getColumnIndex("Offer_id")) != null){
					cv.put("hasOffer", 1);
				} else {
					cv.put("hasOffer", 0);
				}
				String whereClause = "symbol = ?";
				String[] whereArgs = {String.valueOf(cursor.getString(cursor.getColumnIndex("symbol")))};
                SQLiteInstrumentation.update(db, "trading", cv, whereClause, whereArgs);
				cursor.moveToNext();
			}
		}
		cursor.close();

		String query = "select hashCode from trading";
		GenericRawResults<String[]> results = tradingDao.queryRaw(query);
		List<String[]> list = results.getResults();

		ArrayList<String> idForDelete = utils().deleteOldData(idFromServer, list);

		// Stale trading rows are removed one DELETE per id, as for managers.
		DeleteBuilder<Trading, String> deleteBuilder = tradingDao.deleteBuilder();
		if (!idForDelete.isEmpty()){
			for (String anIdForDelete : idForDelete) {
				deleteBuilder.where().eq("hashCode", anIdForDelete);
				deleteBuilder.delete();
			}
		}
		tradingDao.closeLastIterator();
		LxLog.d("loadingdb ", "tradingwriting in db during " + (System.currentTimeMillis() - start));
	}

	/**
	 * Overlays rating arrays onto the rows just upserted, then copies each related table's
	 * hashCode into a link column on the matching managers or trading row.
	 */
	private void addRatingInDB(RatingData d) throws SQLException {
		long start = System.currentTimeMillis();
		SQLiteDatabase db = DatabaseManager.getInstance().getHelper().getWritableDatabase();
		ContentValues cv = new ContentValues();

		db.beginTransaction();
		try {
		for (Rating r : d.getRating()) {
			// The array is stored as its bracketed text, so {4, 5} becomes "[4, 5]", replacing any
			// rating string written by the upserts.
			cv.put("rating", Arrays.toString(r.getRating()));
			cv.put("type", r.getType());

			// Type 1 targets managers and type 2 targets trading, both matched by symbol; any
			// other type is skipped, and a symbol with no row updates nothing.
			if (r.getType() == 1) {
				String managersSymbolWhere = "symbol = ?";
                SQLiteInstrumentation.update(db, "managers", cv, managersSymbolWhere,
                        new String[]{String.valueOf(r.getSymbol())});
			} else if (r.getType() == 2) {
				String tradingSymbolWhere = "symbol = ?";
                SQLiteInstrumentation.update(db, "trading", cv, tradingSymbolWhere,
                        new String[]{String.valueOf(r.getSymbol())});
			}
		}
		db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

        Cursor cursor = SQLiteInstrumentation.query(db, "manager_data", null, null, null, null, null, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			// Each pass starts a fresh ContentValues, so keys from one pass, such as
			// managerData_id, are never written into the next table.
			cv = new ContentValues();

			while (!cursor.isAfterLast()) {
				// managerData_id takes manager_data's hashCode, together with the same hasOffer
				// rule used in the upsert passes.
				cv.put("managerData_id", cursor.getString(cursor.getColumnIndex("hashCode")));
				if (cursor.getString(cursor.getColumnIndex("Offer_id")) != null){
					cv.put("hasOffer", 1);
				} else {
					cv.put("hasOffer", 0);
				}
				String whereClause = "symbol = ?";
				String[] whereArgs = {String.valueOf(cursor.getString(cursor.getColumnIndex("symbol")))};
                SQLiteInstrumentation.update(db, "managers", cv, whereClause, whereArgs);
				cursor.moveToNext();
			}
		}
		cursor.close();

        cursor = SQLiteInstrumentation.query(db, "trading_data", null, null, null, null, null, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			cv = new ContentValues();

			while (!cursor.isAfterLast()) {
				// tradingData_id takes trading_data's hashCode, with hasOffer set again on the
				// same trading row.
				cv.put("tradingData_id", cursor.getString(cursor.getColumnIndex("hashCode")));
				if (cursor.getString(cursor.getColumnIndex("Offer_id")) != null){
					cv.put("hasOffer", 1);
				} else {
					cv.put("hasOffer", 0);
				}
				String whereClause = "symbol = ?";
				String[] whereArgs = {String.valueOf(cursor.getString(cursor.getColumnIndex("symbol")))};
                SQLiteInstrumentation.update(db, "trading", cv, whereClause, whereArgs);
				cursor.moveToNext();
			}
		}
		cursor.close();

        // description_data links are written to trading rows only, and this pass sets no hasOffer.
        cursor = SQLiteInstrumentation.query(db, "description_data", null, null, null, null, null, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			cv = new ContentValues();

			while (!cursor.isAfterLast()) {
				cv.put("descriptionData_id", cursor.getString(cursor.getColumnIndex("hashCode")));

				String whereClause = "symbol = ?";
				String[] whereArgs = {String.valueOf(cursor.getString(cursor.getColumnIndex("symbol")))};
                SQLiteInstrumentation.update(db, "trading", cv, whereClause, whereArgs);
				cursor.moveToNext();
			}
		}
		cursor.close();
		LxLog.d("loadingdb ", "full rating writing in db during " + (System.currentTimeMillis() - start));
	}

	/**
	 * Fills fourteen columns: pL and rate for day, week, 1, 3, 6 and 12 months and all time, each
	 * as its toString text. Any missing period or value throws NullPointerException, which inside
	 * the callers' transactions rolls back that batch.
	 */
	private static void setRate(RatingBase rb, ContentValues cv){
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

    @Override
    public Utils utils() {
        // Delegates to DictsDbDecorator$.utils with this instance; both upsert passes call it to
        // get the ids to delete.
        return DictsDbDecorator$.utils(this);
    }
}
