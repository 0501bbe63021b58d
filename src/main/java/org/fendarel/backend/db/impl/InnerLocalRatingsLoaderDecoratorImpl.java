/*
 * Copies rating dictionaries read through IOProvider into the SQLite database: manager entries,
 * trading instruments and their descriptions, along with their offers and profitability rows.
 * project runs three loaders in a fixed order, and each loader acts only when its UID preference
 * is empty. Each loader reads its data, upserts rows in one raw SQLiteDatabase transaction, then
 * uses the bound ORMLite DAOs to find and delete rows whose hashCode was not in the new data. Rows
 * are keyed by the String hash of the instrument symbol, and that key also links them from the
 * managers and trading tables. All bind methods must be called before project, because the loaders
 * use the DAOs without null checks.
 */
package org.fendarel.backend.db.impl;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.annimon.stream.Stream;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.fendarel.backend.db.DictsDbDecorator;
import org.fendarel.backend.db.DictsDbDecorator$;
import org.fendarel.backend.db.Utils;
import org.fendarel.backend.persistence.providers.IOProvider;
import org.fendarel.backend.service.DictionariesApi;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.domain.model.terminal.rating.DescriptionData;
import org.fendarel.libertex.domain.model.terminal.rating.ManagerData;
import org.fendarel.libertex.domain.model.terminal.rating.Managers;
import org.fendarel.libertex.domain.model.terminal.rating.Offer;
import org.fendarel.libertex.domain.model.terminal.rating.ProfitabilityDesc;
import org.fendarel.libertex.domain.model.terminal.rating.RatingData;
import org.fendarel.libertex.domain.model.terminal.rating.RatingDescriptionData;
import org.fendarel.libertex.domain.model.terminal.rating.RatingManagerData;
import org.fendarel.libertex.domain.model.terminal.rating.RatingTradingData;
import org.fendarel.libertex.domain.model.terminal.rating.Trading;
import org.fendarel.libertex.domain.model.terminal.rating.TradingData;

/**
 * Gets its DAOs through the package-private bind methods rather than a constructor, so it is
 * usable only after its owner has bound them. The Data type parameter only satisfies the decorator
 * interface, since project never reads or writes its result argument.
 */
final class InnerLocalRatingsLoaderDecoratorImpl<Data extends RatingData> implements DictsDbDecorator<Data> {

    /**
     * ORMLite DAOs supplied by the bind methods. The loaders use them for hashCode queries,
     * deletions, profitability writes and closeLastIterator, while bulk inserts go through the raw
     * database instead.
     */
    private Dao<Offer, String> mBindOffer;

    private Dao<Managers, String> mBindManagers;

    private Dao<ManagerData, String> mBindManagerData;

    private Dao<Trading, String> mBindTradings;

    private Dao<TradingData, String> mBindTradingData;

    private Dao<DescriptionData, String> mBindDescription;

    private Dao<ProfitabilityDesc, String> mBindProfitability;

    /**
     * Source of the rating data; project calls init on it before any loader reads from it.
     */
    protected IOProvider mIOProvider = new IOProvider();

    protected ProjectionDbProvider mDbProvider = new ProjectionDbProvider();

    /**
     * Each bind method only stores the DAO with no check, so a null or skipped binding fails later
     * with a NullPointerException in the loader that uses it.
     */
    void bindOffer(Dao<Offer, String> offers) {
        mBindOffer = offers;
    }

    void bindManagers(Dao<Managers, String> offers) {
        mBindManagers = offers;
    }

    void bindManagerData(Dao<ManagerData, String> offers) {
        mBindManagerData = offers;
    }

    void bindTrading(Dao<Trading, String> offers) {
        mBindTradings = offers;
    }

    void bindTradingData(Dao<TradingData, String> offers) {
        mBindTradingData = offers;
    }

    void bindDescription(Dao<DescriptionData, String> offers) {
        mBindDescription = offers;
    }

    void bindProfitability(Dao<ProfitabilityDesc, String> offers) {
        mBindProfitability = offers;
    }

