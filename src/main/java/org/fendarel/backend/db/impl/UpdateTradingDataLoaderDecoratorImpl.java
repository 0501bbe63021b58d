/*
 * Writes a downloaded trading-data dictionary into the local SQLite database, and does nothing
 * when the stored UID already matches the payload's. One transaction upserts every instrument into
 * trading_data, its offer into offer and its stop-out bands into stopoutlevel, and refreshes the
 * matching trading rows. Afterwards the ORMLite DAOs read back all stored hashCode values, pass
 * them with listTd to utils().deleteOldData, and delete each value it returns. The new UID is
 * saved only after both phases, so an exception that escapes leaves the old UID in place and the
 * next call writes again.
 */
package org.fendarel.backend.db.impl;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.annimon.stream.Stream;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.math.BigDecimal;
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
import org.fendarel.libertex.domain.model.terminal.rating.Offer;
import org.fendarel.libertex.domain.model.terminal.rating.RatingTradingData;
import org.fendarel.libertex.domain.model.terminal.rating.StopOutLevels;
import org.fendarel.libertex.domain.model.terminal.rating.Trading;
import org.fendarel.libertex.domain.model.terminal.rating.TradingData;

/**
 * Generic over any RatingTradingData payload and holds no fields, so each call works only from its
 * arguments, preferences and the shared DatabaseManager helper.
 */
