/*
 * Mirrors the manager rating dictionary from the server into the local SQLite tables offer,
 * stopoutlevel, manager_data and managers. project first compares the dictionary UID saved in
 * preferences with the incoming one and returns early when they match. Otherwise it upserts every
 * manager inside one transaction and, after the commit, deletes the manager_data rows whose
 * hashCode the server did not send. Only then does it save the new UID. Each manager is keyed by
 * its symbol's String.hashCode, which links its manager_data, stopoutlevel and managers rows.
 * attachLoader and utils hand this decorator to shared helpers in DictsDbDecorator$, and utils
 * supplies the stale-row comparison.
 */
package org.fendarel.backend.db.impl;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.annimon.stream.Stream;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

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
import org.fendarel.libertex.domain.model.terminal.rating.ManagerData;
import org.fendarel.libertex.domain.model.terminal.rating.Managers;
import org.fendarel.libertex.domain.model.terminal.rating.Offer;
import org.fendarel.libertex.domain.model.terminal.rating.RatingManagerData;
import org.fendarel.libertex.domain.model.terminal.rating.StopOutLevels;

public class UpdateManagerDataLoaderDecoratorImpl<Data extends RatingManagerData>
        implements DictsDbDecorator<Data> {

    @Override
    public void project(Data result, String infoUID) throws SQLException {
        // Holds the UID of the last manager dictionary written; both this check and the final save
        // use result.getInfo().getUID(), and the infoUID argument is not read anywhere in this
        // method.
        String localUID = PrefUtils.getDictPref().getManagerDataUID().get();
        // Skip when the stored dictionary version is already the current one
        if (result != null && !localUID.equals("") && (localUID.equals(result.getInfo().getUID())))
            return;
        long start = System.currentTimeMillis();
        if (result != null) {
            SQLiteDatabase db = DatabaseManager.getInstance().getHelper().getWritableDatabase();
            // The four ContentValues are created once and reused for every manager, so a key put
            // for one manager stays for the next unless it is overwritten or removed; this is why
            // optional columns below are removed explicitly when absent.
            ContentValues cv = new ContentValues();
            ContentValues cvOffer = new ContentValues();
            ContentValues cvMng = new ContentValues();
            ContentValues cvStopLevelOut = new ContentValues();
            // Collects each manager's symbol hash as text, the same form in which the stored
            // hashCode values come back from queryRaw after the commit.
            ArrayList<String> idFromServer = new ArrayList<>();
            // All upserts and managers updates share one transaction: setTransactionSuccessful is
            // reached only if the loop completes, so an exception for any manager makes
            // endTransaction roll back the whole batch.
            db.beginTransaction();
            try {
            Stream.of(result.getData()).forEach(md -> {
                // Shared key for this manager's manager_data, stopoutlevel and managers rows; for
                // example, symbol "ab" gives 97*31+98 = 3105.
                int manager_hashCode = md.getSymbol().hashCode();

                if (md.getOffer() != null) {
                    cvOffer.put("id", md.getOffer().getId());
                    cvOffer.put("num", md.getOffer().getNum());
                    // minAmount must be non-null whenever an offer is present, because toString is
                    // called on it directly.
                    cvOffer.put("minAmount", md.getOffer().getMinAmount().toString());
                    cvOffer.put("typeStr", md.getOffer().getTypeStr());

                    if (md.getOffer().getFeeGV() != null) {
                        cvOffer.put("feeGV", md.getOffer().getFeeGV().toString());
                    } else {
                        // Removing the key makes the insert omit the column, so the previous
                        // manager's fee is not written for this offer.
                        cvOffer.remove("feeGV");
                    }

                    if (md.getOffer().getFeeCF() != null) {
                        cvOffer.put("feeCF", md.getOffer().getFeeCF().toString());
                    } else {
                        cvOffer.remove("feeCF");
                    }
                    // db is declared as SQLiteDatabase, so a non-null db fails this test and the
                    // SQLiteInstrumentation wrapper performs the insert; both branches issue the
                    // same replace-on-conflict insert.
                    if (!(db instanceof SQLiteDatabase)) {
                        db.insertWithOnConflict("offer", null, cvOffer, SQLiteDatabase.CONFLICT_REPLACE);
                    } else {
                        SQLiteInstrumentation.insertWithOnConflict(db, "offer", null, cvOffer,
                                SQLiteDatabase.CONFLICT_REPLACE);
                    }
                }

                if (md.getStopOutLevels() != null) {
                    // Writes one row per stop-out range; all four keys are set on every pass, so
                    // reusing cvStopLevelOut carries nothing stale, but from, to and level must be
                    // non-null.
                    for (StopOutLevels o : md.getStopOutLevels()) {
                        cvStopLevelOut.put("startFrom", o.getFrom().toString());
                        cvStopLevelOut.put("startTo", o.getTo().toString());
                        cvStopLevelOut.put("StopOutLevel", o.getStopOutLevel().toString());
                        cvStopLevelOut.put("hashCode", manager_hashCode);
                        if (!(db instanceof SQLiteDatabase)) {
                            db.insertWithOnConflict("stopoutlevel", null, cvStopLevelOut,
                                    SQLiteDatabase.CONFLICT_REPLACE);
                        } else {
                            SQLiteInstrumentation.insertWithOnConflict(db, "stopoutlevel", null, cvStopLevelOut,
                                    SQLiteDatabase.CONFLICT_REPLACE);
                        }
                    }
                }

                if (md.getOffer() != null) {
                    cv.put("Offer_id", md.getOffer().getId());
                } else {
                    // A manager without an offer gets no Offer_id instead of the previous
                    // manager's id.
                    cv.remove("Offer_id");
                }

                cv.put("alias", md.getAlias());
                cv.put("createdAt", md.getCreatedAt());
                cv.put("symbol", md.getSymbol());

                if (md.getImg() != null) {
                    cv.put("img", md.getImg());
                } else {
                    cv.remove("img");
                }

                if (md.getImgPreview() != null) {
                    cv.put("imgPreview", md.getImgPreview());
                } else {
                    cv.remove("imgPreview");
                }

                // inRating goes both into the manager_data insert and into the values used to
                // update the managers row.
                cv.put("inRating", md.isInRating());
                cvMng.put("inRating", md.isInRating());
                if (md.getLimitRateDistance() != null) {
                    cv.put("limitRateDistance", md.getLimitRateDistance().toString());
                } else {
                    // A missing distance is stored as the string "0", which is what
                    // BigDecimal.ZERO.toString gives, so this insert never writes a null here.
                    cv.put("limitRateDistance", BigDecimal.ZERO.toString());
                }

                if (md.getDefaultSLTPDistance() != null) {
                    cv.put("defaultSLTPDistance", md.getDefaultSLTPDistance().toString());
                } else {
                    cv.put("defaultSLTPDistance", BigDecimal.ZERO.toString());
                }

                if (md.getTickSize() != null) {
                    cv.put("tickSize", md.getTickSize().toString());
                } else {
                    cv.put("tickSize", "0");
                }

                // The arrays are stored as Arrays.toString text; for example, values 1, 2 and 5
                // become "[1, 2, 5]". getMult and getMinLimitCoef must be non-null, or the lambda
                // throws and the transaction rolls back.
                cv.put("multValues", Arrays.toString(md.getMult().getValues()));
                cv.put("minLimitCoef", md.getMinLimitCoef().toString());
                cv.put("multDescriptions", Arrays.toString(md.getMult().getDescriptions()));
                cv.put("multDefaults", md.getMult().getDefaults());
                cv.put("managerId", md.getManagerId());
                cv.put("numDigit", md.getNumDigit());
                cv.put("hashCode", manager_hashCode);

                // CONFLICT_REPLACE deletes any row that clashes on a unique key and inserts this
                // one, so a manager sent again overwrites its stored data.
                if (!(db instanceof SQLiteDatabase)) {
                    db.insertWithOnConflict("manager_data", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                } else {
                    SQLiteInstrumentation.insertWithOnConflict(db, "manager_data", null, cv,
                            SQLiteDatabase.CONFLICT_REPLACE);
                }
                // Links the managers row to the manager_data row through the same symbol hash that
                // is stored in the hashCode column.
                cvMng.put("managerData_id", md.getSymbol().hashCode());

                if (md.getOffer() != null) {
                    cvMng.put("hasOffer", 1);
                } else {
                    cvMng.put("hasOffer", 0);
                }

                // Only existing managers rows with this symbol are updated; a symbol with no
                // managers row gets no new one here.
                String where = "symbol = ?";
                String[] whereArgs = new String[]{md.getSymbol()};
                if (!(db instanceof SQLiteDatabase)) {
                    db.update("managers", cvMng, where, whereArgs);
                } else {
                    SQLiteInstrumentation.update(db, "managers", cvMng, where, whereArgs);
                }
                idFromServer.add(String.valueOf(manager_hashCode));
            });
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

            Dao<Managers, String> manDao = DatabaseManager.getInstance().getHelper().getManagersDao();
            Dao<ManagerData, String> mngDataDao = DatabaseManager.getInstance().getHelper().getManagerDataDao();
            Dao<Offer, String> offerDao = DatabaseManager.getInstance().getHelper().getOfferDao();

            // Runs after the commit, so the result holds both the rows just written and any older
            // ones.
            GenericRawResults<String[]> rawResults =
                    mngDataDao.queryRaw("select hashCode from manager_data");
            List<String[]> menuList = rawResults.getResults();

            // Rows stored locally but no longer sent by the server
            ArrayList<String> stringList = utils().deleteOldData(idFromServer, menuList);

            // Deletions run outside the transaction, one DELETE per stale hash; a failing delete
            // is printed and the loop moves on to the next id.
            final DeleteBuilder<ManagerData, String> managerDataDeleteBuilder = mngDataDao.deleteBuilder();
            if (!stringList.isEmpty()) {
                Stream.of(stringList).forEach(id -> {
                    try {
                        managerDataDeleteBuilder.where().eq("hashCode", id);
                        managerDataDeleteBuilder.delete();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                });
            }
            // Releases any iterator the DAOs left open; manDao and offerDao are not used for
            // anything else in this method.
            mngDataDao.closeLastIterator();
            manDao.closeLastIterator();
            offerDao.closeLastIterator();
            // Saved last, after the writes and the deletions, so a later call with the same UID
            // returns at the early check; an exception thrown before this point leaves the old
            // UID, and the next call rewrites everything.
            PrefUtils.getDictPref().getManagerDataUID().put(result.getInfo().getUID());
            LxLog.d("loadingdb ", "manager data writing in db during " + (System.currentTimeMillis() - start));
        }
    }

    /**
     * Delegates to the shared helper in DictsDbDecorator$, passing this decorator and the API.
     */
    @Override
    public DictsDbDecorator attachLoader(DictionariesApi api) {
        return DictsDbDecorator$.attachLoader(this, api);
    }

    @Override
    public Utils utils() {
        return DictsDbDecorator$.utils(this);
    }
}
