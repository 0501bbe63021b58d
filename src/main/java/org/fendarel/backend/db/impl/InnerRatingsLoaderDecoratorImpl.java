/*
 * Refreshes three cached rating dictionaries (manager data, trading data and localized
 * descriptions) from a DictionariesApi into SQLite, skipping each one whose version UID from the
 * server matches the UID saved in preferences. The package binds the ORMLite DAOs through the bind
 * setters and the API through attachLoader, then calls project, which runs the manager, trading
 * and description loads in that order on the calling thread. Each load writes its rows with raw
 * SQLiteDatabase calls inside one transaction and links rows across tables by the String hashCode
 * of the instrument symbol. It then uses a DAO to delete the stored rows picked by
 * utils().deleteOldData, and finally records the new UID.
 */
package org.fendarel.backend.db.impl;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.StrictMode;
import android.util.Log;

import com.annimon.stream.Stream;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Locale;

import org.fendarel.backend.db.DictsDbDecorator;
import org.fendarel.backend.db.DictsDbDecorator$;
import org.fendarel.backend.db.Utils;
import org.fendarel.backend.service.DictionariesApi;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.locale.LxLocale;
import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.domain.model.terminal.info.DescriptionInfo;
import org.fendarel.libertex.domain.model.terminal.info.ManagerDataInfo;
import org.fendarel.libertex.domain.model.terminal.info.TradingDataInfo;
import org.fendarel.libertex.domain.model.terminal.rating.DescriptionData;
import org.fendarel.libertex.domain.model.terminal.rating.ManagerData;
import org.fendarel.libertex.domain.model.terminal.rating.Managers;
import org.fendarel.libertex.domain.model.terminal.rating.Offer;
import org.fendarel.libertex.domain.model.terminal.rating.ProfitabilityDesc;
import org.fendarel.libertex.domain.model.terminal.rating.RatingData;
import org.fendarel.libertex.domain.model.terminal.rating.RatingDescriptionData;
import org.fendarel.libertex.domain.model.terminal.rating.RatingManagerData;
import org.fendarel.libertex.domain.model.terminal.rating.RatingTradingData;
import org.fendarel.libertex.domain.model.terminal.rating.StopOutLevels;
import org.fendarel.libertex.domain.model.terminal.rating.Trading;
import org.fendarel.libertex.domain.model.terminal.rating.TradingData;
import org.fendarel.libertex.utils.analytics.TokenName;

/**
 * Collaborators arrive through setters rather than a constructor, so a new instance does nothing
 * useful until attachLoader and the bind methods have been called.
 */
final class InnerRatingsLoaderDecoratorImpl<Data extends RatingData> implements DictsDbDecorator<Data> {

    /**
     * Source of both the version info and the full payloads. When it is null, every call on it
     * throws inside a catch-all block, so each load sees null info and null data and writes
     * nothing.
     */
    private DictionariesApi mDictsLoader;

    /**
     * Used only to close its last iterator after the manager and trading loads; offer rows
     * themselves are written with raw inserts.
     */
    private Dao<Offer, String> mBindOffer;

    /**
     * Only closed after the manager load; the managers table is updated through raw SQL.
     */
    private Dao<Managers, String> mBindManagers;

    /**
     * Reads the hashCode column of manager_data and deletes rows by it after the manager
     * transaction; it must be bound before a manager reload, or queryRaw throws a
     * NullPointerException that project does not catch.
     */
    private Dao<ManagerData, String> mBindManagerData;

    /**
     * Closed after the trading and description loads; the trading table itself is only updated
     * through raw SQL.
     */
    private Dao<Trading, String> mBindTradings;

    /**
     * Plays the same read-then-delete role for trading_data that mBindManagerData plays for
     * manager_data.
     */
    private Dao<TradingData, String> mBindTradingData;

    /**
     * Plays the read-then-delete role for description_data.
     */
    private Dao<DescriptionData, String> mBindDescription;

    /**
     * Clears the whole profitability table and writes each profitability entity during the
     * description load.
     */
    private Dao<ProfitabilityDesc, String> mBindProfitability;


    /**
     * The bind setters simply store the DAO without a null check, so a missing one only surfaces
     * when the load that uses it finds new data.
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
     * Returns this so the caller can chain a call to project.
     */
    @Override
    public final DictsDbDecorator<Data> attachLoader(DictionariesApi loaderApi) {
        mDictsLoader = loaderApi;
        return this;
    }