public class UpdateTradingDataLoaderDecoratorImpl<Data extends RatingTradingData>
        implements DictsDbDecorator<Data> {

    @Override
    public void project(Data data, String UID) throws SQLException {
        // UID of the last trading data written; an empty string means nothing has been written
        // yet, and a value equal to the payload's UID makes the whole call a no-op.
        String tduid = PrefUtils.getDictPref().getTradingDataUID().get();
        if (data != null && (tduid.equals("") || !tduid.equals(data.getInfo().getUID()))) {
            if (data != null) {
                long start = System.currentTimeMillis();
                ArrayList<String> listTd = new ArrayList<>();
                SQLiteDatabase database = DatabaseManager.getInstance().getHelper().getWritableDatabase();
                // These four ContentValues are reused for every item rather than allocated per
                // item, so an optional column must be removed when absent or the previous item's
                // value would be written again.
                ContentValues cvOffer = new ContentValues();
                ContentValues cvTradingData = new ContentValues();
                ContentValues cvCreate = new ContentValues();
                ContentValues cvStopLevelOut = new ContentValues();
                // setTransactionSuccessful is reached only if every item is written, so an
                // exception from any item makes endTransaction in the finally block roll back all
                // inserts and updates of this call.
                database.beginTransaction();
                try {
                TradingData[] dictListData = data.getData();
                Stream.of(dictListData)
                        .forEach(dictRatingListData -> {
                            if (dictRatingListData.getOffer() != null) {
                                cvOffer.put("id", dictRatingListData.getOffer().getId());
                                cvOffer.put("num", dictRatingListData.getOffer().getNum());
                                cvOffer.put("minAmount", dictRatingListData.getOffer().getMinAmount().toString());
                                cvOffer.put("typeStr", dictRatingListData.getOffer().getTypeStr());
                                if (dictRatingListData.getOffer().getFeeGV() != null) {
                                    cvOffer.put("feeGV", dictRatingListData.getOffer().getFeeGV().toString());
                                } else {
                                    // Example: if the previous item's offer had feeGV and this one
                                    // has none, removing the key keeps the old fee out of this
                                    // offer row.
                                    cvOffer.remove("feeGV");
                                }
                                if (dictRatingListData.getOffer().getFeeCF() != null) {
                                    cvOffer.put("feeCF", dictRatingListData.getOffer().getFeeCF().toString());
                                } else {
                                    cvOffer.remove("feeCF");
                                }
                                // CONFLICT_REPLACE turns the insert into an upsert: a row that
                                // clashes on a unique or primary key is deleted and this one
                                // inserted in its place.
                                database.insertWithOnConflict("offer", null, cvOffer, SQLiteDatabase.CONFLICT_REPLACE);
                            }
                            cvTradingData.put("alias", dictRatingListData.getAlias());
                            // The symbol's String.hashCode links the tables: it goes into
                            // trading_data.hashCode, into each stopoutlevel row and, as
                            // tradingData_id, into the trading row; symbol "AB" gives 65*31+66 =
                            // 2081.
                            int hashcode = dictRatingListData.getSymbol().hashCode();
                            cvTradingData.put("hashCode", hashcode);
                            if (dictRatingListData.getOffer() != null) {
                                cvTradingData.put("Offer_id", dictRatingListData.getOffer().getId());
                            } else {
                                cvTradingData.remove("Offer_id");
                            }
                            if (dictRatingListData.getStopOutLevels() != null) {
                                // Each band becomes one stopoutlevel row carrying the instrument's
                                // hash; all four keys are set on every pass, so reusing
                                // cvStopLevelOut carries nothing over.
                                for (StopOutLevels stopOutLevels : dictRatingListData.getStopOutLevels()) {
                                    cvStopLevelOut.put("startFrom", stopOutLevels.getFrom().toString());
                                    cvStopLevelOut.put("startTo", stopOutLevels.getTo().toString());
                                    cvStopLevelOut.put("StopOutLevel", stopOutLevels.getStopOutLevel().toString());
                                    cvStopLevelOut.put("hashCode", hashcode);
                                    database.insertWithOnConflict("stopoutlevel", null, cvStopLevelOut, SQLiteDatabase.CONFLICT_REPLACE);
                                }
                            }
                            if (dictRatingListData.getCreatedAt() != null) {
                                cvTradingData.put("createdAt", dictRatingListData.getCreatedAt());
                            } else {
                                cvTradingData.remove("createdAt");
                            }
                            cvTradingData.put("inRating", dictRatingListData.isInRating());
                            // inRating is written both to trading_data and, through cvCreate, to
                            // the trading row updated at the end of this item.
                            cvCreate.put("inRating", dictRatingListData.isInRating());
                            if (dictRatingListData.getLimitRateDistance() != null) {
                                cvTradingData.put("limitRateDistance", dictRatingListData.getLimitRateDistance().toString());
                            } else {
                                // Missing distances and tick size are stored as the text "0"
                                // instead of being left out, so these columns always hold this
                                // item's value.
                                cvTradingData.put("limitRateDistance", BigDecimal.ZERO.toString());
                            }
                            if (dictRatingListData.getDefaultSLTPDistance() != null) {
                                cvTradingData.put("defaultSLTPDistance", dictRatingListData.getDefaultSLTPDistance().toString());
                            } else {
                                cvTradingData.put("defaultSLTPDistance", BigDecimal.ZERO.toString());
                            }
                            if (dictRatingListData.getTickSize() != null) {
                                cvTradingData.put("tickSize", dictRatingListData.getTickSize().toString());
                            } else {
                                cvTradingData.put("tickSize", BigDecimal.ZERO.toString());
                            }
                            cvTradingData.put("type", dictRatingListData.getType());
                            cvTradingData.put("symbol", dictRatingListData.getSymbol());
                            // These getters, and getMult below, are dereferenced with no null
                            // check, so an item lacking any of them throws and the whole
                            // transaction is rolled back.
                            cvTradingData.put("swapCostsSellPerc", dictRatingListData.getSwapCostsSellPerc().toString());
                            cvTradingData.put("swapCostsBuyPerc", dictRatingListData.getSwapCostsBuyPerc().toString());
                            cvTradingData.put("swapCostsSell", dictRatingListData.getSwapCostsSell().toString());
                            cvTradingData.put("swapCostsBuy", dictRatingListData.getSwapCostsBuy().toString());
                            // Arrays are flattened with Arrays.toString; a three-element array of
                            // 1, 5 and 10 is stored as the text "[1, 5, 10]".
                            cvTradingData.put("multValues", Arrays.toString(dictRatingListData.getMult().getValues()));
                            cvTradingData.put("minLimitCoef", dictRatingListData.getMinLimitCoef().toString());
                            cvTradingData.put("multDescriptions", Arrays.toString(dictRatingListData.getMult().getDescriptions()));
                            cvTradingData.put("multDefaults", dictRatingListData.getMult().getDefaults());
                            cvTradingData.put("fixComm", dictRatingListData.getFixComm());
                            cvTradingData.put("fixCommPerc", dictRatingListData.getFixCommPerc());
                            cvTradingData.put("numDigit", dictRatingListData.getNumDigit());
                            cvTradingData.put("sortId", dictRatingListData.getSortId());
                            cvTradingData.put("subGroupId", dictRatingListData.getSubGroupId());
                            cvTradingData.put("groupId", dictRatingListData.getGroupId());
                            cvTradingData.put("methodOpenComm", dictRatingListData.getMethodOpenComm());
                            cvTradingData.put("exchangeId", dictRatingListData.getExchangeId());
                            database.insertWithOnConflict("trading_data", null, cvTradingData, SQLiteDatabase.CONFLICT_REPLACE);
                            // listTd gathers getHashCode() of every item written; after the
                            // transaction it is compared against the hashCode column to choose the
                            // rows to delete.
                            listTd.add(String.valueOf(dictRatingListData.getHashCode()));
                            String where = "symbol = ?";
                            cvCreate.put("tradingData_id", dictRatingListData.getSymbol().hashCode());
                            if (dictRatingListData.getOffer() != null) {
                                cvCreate.put("hasOffer", 1);
                            } else {
                                cvCreate.put("hasOffer", 0);
                            }
                            // Only existing trading rows with this symbol change; if none match,
                            // the update affects zero rows and no trading row is created.
                            database.update("trading", cvCreate, where, new String[]{dictRatingListData.getSymbol()});
                        });
                database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                Dao<Trading, String> tradingDao = DatabaseManager.getInstance().getHelper().getTradingDao();
                Dao<TradingData, String> tradingDataDаo = DatabaseManager.getInstance().getHelper().getTradingDataDao();
                Dao<Offer, String> offerDaо = DatabaseManager.getInstance().getHelper().getOfferDao();
                // Runs after the commit, so the query returns the rows just written together with
                // any left from earlier loads.
                GenericRawResults<String[]> rawResults = tradingDataDаo.queryRaw("select hashCode from trading_data");
                List<String[]> results = rawResults.getResults();
                List<String> list = utils().deleteOldData(listTd, results);
                // One DeleteBuilder serves every value: each pass sets where hashCode equals the
                // value and deletes the matching trading_data rows.
                DeleteBuilder<TradingData, String> deleteBuilder = tradingDataDаo.deleteBuilder();
                if (!list.isEmpty()) {
                    Stream.of(list)
                            .forEach(hashCode -> {
                                try {
                                    deleteBuilder.where().eq("hashCode", hashCode);
                                    deleteBuilder.delete();
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            });
                }
                // Closes any iterator still open on each of the three DAOs once the raw query and
                // deletes are done.
                tradingDataDаo.closeLastIterator();
                tradingDao.closeLastIterator();
                offerDaо.closeLastIterator();
                // Saving the UID last means a later call with the same payload UID is stopped by
                // the check at the top.
                PrefUtils.getDictPref().getTradingDataUID().put(data.getInfo().getUID());
                // The elapsed milliseconds cover both the transaction and the deletion phase.
                LxLog.d("loadingdb ", "clear trading data writing in db during " + (System.currentTimeMillis() - start));
            }
        }
    }

    @Override
    public DictsDbDecorator attachLoader(DictionariesApi dictionariesApi) {
        // Delegates to the static helper in DictsDbDecorator$, passing this decorator and the
        // given API.
        return DictsDbDecorator$.attachLoader(this, dictionariesApi);
    }

    @Override
    public Utils utils() {
        // Delegates to the static helper in DictsDbDecorator$; the result supplies deleteOldData
        // used by project.
        return DictsDbDecorator$.utils(this);
    }


}
