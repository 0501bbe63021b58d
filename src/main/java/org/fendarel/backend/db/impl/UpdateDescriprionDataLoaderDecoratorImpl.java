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
import org.fendarel.libertex.domain.model.terminal.rating.DescriptionData;
import org.fendarel.libertex.domain.model.terminal.rating.ProfitabilityDesc;
import org.fendarel.libertex.domain.model.terminal.rating.RatingDescriptionData;
import org.fendarel.libertex.domain.model.terminal.rating.Trading;

/**
 * Rewrites the rating description tables from a server result, but only when its info UID differs
 * from the one saved by the last successful run.
 */
public class UpdateDescriprionDataLoaderDecoratorImpl<Data extends RatingDescriptionData> implements DictsDbDecorator<Data> {


    private Dao<Trading, String> tradingDao;
    private Dao<DescriptionData, String> descriptionDataDao;
    private Dao<ProfitabilityDesc, String> profitabilityDao;

    @Override
    @SuppressWarnings("unchecked")
    public void project(Data result, String infoUID) throws SQLException {
        String savedUID = PrefUtils.getDictPref().getDescriptionUID().get();
        if (result != null) {
            // An empty saved UID means nothing has been stored yet. The new UID is saved only at
            // the end, so an exception before that leaves the old UID and the next call repeats
            // the rewrite.
            if (savedUID.equals("") || !savedUID.equals(result.getInfo().getUID())) {
                long startTime = System.currentTimeMillis();
                SQLiteDatabase db = DatabaseManager.getInstance().getHelper().getWritableDatabase();
                ArrayList<String> idFromServer = new ArrayList<>();
                tradingDao = DatabaseManager.getInstance().getHelper().getTradingDao();
                descriptionDataDao = DatabaseManager.getInstance().getHelper().getDescriptionDao();
                profitabilityDao = DatabaseManager.getInstance().getHelper().getProfitabilityDescDao();

                // All profitability rows are deleted before the loop, outside the transaction, and
                // then rebuilt from each item's list.
                DeleteBuilder<ProfitabilityDesc, String> deleteBilder = profitabilityDao.deleteBuilder();
                deleteBilder.delete();
                db.beginTransaction();
                try {

                // Both ContentValues are reused for every item. The optional keys are removed when
                // null so a previous item's value is not written into this row.
                ContentValues cvDescription = new ContentValues();
                ContentValues cvTrading = new ContentValues();

                Stream.of(result.getData()).forEach(dd -> {

                    // The symbol's hashCode is the row key, and the same value links the trading
                    // row to it.
                    cvDescription.put("hashCode", dd.getSymbol().hashCode());
                    cvDescription.put("symbol", dd.getSymbol());
                    cvDescription.put("shortDescription", dd.getShortDescription());
                    if (dd.getLabel() != null) {
                        cvDescription.put("label", dd.getLabel());
                    } else {
                        cvDescription.remove("label");
                    }
                    if (dd.getVideoLink() != null) {
                        cvDescription.put("videoLink", dd.getVideoLink());
                    } else {
                        cvDescription.remove("videoLink");
                    }
                    if (dd.getFullDescription() != null) {
                        cvDescription.put("fullDescription", dd.getFullDescription());
                    } else {
                        cvDescription.remove("fullDescription");
                    }
                    if (dd.getProfitabilities() != null) {
                        Stream.of(dd.getProfitabilities()).forEach(p ->
                        {
                            try {
                                // Each profitability row is tagged with its item's symbol. A
                                // failed save is printed and the loop goes on.
                                p.setSymbol(dd.getSymbol());
                                profitabilityDao.createOrUpdate(p);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        });
                    }


                    // CONFLICT_REPLACE overwrites an existing row with the same key instead of
                    // failing.
                    db.insertWithOnConflict("description_data", null, cvDescription, SQLiteDatabase.CONFLICT_REPLACE);

                    cvTrading.put("descriptionData_id", dd.getSymbol().hashCode());

                    String strFilter = "symbol = ?";
                    // Only trading rows with this symbol are linked. If there is no such row,
                    // nothing changes.
                    db.update("trading", cvTrading, strFilter, new String[]{dd.getSymbol()});

                    // These server ids are compared with the stored hashCodes to find rows to
                    // delete.
                    idFromServer.add(String.valueOf(dd.getHashCode()));
                });

                // The transaction covers only the description inserts and the trading updates.
                db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }

                GenericRawResults<String[]> rawResults = descriptionDataDao.queryRaw("select hashCode from description_data");

                List<String[]> results = rawResults.getResults();
                ArrayList<String> deleteIds = utils().deleteOldData(idFromServer, results);
                DeleteBuilder<DescriptionData, String> deleteDescBuilder = descriptionDataDao.deleteBuilder();
                if (!deleteIds.isEmpty()) {
                    Stream.of(deleteIds)
                            .forEach(id -> {
                                try {
                                    // One delete per id. A failure is printed and the remaining
                                    // ids are still tried.
                                    deleteDescBuilder.where().eq("hashCode", id);
                                    deleteDescBuilder.delete();
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            });
                }

                tradingDao.closeLastIterator();
                descriptionDataDao.closeLastIterator();
                profitabilityDao.closeLastIterator();
                // Saving the UID makes later calls with the same result skip the rewrite.
                PrefUtils.getDictPref().getDescriptionUID().put(result.getInfo().getUID());
                long fullTime = System.currentTimeMillis() - startTime;
                LxLog.d("loadingdb ", "desciption data writing in db during " + fullTime);
            }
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
