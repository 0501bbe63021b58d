/*
 * Refreshes the popular-instruments dictionary by emptying the popular symbol and group-id tables
 * and then writing each symbol and group-id entry in the result through ORMLite createOrUpdate. No
 * transaction is used, so each delete and each row is committed on its own. An entry whose write
 * throws is printed and skipped. The result's own UID is saved afterwards as the popular
 * dictionary version.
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
import org.fendarel.libertex.domain.model.terminal.instrument.PopularResult;
import org.fendarel.libertex.domain.model.terminal.rating.PopularGroupIdData;
import org.fendarel.libertex.domain.model.terminal.rating.PopularSymbolData;

class UpdatePopularDecoratorImpl<Data extends PopularResult> implements DictsDbDecorator<Data> {

    @Override
    public void project(Data result, String infoUID) throws SQLException {
        if (result != null) {
            long start = System.currentTimeMillis();
            Dao<PopularSymbolData, String> pSymbolDataDao = DatabaseManager
                    .getInstance().getHelper().getPopularSymbolDao();
            Dao<PopularGroupIdData, String> pGroupDataDao = DatabaseManager
                    .getInstance().getHelper().getPopularGroupIdDao();

            // Neither builder is given a where clause, so its delete removes every row of its
            // table.
            DeleteBuilder<PopularSymbolData, String> deletePopularSymbolBuilder =
                    pSymbolDataDao.deleteBuilder();

            DeleteBuilder<PopularGroupIdData, String> deletePopularGroupBuilder =
                    pGroupDataDao.deleteBuilder();

            // Popular lists are replaced as a whole
            deletePopularSymbolBuilder.delete();
            deletePopularGroupBuilder.delete();

            // Each element may carry a list of symbols, a list of group ids, both or neither; a
            // null list is skipped.
            Stream.of(result.getData()).forEach(data -> {
                if (data.getSymbols() != null) {
                    Stream.of(data.getSymbols()).forEach(pd -> {
                        try {
                            LxLog.e("qa dictionary in popular", pd.getSymbols());
                            // createOrUpdate inserts the entry or updates the row with the same
                            // ORMLite id, so an entry repeated across elements ends up as one row.
                            pSymbolDataDao.createOrUpdate(pd);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    });
                }

                if (data.getGroupId() != null) {
                    Stream.of(data.getGroupId()).forEach(pd -> {
                        try {
                            LxLog.e("qa dictionary in group id", pd.getGroupId());
                            pGroupDataDao.createOrUpdate(pd);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    });
                }
            });
            // Releases iterators the DAOs may have left open before the new version is recorded.
            pGroupDataDao.closeLastIterator();
            pSymbolDataDao.closeLastIterator();
            // If the initial deletes throw, project exits before this line and the stored UID
            // keeps its old value.
            PrefUtils.getDictPref().getPopularUID().put(result.getUID());
            LxLog.d("loadingdb ", "popular writing in db during " + (System.currentTimeMillis() - start));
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
