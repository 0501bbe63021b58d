/*
 * Mirrors the server's message dictionary into the local message table. project upserts every
 * message by Id inside one transaction. After the commit it reads all stored Ids, asks
 * utils().deleteOldData which of them the server did not send, and deletes those one by one.
 * Finally it saves infoUID as the message dictionary version. Unlike the manager loader, it has no
 * early skip, so each non-null result is written in full.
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
import org.fendarel.libertex.domain.model.terminal.common.Item;
import org.fendarel.libertex.domain.model.terminal.messages.MessagesData;

class UpdateMessagesDecoratorImpl<Data extends MessagesData> implements DictsDbDecorator<Data> {
    @Override
    public void project(Data result, String infoUID) throws SQLException {
        if (result != null) {
            long start = System.currentTimeMillis();
            SQLiteDatabase db = DatabaseManager.getInstance().getHelper().getWritableDatabase();
            ContentValues cv = new ContentValues();
            ArrayList<String> idFromServer = new ArrayList<>();
            Dao<Item, String> pDataDao = DatabaseManager.getInstance().getHelper().getMessagesDao();
            db.beginTransaction();
            try {
            // cv is reused for each message, but Id and Text are both set every time, so nothing
            // from an earlier message leaks into the next insert.
            Stream.of(result.getMessages()).forEach(pd -> {
                cv.put("Id", pd.getId());
                cv.put("Text", pd.getText());
                // db is declared as SQLiteDatabase, so a non-null db takes the instrumented
                // branch; either way the insert replaces any row that conflicts on a unique key.
                if (!(db instanceof SQLiteDatabase)) {
                    db.insertWithOnConflict("message", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                } else {
                    SQLiteInstrumentation.insertWithOnConflict(db, "message", null, cv,
                            SQLiteDatabase.CONFLICT_REPLACE);
                }
                // Ids are kept as strings to match the text rows that queryRaw returns.
                idFromServer.add(String.valueOf(pd.getId()));
            });
            // Reached only if every insert succeeded; otherwise endTransaction rolls all of them
            // back.
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

            GenericRawResults<String[]> rawResults =
                    pDataDao.queryRaw("select Id from message");

            List<String[]> menuList = rawResults.getResults();

            // Rows stored locally but no longer sent by the server
            ArrayList<String> stringList = utils().deleteOldData(idFromServer, menuList);

            final DeleteBuilder<Item, String> pDataDeleteBuilder = pDataDao.deleteBuilder();

            if (!stringList.isEmpty()) {
                Stream.of(stringList).forEach(id -> {
                    try {
                        // Each stale Id gets its own DELETE outside the transaction; a failure is
                        // printed and the remaining deletes still run.
                        pDataDeleteBuilder.where().eq("Id", id);
                        pDataDeleteBuilder.delete();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                });
            }
            pDataDao.closeLastIterator();
            // Stores the caller's infoUID rather than a UID read from result, and only after the
            // deletions have finished.
            PrefUtils.getDictPref().getMessageUID().put(infoUID);
            LxLog.d("loadingdb ", "message writing in db during " + (System.currentTimeMillis() - start));
        }
    }

    @Override
    public DictsDbDecorator attachLoader(DictionariesApi api) {
        return DictsDbDecorator$.attachLoader(this, api);
    }

    @Override
    public Utils utils() {
        return DictsDbDecorator$.utils(this);
    }
}
