/*
 * Replaces the stored feature-id rows with the ids carried in a fetched feature dictionary, then
 * saves that dictionary's UID in preferences. project clears the whole FeatureId table first and
 * then writes one row per id found in each data entry. Loader attachment and utilities are handed
 * to the static helpers in DictsDbDecorator$.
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
import org.fendarel.libertex.domain.model.terminal.feature.Feature;
import org.fendarel.libertex.domain.model.terminal.feature.FeatureId;

class UpdateFeatureDecoratorImpl<Data extends Feature> implements DictsDbDecorator<Data> {

    @Override
    @SuppressWarnings("unchecked")
    public void project(Data result, String infoUID) throws SQLException {
        // A null result leaves both the table and the saved UID unchanged.
        if (result != null) {
            long startTime = System.currentTimeMillis();
            Dao<FeatureId, String> featureDataDao = DatabaseManager.getInstance().getHelper().getFeatureDao();
            DeleteBuilder<FeatureId, String> deleteFeatureBuilder = featureDataDao.deleteBuilder();
            // Clearing every row before writing means ids absent from the new result do not
            // survive.
            deleteFeatureBuilder.delete();
            Stream.of(result.getData())
                    .forEach(data -> {
                        // Entries without an id list contribute no rows.
                        if (data.getListFeatureId() != null) {
                            for (int pd : data.getListFeatureId()) {
                                // A failure on one id is printed and the loop moves on to the next
                                // id, so the table can end up holding only some ids.
                                try
                                {
                                    LxLog.e("qa dictionary in feature",String.valueOf(pd));
                                    FeatureId id = new FeatureId();
                                    id.setFeatureId(pd);
                                    featureDataDao.createOrUpdate(id);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
            featureDataDao.closeLastIterator();
            try {
                // A NullPointerException from this call chain is caught, so the UID is then not
                // saved while the rows stay written.
                PrefUtils.getDictPref().getFeaturedUID().put(result.getInfo().getUID());
            }
            catch (NullPointerException tr){
            }
            // Elapsed milliseconds cover the delete, all writes and the preference update.
            long fullTime = System.currentTimeMillis() - startTime;
            LxLog.d("loadingdb ", "feature  writing in db during " + fullTime);
        }
    }

    @Override
    public DictsDbDecorator attachLoader(DictionariesApi api) {
        // The decorator passes itself so the shared helper can wrap it with the given API.
        return DictsDbDecorator$.attachLoader(this, api);
    }

    @Override
    public Utils utils() {
        return DictsDbDecorator$.utils(this);
    }
}
