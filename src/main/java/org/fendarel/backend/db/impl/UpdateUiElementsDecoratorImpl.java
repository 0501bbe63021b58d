/*
 * Replaces the stored UI text dictionary with a downloaded one. Inside one transaction each
 * element is upserted into uielements by Id; afterwards all stored Ids are read through the
 * ORMLite DAO, utils().deleteOldData receives them together with the Ids just written, and each Id
 * it returns is deleted. The UID is then saved to preferences; no stored UID is checked first, so
 * every non-null payload is written in full.
 */
package org.fendarel.backend.db.impl;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.annimon.stream.Stream;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;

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
import org.fendarel.libertex.domain.model.terminal.ui.UiElementsData;
import org.fendarel.libertex.domain.model.terminal.ui.UiElementsItem;

class UpdateUiElementsDecoratorImpl<Data extends UiElementsData> implements DictsDbDecorator<Data> {

    @Override
    public void project(Data data, String UID) throws SQLException {
        if (data != null) {
            long start = System.currentTimeMillis();
            SQLiteDatabase database = DatabaseManager.getInstance().getHelper().getWritableDatabase();
            // cv is reused for every element, but both keys are set on each pass, so no value
            // carries over from one row to the next.
            ContentValues cv = new ContentValues();
            ArrayList<String> listElements = new ArrayList<>();
            Dao<UiElementsItem, String> uiElementsDataDao = DatabaseManager.getInstance().getHelper().getuiElementsDao();
            // An exception while inserting any element skips setTransactionSuccessful, so
            // endTransaction rolls back every insert of this call.
            database.beginTransaction();
            try {
            Stream.of(data.getElements())
                    .forEach(uiElementsData -> {
                        cv.put("Id", uiElementsData.getId());
                        cv.put("Text", uiElementsData.getText());
                        // CONFLICT_REPLACE makes this an upsert: an element whose Id clashes with
                        // a unique or primary key replaces the stored row.
                        database.insertWithOnConflict("uielements", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                        // Ids are kept as strings to be compared with the raw query results, which
                        // arrive as string arrays.
                        listElements.add(String.valueOf(uiElementsData.getId()));
                    });
            database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }

            // Runs after the commit, so the query sees the new elements along with any left from
            // earlier loads.
            GenericRawResults<String[]> rawResults = uiElementsDataDao.queryRaw("select Id from uielements");
            List<String[]> results = rawResults.getResults();
            List<String> list = utils().deleteOldData(listElements, results);
            DeleteBuilder<UiElementsItem, String> deleteBuilder = uiElementsDataDao.deleteBuilder();

            if (!list.isEmpty()) {
                Stream.of(list).forEach(vid -> {
                    try {
                        // Each returned Id gets its own where clause and delete; a failure is only
                        // printed and the remaining Ids are still tried.
                        deleteBuilder.where().eq("Id", vid);
                        deleteBuilder.delete();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                });
            }
            uiElementsDataDao.closeLastIterator();

            // The payload's own UID is stored when present; the UID argument is used only when the
            // payload carries none.
            if (data.getUID() != null) {
                PrefUtils.getDictPref().getUiElementsUID().put(data.getUID());
            } else {
                PrefUtils.getDictPref().getUiElementsUID().put(UID);
            }
            LxLog.d("loadingdb ", "ui elemnts writing in db during " + (System.currentTimeMillis() - start));
        }
    }

    @Override
    public DictsDbDecorator attachLoader(DictionariesApi inerLoader) {
        return DictsDbDecorator$.attachLoader(this, inerLoader);
    }

    @Override
    public Utils utils() {
        return DictsDbDecorator$.utils(this);
    }

}
