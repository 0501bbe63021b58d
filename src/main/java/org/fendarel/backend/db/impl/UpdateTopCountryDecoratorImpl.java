/*
 * Rebuilds the local top-country list from a received set of ISO3 codes. project deletes every
 * TopCountry row, then wraps each code in a new TopCountry and writes it with createOrUpdate. It
 * records infoUID as the top-countries UID in preferences and logs the elapsed time. A null result
 * changes nothing. attachLoader and utils delegate to DictsDbDecorator$.
 */
package org.fendarel.backend.db.impl;

import com.annimon.stream.Stream;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

import org.fendarel.backend.db.DictsDbDecorator;
import org.fendarel.backend.db.DictsDbDecorator$;
import org.fendarel.backend.db.Utils;
import org.fendarel.backend.service.DictionariesApi;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.domain.model.terminal.countries.TopCountry;
import org.fendarel.libertex.domain.model.terminal.countries.TopCountryDataResult;

class UpdateTopCountryDecoratorImpl<Data extends TopCountryDataResult> implements DictsDbDecorator<Data> {
    @Override
    public void project(Data result, String infoUID) throws SQLException {
        if (result != null) {
            long startTime = System.currentTimeMillis();
            Dao<TopCountry, String> topCuntryDataDao = DatabaseManager.getInstance().getHelper().getTopCountryDao();
            DeleteBuilder<TopCountry, String> builder = topCuntryDataDao.deleteBuilder();
            // Clearing first drops codes absent from the new result; no transaction is used, so
            // rows are written one at a time and a failure midway leaves a partial list.
            builder.delete();
            Stream.of(result.getData()).forEach(data -> {
                TopCountry top = new TopCountry();
                top.setIso3(data);
                try {
                    // A failed write is printed and skipped, so the remaining codes are still
                    // stored and the UID below is saved anyway.
                    topCuntryDataDao.createOrUpdate(top);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            });
            topCuntryDataDao.closeLastIterator();
            // Unlike the other writers, which save a UID taken from the result, this one saves the
            // infoUID argument.
            PrefUtils.getDictPref().getTopCountriesUID().put(infoUID);
            LxLog.d("loadingdb ",
                    "top country writing in db during " + (System.currentTimeMillis() - startTime));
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