    /**
     * Runs the three loads one after another. An SQLException from one of them is logged and skips
     * the loads after it, while runtime exceptions propagate to the caller.
     */
    @Override
    public void project(Data result, String infoUID) {
        try {
            // loaders below hit the network on the calling thread
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            // The relaxed policy applies to the whole calling thread and stays in effect after
            // project returns.
            StrictMode.setThreadPolicy(policy);
            loadManagerData();
            loadTradingData();
            loadDescriptionData();
        } catch (SQLException e) {
            LxLog.e(Log.getStackTraceString(e));
        }
    }

    /**
     * Downloads and stores the manager dictionary only when its version changed, writing offer,
     * manager_data and stopoutlevel rows and updating the managers table.
     */
    private void loadManagerData() throws SQLException, ConcurrentModificationException {
        ManagerDataInfo result = null;
        // Any failure of the info request, including a null loader, leaves result null rather than
        // aborting the load.
        try {
            result = mDictsLoader.getManagerDataInfo();
        } catch (Exception ignored) {
        }
        String local = PrefUtils.getDictPref().getManagerDataUID().get();
        // With an empty stored UID the reload always runs. With stored "a1" and server "a1" it is
        // skipped, and with server "b2" it runs. When the info request fails, a non-empty stored
        // UID keeps the old data.
        if (local.equals("") || (result != null && !local.equals(result.getUID()))) {
            long start = System.currentTimeMillis();
            RatingManagerData data = null;
            try {
                data = mDictsLoader.getRatingManagerData();
            } catch (Exception ignore) {
            }
            if (data != null) {
                // Rows go straight to SQLite through the helper's writable database rather than
                // through the DAOs.
                SQLiteDatabase database = DatabaseManager.getInstance().getHelper().getWritableDatabase();
                // These ContentValues are reused for every row, so a key not overwritten keeps the
                // previous row's value unless removed; that is why each optional field has a
                // matching remove branch.
                ContentValues cvManager = new ContentValues();
                ContentValues cvOffer = new ContentValues();
                ContentValues cvManagerData = new ContentValues();
                ContentValues cvStopLoss = new ContentValues();
                // Collects the symbol hashCode of every row received; these are later compared
                // with the stored hashCode column to pick rows to delete.
                ArrayList<String> idFromServer = new ArrayList<>();
                // All inserts and updates of this load commit together. An exception escaping the
                // forEach skips setTransactionSuccessful, so endTransaction rolls every row back.
                database.beginTransaction();
                try {
                    Stream.of(data.getData()).forEach(md -> {
                        // The String hashCode of the symbol is the key shared by manager_data,
                        // stopoutlevel and the managers.managerData_id link, so all rows of one
                        // instrument carry the same number.
                        final int hashCode = md.getSymbol().hashCode();
                        // An offer row is written only when the item carries one. minAmount is
                        // dereferenced without a check and stored as its toString text.
                        if (md.getOffer() != null) {
                            cvOffer.put("id", md.getOffer().getId());
                            cvOffer.put("num", md.getOffer().getNum());
                            cvOffer.put("minAmount", md.getOffer().getMinAmount().toString());
                            cvOffer.put("typeStr", md.getOffer().getTypeStr());
                            // feeGV and feeCF are optional; removing the key when absent keeps the
                            // previous row's fee out of this offer.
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
                            SQLiteInstrumentation.insertWithOnConflict(database, "offer", null, cvOffer, 5);
                        }
                        // Offer_id is removed for items without an offer so the previous row's
                        // link is not reused.
                        if (md.getOffer() != null) {
                            cvManagerData.put("Offer_id", md.getOffer().getId());
                        } else {
                            cvManagerData.remove("Offer_id");
                        }
                        cvManagerData.put("alias", md.getAlias());
                        cvManagerData.put("createdAt", md.getCreatedAt());
                        cvManagerData.put("symbol", md.getSymbol());
                        cvManagerData.put("inRating", md.isInRating());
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
                        // Missing distances and tick size are stored as "0", from
                        // BigDecimal.ZERO.toString(), rather than left out or carried over.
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
                        // Each stop-out band becomes its own stopoutlevel row keyed by the
                        // instrument's hashCode; an item with two bands inserts two rows.
                        if (md.getStopOutLevels() != null) {
                            for (StopOutLevels stopOutLevels : md.getStopOutLevels()) {
                                cvStopLoss.put("startFrom", stopOutLevels.getFrom().toString());
                                cvStopLoss.put("startTo", stopOutLevels.getTo().toString());
                                cvStopLoss.put("StopOutLevel", stopOutLevels.getStopOutLevel().toString());
                                cvStopLoss.put("hashCode", hashCode);
                                SQLiteInstrumentation.insertWithOnConflict(database, "stopoutlevel", null, cvStopLoss, 5);
                            }
                        }
                        // Arrays are flattened with Arrays.toString, so values {1, 5, 10} are
                        // stored as the text "[1, 5, 10]". getMult() and getMinLimitCoef() are
                        // dereferenced without checks, so a null there throws and rolls back the
                        // transaction.
                        cvManagerData.put("multValues", Arrays.toString(md.getMult().getValues()));
                        cvManagerData.put("minLimitCoef", md.getMinLimitCoef().toString());
                        cvManagerData.put("multDescriptions", Arrays.toString(md.getMult().getDescriptions()));
                        cvManagerData.put("multDefaults", md.getMult().getDefaults());
                        cvManagerData.put("managerId", md.getManagerId());
                        cvManagerData.put("numDigit", md.getNumDigit());
                        cvManagerData.put("hashCode", hashCode);
                        SQLiteInstrumentation.insertWithOnConflict(database, "manager_data", null, cvManagerData, 5);
                        // Links the existing managers row of this symbol to its manager_data row
                        // and flags whether an offer exists. An UPDATE only touches rows already
                        // present, so a symbol with no managers row gets none here.
                        cvManager.put("managerData_id", md.getSymbol().hashCode());
                        if (md.getOffer() != null) {
                            cvManager.put("hasOffer", 1);
                        } else {
                            cvManager.put("hasOffer", 0);
                        }
                        cvManager.put("inRating", md.isInRating());
                        try {
                            SQLiteInstrumentation.update(database, "managers", cvManager,
                                    "symbol = ?", new String[]{md.getSymbol()});
                        } catch (RuntimeException ex) {
                            // On a failed update the error is logged and the load continues with
                            // the next row.
                            LxLog.e("fail ", ex.getMessage());
                        }
                        // The id is added even when the managers update above failed, so that
                        // symbol's manager_data row is kept.
                        idFromServer.add(String.valueOf(hashCode));
                    });
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Runs after the commit, so the query already sees the rows just written; results
                // holds one single-column String array per stored row.
                GenericRawResults<String[]> rawResults = mBindManagerData.queryRaw("select hashCode from manager_data");
                List<String[]> results = rawResults.getResults();
                // deleteOldData gets the server ids and the stored hashCodes and returns the ids
                // whose rows are deleted next.
                ArrayList<String> deleteIds = utils().deleteOldData(idFromServer, results);
                DeleteBuilder<ManagerData, String> deleteBuilder = mBindManagerData.deleteBuilder();

                // Deletes run outside the transaction, one id at a time. A failure is printed and
                // the remaining ids are still processed.
                if (!deleteIds.isEmpty()) {
                    Stream.of(deleteIds).forEach(id -> {
                        try {
                            deleteBuilder.where().eq("hashCode", id);
                            deleteBuilder.delete();
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    });
                }

                // Releases any iterator the DAOs left open.
                mBindManagerData.closeLastIterator();
                mBindManagers.closeLastIterator();
                mBindOffer.closeLastIterator();
                // The UID is saved only when the info request succeeded. If it failed while the
                // stored UID was empty, the data is written but the next call downloads it again
                // because the UID is still empty.
                if (result != null) {
                    PrefUtils.getDictPref().getManagerDataUID().put(result.getUID());
                }

                // Elapsed milliseconds from the decision to reload to the end of cleanup; nothing
                // is logged when the data request fails.
                LxLog.d("loadingdb ", "manager data writing in db during " + (System.currentTimeMillis() - start));
            }
        }
    }


    /**
     * Follows the same version check and write pattern as the manager load, but both requests are
     * scoped by an info code and rows go into trading_data and the trading table.
     */
    private void loadTradingData() throws SQLException {
        TradingDataInfo result = null;
        try {
            // A stored value of -1 means no info code is saved, so the application property named
            // by INFOCODE is parsed instead. A non-numeric property throws NumberFormatException,
            // which the catch-all turns into a null result.
            long infocode = PrefUtils.getDictPref().infoCode().get();
            if (infocode == -1) {
                infocode = Long.parseLong(LxApplication_.initProperty(TokenName.INFOCODE.getName()));
            }
            result = mDictsLoader.getTradingDataInfo(String.valueOf(infocode));
        } catch (Exception ignored) {
        }
        String local = PrefUtils.getDictPref().getTradingDataUID().get();
        if (local.equals("") || (result != null && !local.equals(result.getUID()))) {
            long start = System.currentTimeMillis();
            RatingTradingData data = null;
            try {
                // The info code is resolved again the same way for the data request, so both
                // requests use the same code unless the preference changes between them.
                long infocode = PrefUtils.getDictPref().infoCode().get();
                if (infocode == -1) {
                    infocode = Long.parseLong(LxApplication_.initProperty(TokenName.INFOCODE.getName()));
                }
                data = mDictsLoader.getRatingTradingData(String.valueOf(infocode));
            } catch (Exception ignore) {
            }
            if (data != null) {
                ArrayList<String> idFromServer = new ArrayList<>();
                SQLiteDatabase database = DatabaseManager.getInstance().getHelper().getWritableDatabase();
                ContentValues cvOffer = new ContentValues();
                ContentValues cvTradingData = new ContentValues();
                // Collects inRating, tradingData_id and hasOffer for the update of the existing
                // trading row of each symbol.
                ContentValues cvTrading = new ContentValues();
                ContentValues cvStopLevelOut = new ContentValues();

                database.beginTransaction();
                try {
                    Stream.of(data.getData()).forEach(td -> {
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
                                // This loader writes the CF fee under the "feeCF" key, as the
                                // manager loader does.
                                cvOffer.put("feeCF", td.getOffer().getFeeCF().toString());
                            } else {
                                cvOffer.remove("feeCF");
                            }
                            SQLiteInstrumentation.insertWithOnConflict(database, "offer", null, cvOffer, 5);
                        }
                        // Reused across rows like the manager values; createdAt and Offer_id are
                        // removed when absent so they are not carried over.
                        cvTradingData.put("alias", td.getAlias());
                        final int hashCode = td.getSymbol().hashCode();
                        cvTradingData.put("hashCode", hashCode);
                        cvTradingData.put("inRating", td.isInRating());
                        cvTrading.put("inRating", td.isInRating());
                        if (td.getOffer() != null) {
                            cvTradingData.put("Offer_id", td.getOffer().getId());
                        } else {
                            cvTradingData.remove("Offer_id");
                        }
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
                        if (td.getStopOutLevels() != null) {
                            for (StopOutLevels stopOutLevels : td.getStopOutLevels()) {
                                cvStopLevelOut.put("startFrom", stopOutLevels.getFrom().toString());
                                cvStopLevelOut.put("startTo", stopOutLevels.getTo().toString());
                                cvStopLevelOut.put("StopOutLevel", stopOutLevels.getStopOutLevel().toString());
                                cvStopLevelOut.put("hashCode", hashCode);
                                SQLiteInstrumentation.insertWithOnConflict(database, "stopoutlevel", null, cvStopLevelOut, 5);
                            }
                        }

                        cvTradingData.put("type", td.getType());
                        cvTradingData.put("symbol", td.getSymbol());
                        // The swap costs, mult and minLimitCoef are dereferenced without checks,
                        // so a null there throws and rolls back the whole trading transaction.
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

                        SQLiteInstrumentation.insertWithOnConflict(database, "trading_data", null, cvTradingData, 5);

                        idFromServer.add(String.valueOf(td.getHashCode()));

                        // This update is not wrapped in a try, unlike the managers update. A
                        // RuntimeException here ends the forEach and rolls back all trading rows.
                        cvTrading.put("tradingData_id", td.getSymbol().hashCode());
                        if (td.getOffer() != null) {
                            cvTrading.put("hasOffer", 1);
                        } else {
                            cvTrading.put("hasOffer", 0);
                        }
                        SQLiteInstrumentation.update(database, "trading", cvTrading,
                                "symbol = ?", new String[]{td.getSymbol()});
                    });

                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }

                // Cleanup mirrors the manager load: query the stored hashCodes, delete the ids
                // deleteOldData returns, close iterators, then save the UID if it is known.
                GenericRawResults<String[]> rawResults = mBindTradingData.queryRaw("select hashCode from trading_data");
                List<String[]> results = rawResults.getResults();
                ArrayList<String> deleteIds = utils().deleteOldData(idFromServer, results);
                DeleteBuilder<TradingData, String> deleteBuilder = mBindTradingData.deleteBuilder();

                if (!deleteIds.isEmpty()) {
                    Stream.of(deleteIds).forEach(id -> {
                        try {
                            deleteBuilder.where().eq("hashCode", id);
                            deleteBuilder.delete();
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    });
                }

                mBindTradingData.closeLastIterator();
                mBindTradings.closeLastIterator();
                mBindOffer.closeLastIterator();
                if (result != null) {
                    PrefUtils.getDictPref().getTradingDataUID().put(result.getUID());
                }

            }
            // Logged for every attempted reload, even when the data request returned null and
            // nothing was written.
            LxLog.d("loadingdb ", "trading data writing in db during " + (System.currentTimeMillis() - start));
        }
    }


    /**
     * Uses the same check-and-write pattern for the localized descriptions. Both requests ask for
     * the same lowercased locale code that getNearestDefault picks for the device's default
     * Locale.
     */
    private void loadDescriptionData() throws SQLException {
        String locale = LxLocale.instance().getNearestDefault(Locale.getDefault());
        DescriptionInfo result = null;
        try {
            result = mDictsLoader.getDescriptionInfo(locale.toLowerCase());
        } catch (Exception ignored) {
        }
        String local = PrefUtils.getDictPref().getDescriptionUID().get();
        if (local.equals("") || (result != null && !local.equals(result.getUID()))) {
            long start = System.currentTimeMillis();
            RatingDescriptionData data = null;
            try {
                data = mDictsLoader.getRatingDescriptionData(locale.toLowerCase());
            } catch (Exception ignore) {
            }
            if (data != null) {
                ArrayList<String> idFromServer = new ArrayList<>();
                SQLiteDatabase database = DatabaseManager.getInstance().getHelper().getWritableDatabase();
                ContentValues cvDescription = new ContentValues();
                ContentValues cvTrading = new ContentValues();
                // Every profitability row is deleted before the transaction (the builder has no
                // where clause), but only when new description data arrived. The profitabilities
                // of this payload are then written afresh.
                DeleteBuilder<ProfitabilityDesc, String> deleteBuilder = mBindProfitability.deleteBuilder();
                deleteBuilder.delete();
                database.beginTransaction();
                try {
                    Stream.of(data.getData()).forEach(dd -> {
                        // hashCode and symbol are always set; label, videoLink and fullDescription
                        // are removed when absent so a previous row's text is not reused.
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
                            Stream.of(dd.getProfitabilities()).forEach(p -> {
                                try {
                                    // Each profitability is tagged with its instrument symbol
                                    // before createOrUpdate. A failure is printed and the loop
                                    // moves on without rolling back the transaction.
                                    p.setSymbol(dd.getSymbol());
                                    mBindProfitability.createOrUpdate(p);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            });
                        }
                        SQLiteInstrumentation.insertWithOnConflict(database, "description_data", null, cvDescription, 5);
                        // Links the existing trading row of this symbol to its description by the
                        // symbol hashCode; symbols with no trading row get none added.
                        cvTrading.put("descriptionData_id", dd.getSymbol().hashCode());
                        SQLiteInstrumentation.update(database, "trading", cvTrading,
                                "symbol = ?", new String[]{dd.getSymbol()});
                        idFromServer.add(String.valueOf(dd.getHashCode()));
                    });
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Cleanup for description_data follows the same query, compare and delete steps as
                // the other two loads.
                GenericRawResults<String[]> rawResults = mBindDescription.queryRaw("select hashCode from description_data");
                List<String[]> results = rawResults.getResults();
                ArrayList<String> deleteIds = utils().deleteOldData(idFromServer, results);
                DeleteBuilder<DescriptionData, String> deleteDescBuilder = mBindDescription.deleteBuilder();

                if (!deleteIds.isEmpty()) {
                    Stream.of(deleteIds).forEach(id -> {
                        try {
                            deleteDescBuilder.where().eq("hashCode", id);
                            deleteDescBuilder.delete();
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    });
                }

                // The UID below is stored only after these iterators are closed, and only when the
                // info request succeeded.
                mBindTradings.closeLastIterator();
                mBindDescription.closeLastIterator();
                mBindProfitability.closeLastIterator();
                if (result != null) {
                    PrefUtils.getDictPref().getDescriptionUID().put(result.getUID());
                }

            }
            LxLog.d("loadingdb ", "description data writing in db during " + (System.currentTimeMillis() - start));
        }
    }

    /**
     * Delegates to the static helper in DictsDbDecorator$, passing this decorator; each load calls
     * it for deleteOldData.
     */
    @Override
    public Utils utils() {
        return DictsDbDecorator$.utils(this);
    }

}
