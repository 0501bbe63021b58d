/*
 * Writes a schedule dictionary into the local SQLite schedule table and prunes rows the server no
 * longer sent. project upserts each item's openTime and symbol inside one transaction while
 * collecting the symbols. It then reads back all stored symbols, asks the shared Utils helper
 * which ones to remove, and deletes those by symbol. It ends by saving the result's UID in the
 * dictionary preferences and logging the elapsed time, and a null result does nothing.
 * attachLoader and utils delegate to the shared DictsDbDecorator$ helpers.
 */
package org.fendarel.backend.db.impl;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.annimon.stream.Stream;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.fendarel.backend.db.DictsDbDecorator;
import org.fendarel.backend.db.DictsDbDecorator$;
import org.fendarel.backend.db.Utils;
import org.fendarel.backend.service.DictionariesApi;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.domain.model.terminal.schedule.ScheduleData;
import org.fendarel.libertex.domain.model.terminal.schedule.Schedules;

class UpdateSchedulesDecoratorImpl<Data extends ScheduleData> implements DictsDbDecorator<Data> {
    @Override
    public void project(Data result, String infoUID) throws SQLException {
        if (result != null) {
            long startTime = System.currentTimeMillis();
            Dao<Schedules, String> schedulesDao = DatabaseManager.getInstance().getHelper().getScheduleDao();
            SQLiteDatabase transaction = DatabaseManager.getInstance().getHelper().getWritableDatabase();
            // One ContentValues is reused for every row; each item overwrites the same two keys,
            // so every insert carries exactly openTime and symbol.
            ContentValues cv = new ContentValues();
            ArrayList<String> idFromServer = new ArrayList<>();
            // All inserts share one transaction: if a row throws before setTransactionSuccessful,
            // endTransaction in the finally block rolls the whole batch back, and the exception
            // leaves project before the pruning and the UID update.
            transaction.beginTransaction();
            try {
            Stream.of(result.getData()).forEach(s -> {
                cv.put("openTime", s.getOpenTime());
                cv.put("symbol", s.getSymbol());
                if (!(transaction instanceof SQLiteDatabase)) {
                    transaction.insertWithOnConflict("schedule",
                            null,
                            cv,
                            SQLiteDatabase.CONFLICT_REPLACE);
                } else {
                    // CONFLICT_REPLACE makes a row that clashes on a unique key overwrite the
                    // stored row instead of failing the insert.
                    SQLiteInstrumentation.insertWithOnConflict(transaction,
                            "schedule",
                            null,
                            cv,
                            SQLiteDatabase.CONFLICT_REPLACE);
                }
                // The symbols from this response are kept so the pruning step can compare them
                // with what the table holds.
                idFromServer.add(s.getSymbol());
            });
            transaction.setTransactionSuccessful();
            } finally {
                transaction.endTransaction();
            }
            // This runs after the inserts, so the list holds both fresh and older rows; each
            // String[] is one row's selected columns.
            GenericRawResults<String[]> rawResultsContact =
                    schedulesDao.queryRaw("select symbol from schedule");
            List<String[]> resultsContact = rawResultsContact.getResults();
            // deleteIds comes from the shared Utils helper, which is given the symbols just sent
            // and every stored row.
            ArrayList<String> deleteIds = utils().deleteOldData(idFromServer, resultsContact);
            DeleteBuilder<Schedules, String> builder = schedulesDao.deleteBuilder();
            if (!deleteIds.isEmpty()) {
                // Each symbol is deleted on its own; a failing delete is only printed, and the
                // loop goes on with the next symbol.
                Stream.of(deleteIds).forEach(id -> {
                    try {
                        builder.where().eq("symbol", id);
                        builder.delete();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                });
            }
            schedulesDao.closeLastIterator();
            // The UID is recorded only after the inserts and deletes, and it comes from
            // result.getUID().
            PrefUtils.getDictPref().getScheduleUID().put(result.getUID());
            LxLog.d("loadingdb ",
                    "schedule writing in db during " + (System.currentTimeMillis() - startTime));
        }
    }

    @Override
    public DictsDbDecorator attachLoader(DictionariesApi object) {
        return DictsDbDecorator$.attachLoader(this, object);
    }

    @Override
    public Utils utils() {
        return DictsDbDecorator$.utils(this);
    }
}
