/*
 * Replaces the locally stored server settings with a newly received set, but only when its UID
 * differs from the one last saved. project clears the server_setting table through the ORMLite
 * DAO, then inserts each item's engagement bonus size and wait time inside one SQLite transaction.
 * It finally saves the result's UID in preferences and logs the elapsed time. A null result, or an
 * unchanged UID, leaves the table untouched. attachLoader and utils delegate to DictsDbDecorator$.
 */
package org.fendarel.backend.db.impl;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.annimon.stream.Stream;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.sql.SQLException;
import java.util.ArrayList;

import org.fendarel.backend.db.DictsDbDecorator;
import org.fendarel.backend.db.DictsDbDecorator$;
import org.fendarel.backend.db.Utils;
import org.fendarel.backend.service.DictionariesApi;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.domain.model.terminal.setting.ServerSetting;
import org.fendarel.libertex.domain.model.terminal.setting.ServerSettingData;

public class UpdateServerSettingDecoratorImpl<Data extends ServerSettingData> implements DictsDbDecorator<Data> {
    @Override
    public void project(Data result, String infoUID) throws SQLException {
        // The stored UID is compared with result.getInfo().getUID(); for example, stored "A" and
        // incoming "A" skips all work, while stored "A" and incoming "B" rewrites the table.
        String settingUID = PrefUtils.getDictPref().getServerSettingUID().get();
        if (result != null) {
            // An empty stored UID also forces a rewrite, so a non-null result is written whenever
            // nothing has been saved yet.
            if (settingUID.equals("") || !settingUID.equals(result.getInfo().getUID())) {
                long startTime = System.currentTimeMillis();
                Dao<ServerSetting, String> serverSettingDao = DatabaseManager.getInstance().getHelper().getServerSettingDao();
                DeleteBuilder<ServerSetting, String> deleteBuilder = serverSettingDao.deleteBuilder();
                // Every row is deleted before the transaction begins; because the delete sits
                // outside it, a rollback of the inserts does not bring the old rows back.
                deleteBuilder.delete();
                SQLiteDatabase transaction = DatabaseManager.getInstance().getHelper().getWritableDatabase();
                // As with the schedule writer, one ContentValues is reused, so each insert carries
                // only the two bonus columns.
                ContentValues cv = new ContentValues();
                ArrayList<String> idFromServer = new ArrayList<>();
                // A throwing insert skips setTransactionSuccessful, so endTransaction rolls the
                // batch back and the exception leaves project before the UID is saved, and the
                // next call sees a differing UID and rewrites again.
                transaction.beginTransaction();
                try {
                Stream.of(result.getData()).forEach(s -> {
                    cv.put("engagementBonusSize", s.getEngagementBonusSize());
                    cv.put("engagementBonusWaitTime", s.getEngagementBonusWaitTime());
                    if (!(transaction instanceof SQLiteDatabase)) {
                        transaction.insertWithOnConflict("server_setting",
                                null,
                                cv,
                                SQLiteDatabase.CONFLICT_REPLACE);
                    } else {
                        SQLiteInstrumentation.insertWithOnConflict(transaction,
                                "server_setting",
                                null,
                                cv,
                                SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    idFromServer.add(String.valueOf(s.getId()));
                });
                transaction.setTransactionSuccessful();
                } finally {
                    transaction.endTransaction();
                }
                serverSettingDao.closeLastIterator();
                // The UID is saved only once the transaction has ended without an exception.
                PrefUtils.getDictPref().getServerSettingUID().put(result.getUID());
                LxLog.d("loadingdb ",
                        "server setting writing in db during " + (System.currentTimeMillis() - startTime));
            }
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
