/*
 * Mirrors a server-supplied dictionary of countries, regions and cities into local SQLite tables,
 * then deletes local rows whose ids the server no longer sends. The project method upserts each
 * level in its own transaction, collecting the server ids as it goes. It then compares those ids
 * with what the tables hold and removes the rest through ORMLite delete builders. It finishes by
 * storing the dictionary UID in preferences. A broadcast with a status flag is sent before and
 * after the work, so listeners can tell when an update is in progress.
 */
package org.fendarel.backend.db.impl;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.annimon.stream.Stream;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.fendarel.backend.db.DictsDbDecorator;
import org.fendarel.backend.db.DictsDbDecorator$;
import org.fendarel.backend.db.Utils;
import org.fendarel.backend.service.DictionariesApi;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.LxConst;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.domain.model.terminal.countries.City;
import org.fendarel.libertex.domain.model.terminal.countries.CountriesData;
import org.fendarel.libertex.domain.model.terminal.countries.Country;
import org.fendarel.libertex.domain.model.terminal.countries.Region;
import org.fendarel.libertex.domain.model.terminal.countries.TopCountry;

/**
 * Decorator that writes a parsed countries dictionary to the database; loader and utility
 * behaviour come from the DictsDbDecorator$ helpers.
 */
class UpdateCountriesDecoratorImpl<Data extends CountriesData> implements
        DictsDbDecorator<Data> {

    /**
     * Matches any one of the listed settlement-type abbreviations when followed by whitespace,
     * anywhere in the text, so "г. Москва" becomes "Москва" once the match is replaced with
     * nothing.
     */
    public static String REGEX = "(?:г\\.|дп\\.|массив|п/о|пгт\\.|волость|рп\\.|с/а|с/о|с/п|с/с|тер)\\s";

    /**
     * Does nothing for a null result; otherwise runs upserts, then deletions, then the UID save,
     * in that order, because the deletions depend on the id lists the upserts fill.
     */
    @Override
    public void project(Data result, String infoUID) throws SQLException {
        LxLog.e("qa ","PROJECT COUNTRY");
        if (result != null) {
            LxLog.e("qa ","PROJECT COUNTRY inside");
            long mStartUpdateCount = System.currentTimeMillis();
            // Signals that the update has started; the matching false broadcast is sent only after
            // every step below has run.
            sendUpdate(true);

            SQLiteDatabase db = DatabaseManager.getInstance().getHelper().getWritableDatabase();

            ArrayList<String> IdCountriesFromServer = new ArrayList<String>();
            ArrayList<String> IdRegionsFromServer = new ArrayList<String>();
            ArrayList<String> IdCitiesFromServer = new ArrayList<String>();

            // Top countries are loaded once up front, so each country row can be ranked without a
            // query per row.
            Dao<TopCountry, String> daoTopCountry = DatabaseManager.getInstance().getHelper().getTopCountryDao();
            ArrayList<TopCountry> listTopCountry = (ArrayList<TopCountry>) daoTopCountry.queryForAll();

            // One ContentValues is reused for every row; each row puts all the same keys, so no
            // value from the previous row survives.
            final ContentValues countryValues = new ContentValues();
            db.beginTransaction();
            try {
            Stream.of(result.getData().getCountries()).forEach(c -> {


                countryValues.put("id", c.getId());
                countryValues.put("iso3", c.getIso3());
                countryValues.put("name", c.getText());

                // Stays 0 when the ISO3 code is not in the top list; a match at index i gives size
                // minus i, so with five top countries index 0 scores 5 and index 4 scores 1, and a
                // later duplicate match overrides an earlier one.
                int topPosition = 0;

                for (int i = 0; i < listTopCountry.size(); i++) {
                    if (c.getIso3().equals(listTopCountry.get(i).getIso3())) {
						topPosition = listTopCountry.size() - i;
					}
                }
                countryValues.put("inTop", topPosition);
                // For any non-null db this test is false, so the insert goes through the
                // instrumented call; CONFLICT_REPLACE overwrites an existing row with the same key
                // instead of failing.
                if (!(db instanceof SQLiteDatabase)) {
                    db.insertWithOnConflict("country", null, countryValues, SQLiteDatabase.CONFLICT_REPLACE);
                }
                else {
                    SQLiteInstrumentation.insertWithOnConflict((SQLiteDatabase)db, "country", null, countryValues, SQLiteDatabase.CONFLICT_REPLACE);
                }

                // Ids are kept as strings because they are compared below with the string columns
                // returned by the raw id queries.
                IdCountriesFromServer.add(String.valueOf(c.getId()));
            });
            // Marking success before endTransaction commits the batch; if any insert throws, the
            // finally block ends the transaction without this mark and the whole country batch is
            // rolled back.
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }


            // Regions get their own transaction, so a failure here leaves the already committed
            // countries in place.
            final ContentValues regionValues = new ContentValues();
            db.beginTransaction();
            try {
            Stream.of(result.getData().getRegions()).forEach(r -> {
                regionValues.put("id", r.getId());
                regionValues.put("countryId", r.getCountryId());
                regionValues.put("fxBankId", r.getFxBankId());
                regionValues.put("name", r.getText());
                if (!(db instanceof SQLiteDatabase)) {
                    db.insertWithOnConflict("region", null, regionValues, SQLiteDatabase.CONFLICT_REPLACE);
                }
                else {
                    SQLiteInstrumentation.insertWithOnConflict((SQLiteDatabase) db, "region", null, regionValues, SQLiteDatabase.CONFLICT_REPLACE);

                }
                IdRegionsFromServer.add(String.valueOf(r.getId()));

            });
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }


            final ContentValues cityValues = new ContentValues();
            db.beginTransaction();
            try {
            Stream.of(result.getData().getCities()).forEach(cs -> {
                cityValues.put("id", cs.getId());
                cityValues.put("regionId", cs.getRegionId());
                // City names are stored with the settlement-type prefixes removed by REGEX.
                cityValues.put("name", cs.getText().replaceAll(REGEX, ""));
                if (!(db instanceof SQLiteDatabase)) {
                    db.insertWithOnConflict("city", null, cityValues, SQLiteDatabase.CONFLICT_REPLACE);
                }
                else {
                    SQLiteInstrumentation.insertWithOnConflict((SQLiteDatabase) db, "city", null, cityValues, SQLiteDatabase.CONFLICT_REPLACE);
                }
                IdCitiesFromServer.add(String.valueOf(cs.getId()));


            });
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }


            Dao<Country, String> langsCountryDao = DatabaseManager.getInstance().getHelper().getCountryDao();
            Dao<Region, String> langsRegionsDao = DatabaseManager.getInstance().getHelper().getRegionsDao();
            Dao<City, String> langsCitiesDao = DatabaseManager.getInstance().getHelper().getCitiesDao();

            // Remove rows that are no longer present in the server data
            GenericRawResults<String[]> rawResultsCountry = langsCountryDao.queryRaw("select id from country");
            List<String[]> resultsCountry = rawResultsCountry.getResults();

            // The returned ids are the rows to remove, derived from the ids just upserted and the
            // ids currently in the table.
            ArrayList<String> deleteIds = utils().deleteOldData(IdCountriesFromServer, resultsCountry);

            DeleteBuilder<Country, String> deleteBuilder = langsCountryDao.deleteBuilder();
            // Deletions run outside any transaction, one statement per id.
            if (!deleteIds.isEmpty()) {
                Stream.of(deleteIds).forEach(id -> {
                    // A failed delete is logged and skipped, so the remaining ids are still
                    // processed.
                    try {
                        deleteBuilder.where().eq("id", id);
                        deleteBuilder.delete();
                    } catch (SQLException e) {
                        LxLog.e("SslEx", e.getMessage());
                        e.printStackTrace();
                    }
                });
            }


            GenericRawResults<String[]> rawResultsRegion = langsRegionsDao.queryRaw("select id from region");
            List<String[]> resultsRegion = rawResultsRegion.getResults();

            ArrayList<String> deleteRegionIds = utils().deleteOldData(IdRegionsFromServer, resultsRegion);
            DeleteBuilder<Region, String> deleteRegionBuilder = langsRegionsDao.deleteBuilder();
            if (!deleteRegionIds.isEmpty()) {
                Stream.of(deleteRegionIds).forEach(id -> {
                    try {
                        deleteRegionBuilder.where().eq("id", id);
                        deleteRegionBuilder.delete();
                    } catch (SQLException e) {
                        LxLog.e("SslEx", e.getMessage());
                        e.printStackTrace();
                    }
                });
            }
            GenericRawResults<String[]> rawResultsCity = langsCitiesDao.queryRaw("select id from city");
            List<String[]> resultsCity = rawResultsCity.getResults();

            ArrayList<String> deleteCityIds = utils().deleteOldData(IdCitiesFromServer, resultsCity);
            DeleteBuilder<City, String> deleteCityBuilder = langsCitiesDao.deleteBuilder();
            if (!deleteCityIds.isEmpty()) {
                Stream.of(deleteCityIds).forEach(id -> {
                    try {
                        deleteCityBuilder.where().eq("id", id);
                        deleteCityBuilder.delete();
                    } catch (SQLException e) {
                        LxLog.e("SslEx", e.getMessage());
                        e.printStackTrace();
                    }
                });
            }

            // Releases whatever iterator each DAO last left open.
            langsCountryDao.closeLastIterator();
            langsRegionsDao.closeLastIterator();
            langsCitiesDao.closeLastIterator();

            // Prefers the UID carried in the result and falls back to the caller's infoUID when
            // the result has none.
            if (result.getUID() != null) {
                PrefUtils.getDictPref().getCountriesUID().put(result.getUID());
            } else {
                PrefUtils.getDictPref().getCountriesUID().put(infoUID);
            }
            // Signals the end of the update; the elapsed milliseconds logged next cover the whole
            // write, including deletions.
            sendUpdate(false);
            LxLog.d("loadingdb ", "country writing in db during " + (System.currentTimeMillis() - mStartUpdateCount));
        }
    }

    /**
     * Broadcasts the ".UpdateCountries" action, limited to this app's package, with the
     * isStatusUpdating flag as an extra.
     */
    private static void sendUpdate(boolean isStatusUpdating) {
        Intent intent = new Intent(".UpdateCountries").setPackage(LxConst.getPackage()).putExtra("isStatusUpdating", isStatusUpdating);
        LxApplication_.getInstance().sendBroadcast(intent);
    }

    /**
     * Delegates to the shared DictsDbDecorator$ helper, passing this decorator.
     */
    @Override
    public DictsDbDecorator attachLoader(DictionariesApi api) {
        return DictsDbDecorator$.attachLoader(this, api);
    }

    /**
     * Delegates to the shared helper; project uses the returned Utils to work out which ids to
     * delete.
     */
    @Override
    public Utils utils() {
        return DictsDbDecorator$.utils(this);
    }
}