    /**
     * Ignores the given API and returns this same instance, so call chaining works but no loader
     * is attached here.
     */
    @Override
    public final DictsDbDecorator<Data> attachLoader(DictionariesApi loaderApi) {
        return this;
    }

    /**
     * Ignores both arguments and acts only on the database. The three loaders share one try block,
     * so an SQLException from the manager loader also skips the trading and description loaders.
     * That exception is logged rather than rethrown, while unchecked exceptions reach the caller.
     */
    @Override
    public void project(Data result, String infoUID) {
        mIOProvider.init();
        try {
            loadManagerData();
            loadTradingData();
            loadDescriptionData();
        } catch (SQLException ignore) {
            LxLog.e(Log.getStackTraceString(ignore));
        }
    }

    /**
     * Reads manager ratings and writes offer, manager_data and managers rows. The method does
     * nothing when the stored manager data UID is not empty. When the read throws, the error is
     * printed, data stays null and nothing is written.
     */
    private void loadManagerData() throws SQLException {

        String local = PrefUtils.getDictPref().getManagerDataUID().get();

        if (local.equals("")) {

            LxLog.e("qa dictionary", "local manager");

            // Start time for the elapsed-milliseconds log at the end, which is written even when
            // no data was read.
            long start = System.currentTimeMillis();

            RatingManagerData data = null;

            try {
                data = mIOProvider.readManagerRatingData();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (data != null) {

                // Inserts and updates go straight to the helper's writable database; the DAOs are
                // used only after this transaction ends.
                SQLiteDatabase database = DatabaseManager.getInstance().getHelper().getWritableDatabase();

                // These ContentValues are reused for every item, so each optional column must be
                // either set or explicitly removed per item. Otherwise a value from the previous
                // item carries over; for example, an item with a null img would be stored with the
                // prior item's image.
                ContentValues cvManager = new ContentValues();
                ContentValues cvOffer = new ContentValues();
                ContentValues cvManagerData = new ContentValues();

                // Collects the String form of each written row's hashCode; these are the ids the
                // cleanup after the transaction keeps.
                ArrayList<String> idFromServer = new ArrayList<>();

                // All rows commit together. If any exception escapes the forEach,
                // setTransactionSuccessful is skipped and endTransaction rolls back every insert
                // and update of this batch.
                database.beginTransaction();

                try {
                    Stream.of(data.getData())
                            .forEach(md -> {

                                // The row key is the Java String hash of the symbol as received.
                                // For example, "AB" gives 65 * 31 + 66 = 2081. It is taken before
                                // quotes are stripped further down.
                                int hashCode = md.getSymbol().hashCode();

                                if (md.getOffer() != null) {//check for null offers

                                    cvOffer.put("id", md.getOffer().getId());
                                    cvOffer.put("num", md.getOffer().getNum());
                                    // minAmount is converted with toString without a check, so it
                                    // must be non-null whenever an offer is present; only the two
                                    // fee columns are optional.
                                    cvOffer.put("minAmount", md.getOffer().getMinAmount().toString());
                                    cvOffer.put("typeStr", md.getOffer().getTypeStr());

                                    if (md.getOffer().getFeeGV() != null) {
                                        cvOffer.put("feeGV", md.getOffer().getFeeGV().toString());
                                    } else {
                                        cvOffer.remove("feeGV");
                                    }

                                    if (md.getOffer().getFeeCF() != null) {
                                        cvOffer.put("feeCF", md.getOffer().getFeeCF().toString());
                                    } else {
                                        cvOffer.remove("feeCF");
                                    }

                                    // CONFLICT_REPLACE overwrites an existing offer row with the
                                    // same key, so an offer shared by several items is rewritten
                                    // once per item.
                                    SQLiteInstrumentation.insertWithOnConflict(database, "offer", null, cvOffer, SQLiteDatabase.CONFLICT_REPLACE);

                                }

                                // When there is no offer, Offer_id is left out of the insert so
                                // the previous item's offer id is not reused.
                                if (md.getOffer() != null) {
                                    cvManagerData.put("Offer_id", md.getOffer().getId());
                                } else {
                                    cvManagerData.remove("Offer_id");
                                }

                                cvManagerData.put("alias", md.getAlias());
                                cvManagerData.put("createdAt", md.getCreatedAt());
                                cvManagerData.put("symbol", md.getSymbol());
                                if (md.getImg() != null) {
                                    cvManagerData.put("img", md.getImg());
                                } else {
                                    cvManagerData.remove("img");
                                }
                                if (md.getImgPreview() != null) {
                                    cvManagerData.put("imgPreview", md.getImgPreview());
                                } else {
                                    cvManagerData.remove("imgPreview");
                                }
                                // Missing distances and tick size are stored as the text "0"
                                // rather than omitted, unlike the optional image columns.
                                if (md.getLimitRateDistance() != null) {
                                    cvManagerData.put("limitRateDistance", md.getLimitRateDistance().toString());
                                } else {
                                    cvManagerData.put("limitRateDistance", BigDecimal.ZERO.toString());
                                }
                                if (md.getDefaultSLTPDistance() != null) {
                                    cvManagerData.put("defaultSLTPDistance", md.getDefaultSLTPDistance().toString());
                                } else {
                                    cvManagerData.put("defaultSLTPDistance", BigDecimal.ZERO.toString());
                                }
                                if (md.getTickSize() != null) {
                                    cvManagerData.put("tickSize", md.getTickSize().toString());
                                } else {
                                    cvManagerData.put("tickSize", BigDecimal.ZERO.toString());
                                }
                                // Arrays.toString stores the arrays as text; for example, values
                                // {1, 5, 10} become "[1, 5, 10]". getMult and getMinLimitCoef are
                                // dereferenced without null checks, so a null in either throws out
                                // of the loop and rolls back the whole batch.
                                cvManagerData.put("multValues", Arrays.toString(md.getMult().getValues()));
                                cvManagerData.put("minLimitCoef", md.getMinLimitCoef().toString());
                                cvManagerData.put("multDescriptions", Arrays.toString(md.getMult().getDescriptions()));
                                cvManagerData.put("multDefaults", md.getMult().getDefaults());
                                cvManagerData.put("managerId", md.getManagerId());
                                cvManagerData.put("numDigit", md.getNumDigit());
                                // The same symbol hash is stored here as hashCode and below as
                                // managerData_id in managers, which is how a managers row refers
                                // to its manager_data row.
                                cvManagerData.put("hashCode", hashCode);
                                cvManagerData.put("inRating", md.isInRating());

                                // Every key in cvManager is overwritten for each item, so unlike
                                // the other two ContentValues it needs no removals.
                                cvManager.put("inRating", md.isInRating());

                                SQLiteInstrumentation.insertWithOnConflict(database, "manager_data", null, cvManagerData, SQLiteDatabase.CONFLICT_REPLACE);

                                cvManager.put("managerData_id", md.getSymbol().hashCode());

                                if (md.getOffer() != null) {
                                    cvManager.put("hasOffer", 1);
                                } else {
                                    cvManager.put("hasOffer", 0);
                                }

                                // Quotes are stripped from the model's symbol only after
                                // manager_data was written. manager_data therefore keeps the
                                // original symbol and hash, while the managers lookup uses the
                                // stripped text; for example, "A'B" is matched as "AB". The model
                                // object is changed in place.
                                md.setSymbol(md.getSymbol().replaceAll("\'", ""));

                                String s = "symbol = ?";
                                // This is an update, not an insert. Only managers rows already
                                // present with this symbol receive the flags and link; a symbol
                                // with no matching row changes nothing.
                                SQLiteInstrumentation.update(database, "managers", cvManager, s, new String[]{md.getSymbol()});

                                idFromServer.add(String.valueOf(hashCode));

                            });
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }

                // Runs after the commit, so the query sees the rows just written as well as older
                // ones. Each result row is a String array holding one hashCode.
                final GenericRawResults<String[]> rawResults = mBindManagerData.queryRaw("select hashCode from " + "manager_data");

                List<String[]> results = rawResults.getResults();

                // rows stored locally but absent from the loaded data
                ArrayList<String> deleteIds = utils().deleteOldData(idFromServer, results);

                // One builder serves every id: each pass sets the hashCode condition and issues
                // its own DELETE. A failed delete is printed, and the remaining ids are still
                // processed.
                final DeleteBuilder<ManagerData, String> deleteBuilder = mBindManagerData.deleteBuilder();

                if (!deleteIds.isEmpty()) {

                    Stream.of(deleteIds)
                            .forEach(it -> {
                                try {
                                    deleteBuilder.where().eq("hashCode", it);
                                    deleteBuilder.delete();
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            });
                }

                // Releases the last iterator left open on each of these DAOs.
                mBindManagerData.closeLastIterator();
                mBindManagers.closeLastIterator();
                mBindOffer.closeLastIterator();
            }

            LxLog.d("loadingdb ", "manager data writing in db during " + (System.currentTimeMillis() - start));
        }
    }

    /**
     * Follows the manager loader's pattern for trading instruments, writing the offer and
     * trading_data tables and updating trading. It is guarded by the trading data UID preference.
     */
    private void loadTradingData() throws SQLException {

        String local = PrefUtils.getDictPref().getTradingDataUID().get();

        if (local.equals("")) {

            long start = System.currentTimeMillis();

            LxLog.e("qa dictionary", "local trade");

            RatingTradingData data = null;

            try {
                data = mIOProvider.readTradingRatingData();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (data != null) {

                ArrayList<String> idFromServer = new ArrayList<>();

                SQLiteDatabase database = DatabaseManager.getInstance().getHelper().getWritableDatabase();

                ContentValues cvOffer = new ContentValues();
                ContentValues cvTradingData = new ContentValues();
                ContentValues cvTrading = new ContentValues();

                database.beginTransaction();

                try {
                    Stream.of(data.getData())
                            .forEach(td -> {

                                if (td.getOffer() != null) {

                                    cvOffer.put("id", td.getOffer().getId());
                                    cvOffer.put("num", td.getOffer().getNum());
                                    cvOffer.put("minAmount", td.getOffer().getMinAmount().toString());
                                    cvOffer.put("typeStr", td.getOffer().getTypeStr());

                                    if (td.getOffer().getFeeGV() != null) {
                                        cvOffer.put("feeGV", td.getOffer().getFeeGV().toString());
                                    } else {
                                        cvOffer.remove("feeGV");
                                    }

                                    if (td.getOffer().getFeeCF() != null) {
                                        cvOffer.put("feeCF", td.getOffer().getFeeCF().toString());
                                    } else {
                                        cvOffer.remove("feeCF");
                                    }

                                    SQLiteInstrumentation.insertWithOnConflict(database, "offer", null, cvOffer, SQLiteDatabase.CONFLICT_REPLACE);

                                }

                                // The hashCode column is again the symbol's String hash, and the
                                // same value becomes tradingData_id on the trading row below.
                                cvTradingData.put("alias", td.getAlias());
                                cvTradingData.put("hashCode", td.getSymbol().hashCode());

                                cvTradingData.put("inRating", td.isInRating());
                                cvTrading.put("inRating", td.isInRating());

                                if (td.getOffer() != null) {
                                    cvTradingData.put("Offer_id", td.getOffer().getId());
                                } else {
                                    cvTradingData.remove("Offer_id");
                                }

                                // createdAt is optional here, unlike in manager_data, where it is
                                // always put.
                                if (td.getCreatedAt() != null) {
                                    cvTradingData.put("createdAt", td.getCreatedAt());
                                } else {
                                    cvTradingData.remove("createdAt");
                                }

                                if (td.getLimitRateDistance() != null) {
                                    cvTradingData.put("limitRateDistance", td.getLimitRateDistance().toString());
                                } else {
                                    cvTradingData.put("limitRateDistance", BigDecimal.ZERO.toString());
                                }
                                if (td.getDefaultSLTPDistance() != null) {
                                    cvTradingData.put("defaultSLTPDistance", td.getDefaultSLTPDistance().toString());
                                } else {
                                    cvTradingData.put("defaultSLTPDistance", BigDecimal.ZERO.toString());
                                }
                                if (td.getTickSize() != null) {
                                    cvTradingData.put("tickSize", td.getTickSize().toString());
                                } else {
                                    cvTradingData.put("tickSize", BigDecimal.ZERO.toString());
                                }

                                cvTradingData.put("type", td.getType());
                                cvTradingData.put("symbol", td.getSymbol());

                                // The four swap costs, minLimitCoef and getMult have no null
                                // checks. A null in any of them throws out of the loop and rolls
                                // back the batch.
                                cvTradingData.put("swapCostsSellPerc", td.getSwapCostsSellPerc().toString());
                                cvTradingData.put("swapCostsBuyPerc", td.getSwapCostsBuyPerc().toString());
                                cvTradingData.put("swapCostsSell", td.getSwapCostsSell().toString());
                                cvTradingData.put("swapCostsBuy", td.getSwapCostsBuy().toString());
                                cvTradingData.put("multValues", Arrays.toString(td.getMult().getValues()));
                                cvTradingData.put("minLimitCoef", td.getMinLimitCoef().toString());
                                cvTradingData.put("multDescriptions", Arrays.toString(td.getMult().getDescriptions()));
                                cvTradingData.put("multDefaults", td.getMult().getDefaults());

                                cvTradingData.put("fixComm", td.getFixComm());
                                cvTradingData.put("fixCommPerc", td.getFixCommPerc());
                                cvTradingData.put("numDigit", td.getNumDigit());

                                cvTradingData.put("sortId", td.getSortId());
                                cvTradingData.put("subGroupId", td.getSubGroupId());
                                cvTradingData.put("groupId", td.getGroupId());
                                cvTradingData.put("methodOpenComm", td.getMethodOpenComm());
                                cvTradingData.put("exchangeId", td.getExchangeId());

                                SQLiteInstrumentation.insertWithOnConflict(database, "trading_data", null, cvTradingData, SQLiteDatabase.CONFLICT_REPLACE);

                                // The kept-id list here takes the model's getHashCode value, not
                                // the symbol hash written to the hashCode column above.
                                idFromServer.add(String.valueOf(td.getHashCode()));

                                cvTrading.put("tradingData_id", td.getSymbol().hashCode());

                                if (td.getOffer() != null) {
                                    cvTrading.put("hasOffer", 1);
                                } else {
                                    cvTrading.put("hasOffer", 0);
                                }

                                String s = "symbol = ?";
                                // Only existing trading rows matching the symbol are updated. This
                                // loader does not strip quotes from symbols.
                                SQLiteInstrumentation.update(database, "trading", cvTrading, s, new String[]{td.getSymbol()});

                            });
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }

                final GenericRawResults<String[]> rawResults = mBindTradingData.queryRaw("select hashCode from " + "trading_data");

                List<String[]> results = rawResults.getResults();

                // rows stored locally but absent from the loaded data
                ArrayList<String> deleteIds = utils().deleteOldData(idFromServer, results);

                final DeleteBuilder<TradingData, String> deleteBuilder = mBindTradingData.deleteBuilder();

                if (!deleteIds.isEmpty()) {

                    Stream.of(deleteIds)
                            .forEach(it -> {
                                try {
                                    deleteBuilder.where().eq("hashCode", it);
                                    deleteBuilder.delete();
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            });
                }

                mBindTradingData.closeLastIterator();
                mBindTradings.closeLastIterator();
                mBindOffer.closeLastIterator();

                // After a processed batch, the trading UID preference is written back as empty;
                // the manager and description loaders do not write their preferences.
                PrefUtils.getDictPref().getTradingDataUID().put("");

            }

            LxLog.d("loadingdb ", "trading data writing in db during " + (System.currentTimeMillis() - start));

        }
    }

    /**
     * Writes description_data, links each description into trading, and rebuilds profitability
     * rows. It is guarded by the description UID preference.
     */
    private void loadDescriptionData() throws SQLException {

        String local = PrefUtils.getDictPref().getDescriptionUID().get();

        if (local.equals("")) {

            long start = System.currentTimeMillis();

            RatingDescriptionData data = null;

            try {
                data = mIOProvider.readDescriptionData();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (data != null) {

                ArrayList<String> idFromServer = new ArrayList<>();

                SQLiteDatabase database = DatabaseManager.getInstance().getHelper().getWritableDatabase();

                ContentValues cvDescription = new ContentValues();
                ContentValues cvTrading = new ContentValues();

                final DeleteBuilder<ProfitabilityDesc, String> deleteBuilder = mBindProfitability.deleteBuilder();

                // Every profitability row is deleted up front, outside the transaction, because
                // the rows are recreated for each described symbol below. If the read failed, data
                // is null and this step is not reached, so old rows are kept.
                deleteBuilder.delete();

                database.beginTransaction();

                try {
                    Stream.of(data.getData())
                            .forEach(it -> {

                                // Keyed by the symbol's String hash, which also becomes
                                // descriptionData_id on the matching trading row.
                                cvDescription.put("hashCode", it.getSymbol().hashCode());
                                cvDescription.put("symbol", it.getSymbol());
                                cvDescription.put("shortDescription", it.getShortDescription());

                                if (it.getLabel() != null) {
                                    cvDescription.put("label", it.getLabel());
                                } else {
                                    cvDescription.remove("label");
                                }
                                if (it.getVideoLink() != null) {
                                    cvDescription.put("videoLink", it.getVideoLink());
                                } else {
                                    cvDescription.remove("videoLink");
                                }
                                if (it.getFullDescription() != null) {
                                    cvDescription.put("fullDescription", it.getFullDescription());
                                } else {
                                    cvDescription.remove("fullDescription");
                                }

                                // Profitability entries are saved through the ORMLite DAO while
                                // the raw transaction is open. Each entry first gets its parent
                                // symbol, and a failed save is printed without stopping the batch.
                                if (it.getProfitabilities() != null) {
                                    Stream.of(it.getProfitabilities())
                                            .forEach(p -> {
                                                try {
                                                    p.setSymbol(it.getSymbol());
                                                    mBindProfitability.createOrUpdate(p);
                                                } catch (SQLException e) {
                                                    e.printStackTrace();
                                                }
                                            });
                                }

                                SQLiteInstrumentation.insertWithOnConflict(database, "description_data", null, cvDescription, SQLiteDatabase.CONFLICT_REPLACE);

                                cvTrading.put("descriptionData_id", it.getSymbol().hashCode());

                                String s = "symbol = ?";
                                // As in the trading loader, only existing trading rows with this
                                // symbol change, and only their descriptionData_id column.
                                SQLiteInstrumentation.update(database, "trading", cvTrading, s, new String[]{it.getSymbol()});

                                // Like the trading loader, this uses the model's getHashCode value
                                // for the kept-id list.
                                idFromServer.add(String.valueOf(it.getHashCode()));

                            });
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }

                // Queried after the commit, so freshly written and older description rows are both
                // compared against the kept ids.
                final GenericRawResults<String[]> rawResults = mBindDescription.queryRaw("select hashCode from " + "description_data");

                List<String[]> results = rawResults.getResults();

                // rows stored locally but absent from the loaded data
                ArrayList<String> deleteIds = utils().deleteOldData(idFromServer, results);

                final DeleteBuilder<DescriptionData, String> deleteDescBuilder = mBindDescription.deleteBuilder();

                if (!deleteIds.isEmpty()) {

                    Stream.of(deleteIds)
                            .forEach(it -> {
                                try {
                                    deleteDescBuilder.where().eq("hashCode", it);
                                    deleteDescBuilder.delete();
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            });
                }

                // Releases the last iterator left open on each of these DAOs.
                mBindTradings.closeLastIterator();
                mBindDescription.closeLastIterator();
                mBindProfitability.closeLastIterator();

            }

            LxLog.d("loadingdb ", "description data writing in db during " + (System.currentTimeMillis() - start));

        }
    }

    /**
     * Delegates to the static helper in DictsDbDecorator$, passing this instance; each loader
     * calls it for deleteOldData.
     */
    @Override
    public Utils utils() {
        return DictsDbDecorator$.utils(this);
    }

}
