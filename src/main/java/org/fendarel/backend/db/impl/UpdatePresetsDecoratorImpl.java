/*
 * Replaces every stored preset with the presets in a downloaded result. project clears the presets
 * table, writes each item's int values as a text form, saves each item, and then records the
 * result's UID in preferences. attachLoader and utils hand off to the shared DictsDbDecorator$
 * helpers.
 */
package org.fendarel.backend.db.impl;

import com.annimon.stream.Stream;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.Arrays;

import org.fendarel.backend.db.DictsDbDecorator;
import org.fendarel.backend.db.DictsDbDecorator$;
import org.fendarel.backend.db.Utils;
import org.fendarel.backend.service.DictionariesApi;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.domain.model.terminal.presets.PresetsData;
import org.fendarel.libertex.domain.model.terminal.presets.PresetsInvestData;

class UpdatePresetsDecoratorImpl<Data extends PresetsInvestData> implements DictsDbDecorator<Data> {

    @Override
    public void project(Data result, String infoUID) throws SQLException {
        if (result != null) {
            long start = System.currentTimeMillis();
            final Dao<PresetsData, String> presetsDataDao = DatabaseManager.getInstance().getHelper().getPresetsDao();
            DeleteBuilder<PresetsData, String> deleteBuilder = presetsDataDao.deleteBuilder();
            // A delete builder with no where clause removes every row, so presets that are missing
            // from the new result do not survive.
            deleteBuilder.delete();

            Stream.of(result.getData()).forEach(pd -> {
                try {
                    // The int values are kept as text in their printed form, so {10, 50, 100}
                    // becomes "[10, 50, 100]".
                    String values = Arrays.toString(pd.getIntValues());
                    pd.setSeekBarValues(values);
                    presetsDataDao.createOrUpdate(pd);
                } catch (SQLException e) {
                    // A failed save is only printed, so the loop moves on to the next preset and
                    // the UID below is still stored.
                    e.printStackTrace();
                }
            });
            presetsDataDao.closeLastIterator();
            // This is reached only when result is non-null and the table clear did not throw.
            PrefUtils.getDictPref().getPresetsUID().put(result.getUID());

            LxLog.d("loadingdb ", "presets writing in db during " + (System.currentTimeMillis() - start));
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
