/*
 * Mirrors a downloaded customize dictionary into local ORMLite tables: the minimum investment
 * amount, counters, texts, device-specific links and support contacts. project writes each section
 * with createOrUpdate while collecting the ids it wrote, then reads all local ids back with a raw
 * query and deletes those chosen by utils().deleteOldData, so each table follows the server's set.
 * A one-element flag records any failed row write, and the dictionary UID is saved in preferences
 * only when that flag stays false. attachLoader and utils hand this instance to static helpers in
 * DictsDbDecorator$.
 */
package org.fendarel.backend.db.impl;

import com.annimon.stream.Stream;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.fendarel.backend.db.DictsDbDecorator;
import org.fendarel.backend.db.DictsDbDecorator$;
import org.fendarel.backend.db.Utils;
import org.fendarel.backend.service.DictionariesApi;
import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.domain.model.terminal.customize.ContactTable;
import org.fendarel.libertex.domain.model.terminal.customize.Counters;
import org.fendarel.libertex.domain.model.terminal.customize.CustomizeData;
import org.fendarel.libertex.domain.model.terminal.customize.CustomizeTable;
import org.fendarel.libertex.domain.model.terminal.customize.DeviceDemand;
import org.fendarel.libertex.domain.model.terminal.customize.Text;
import org.fendarel.libertex.domain.model.terminal.customize.Urls;
import org.fendarel.libertex.domain.model.terminal.setting.MinAmountInv;

/**
 * Decorator for any CustomizeData subtype; it has no fields, so all state of a run lives in locals
 * of project.
 */
class UpdateCustomizesDecoratorImpl<Data extends CustomizeData> implements DictsDbDecorator<Data> {
    /**
     * Does nothing when result is null. All DAOs come from the DatabaseManager singleton's helper.
     * A SQLException from a single row write is caught and only sets the flag, while one from the
     * minimum amount delete, the raw id queries or getResults propagates to the caller.
     */
    @Override
    public void project(Data result, String infoUID) throws SQLException {
        if (result != null) {
            long start = System.currentTimeMillis();
            // Ids written in this run, one list per table; they feed the stale-row cleanups
            // further down.
            final ArrayList<String> idFromServer = new ArrayList<>();
            final ArrayList<String> idFromServerCounters = new ArrayList<>();
            final ArrayList<String> idFromServerContacts = new ArrayList<>();
            // A one-element array because lambdas may only capture effectively final locals, yet
            // the row writers inside them must set this flag.
            final boolean[] writeFailed = {false};

            final Dao<CustomizeTable, String> customizeDao = DatabaseManager.getInstance().getHelper().getCustomizeDao();
            final Dao<Counters, String> countersDao = DatabaseManager.getInstance().getHelper().getCountersDao();
            final Dao<ContactTable, String> contactDao = DatabaseManager.getInstance().getHelper().getContactDao();
            final Dao<MinAmountInv, String> minAmountInvsDao = DatabaseManager.getInstance().getHelper().getMinAmountDao();

            // The table keeps a single amount: rows with a non-null minAmount are removed first,
            // then the new value is written. With no customize section the stored amount is left
            // in place.
            if (result.getCustomize() != null) {
                MinAmountInv min = new MinAmountInv();
                min.setMinAmount(result.getCustomize().getMinAmountInv());
                DeleteBuilder<MinAmountInv, String> deleteBuilder = minAmountInvsDao.deleteBuilder();
                deleteBuilder.where().isNotNull("minAmount");
                deleteBuilder.delete();
                minAmountInvsDao.createOrUpdate(min);
            }
            if (result.getCustomize() != null) {
                Counters[] counters = result.getCustomize().getCounters();
                if (counters != null) {
                    Stream.of(counters)
                            .forEach(counter -> {
                                // Only the id and the enable flag are copied into the stored row.
                                Counters ct = new Counters(counter.getId(), counter.isEnable());
                                // The id is recorded before the write, so a failed write does not
                                // let the cleanup remove an existing local row with that id.
                                idFromServerCounters.add(ct.getId());
                                try {
                                    countersDao.createOrUpdate(ct);
                                } catch (SQLException e) {
                                    writeFailed[0] = true;
                                    e.printStackTrace();
                                }
                            });
                }
                // Texts and links share the customize table; the third constructor argument,
                // "text" here and the device type for links, tells the rows apart.
                final Text[] texts = result.getCustomize().getTexts();
                Stream.of(texts)
                        .forEach(text -> {
                            CustomizeTable ct = new CustomizeTable(text.getId(), text.getText(), "text");
                            idFromServer.add(ct.getId());
                            try {
                                customizeDao.createOrUpdate(ct);
                            } catch (SQLException e) {
                                writeFailed[0] = true;
                                e.printStackTrace();
                            }
                        });
                // genMarkers runs before getMarkers is read in the link loop below; links are
                // rewritten in place on the result object.
                result.getCustomize().getURLs().genMarkers();
                String deviceType;
                // deviceType picks which marker substitution applies and is also stored with each
                // link row.
                if (LxApplication.isTablet(LxApplication_.getInstance())) {
                    deviceType = "tablet";
                } else {
                    deviceType = "phone";
                }
                final Urls urls = result.getCustomize().getURLs();
                Stream.of(urls.getLinks())
                        .forEach(link -> {
                            // Every marker found in the URL is replaced with the text Urls gives
                            // for this device type; with marker M whose tablet text is t, a URL
                            // a/M/b is stored on a tablet as a/t/b. getMarkerForType must return
                            // non-null for any marker that occurs in a URL, or getText throws.
                            Stream.of(urls.getMarkers())
                                    .filter(mark -> link.getURL().contains(mark))
                                    .forEach(mark -> {
                                        DeviceDemand deviceMark = urls.getMarkerForType(mark, deviceType);
                                        link.setURL(link.getURL().replace(mark, deviceMark.getText()));
                                    });
                            CustomizeTable ct = new CustomizeTable(link.getId(), link
                                    .getURL(), deviceType);
                            idFromServer.add(ct.getId());
                            try {
                                customizeDao.createOrUpdate(ct);
                            } catch (SQLException e) {
                                writeFailed[0] = true;
                                e.printStackTrace();
                            }
                        });
            }

            // Each raw row is a String array holding only the id. When the customize section was
            // absent, idFromServer is empty and the local rows are compared against that empty
            // list.
            GenericRawResults<String[]> rawResults = customizeDao.queryRaw("select id from customize");
            List<String[]> results = rawResults.getResults();
            ArrayList<String> deleteIds = utils().deleteOldData(idFromServer, results);
            DeleteBuilder<CustomizeTable, String> deleteBuilder = customizeDao.deleteBuilder();
            if (!deleteIds.isEmpty()) {
                // Each stale id is deleted on its own; a failure here is only printed and does not
                // set writeFailed, so it never blocks saving the UID.
                Stream.of(deleteIds)
                        .forEach(id -> {
                            try {
                                deleteBuilder.where().eq("Id", id);
                                deleteBuilder.delete();
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        });
            }


            // Counters are cleaned the same way, against only the ids written in this run.
            GenericRawResults<String[]> rawResultsCounters = countersDao.queryRaw("select id from counters");
            List<String[]> resultsCounters = rawResultsCounters.getResults();
            ArrayList<String> deleteIdsCounters = utils().deleteOldData(idFromServerCounters, resultsCounters);
            DeleteBuilder<Counters, String> deleteBuilderCounters = countersDao.deleteBuilder();
            if (!deleteIdsCounters.isEmpty()) {
                Stream.of(deleteIdsCounters)
                        .forEach(id -> {
                            try {
                                deleteBuilderCounters.where().eq("Id", id);
                                deleteBuilderCounters.delete();
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        });
            }
            // Contacts come from two places, the customize section and the result's top level, and
            // share one table keyed by the country's String.hashCode; for country "DE" that key is
            // 68*31+69 = 2177. A country present in both is written twice under the same key, so
            // the top-level values, written later, win.
            if (result.getCustomize() != null && result.getCustomize().getContacts() != null) {
                Stream.of(result.getCustomize().getContacts().getCountries())
                        .forEach(supportCountry -> {
                            try {
                                // Header, message and email are shared by all countries of a
                                // section; phones are flattened by Arrays.toString, so phones 1
                                // and 2 are stored as "[1, 2]".
                                ContactTable ct = new ContactTable(supportCountry
                                        .getCountry()
                                        .hashCode(), result
                                        .getCustomize()
                                        .getContacts()
                                        .getHeader(), result
                                        .getCustomize()
                                        .getContacts()
                                        .getMessage(), supportCountry.getCountry(), Arrays
                                        .toString(supportCountry.getPhones()), result
                                        .getCustomize()
                                        .getContacts()
                                        .getEmail());

                                // The key is kept as a String so it can be compared with the
                                // hashCode column values the raw query returns as strings.
                                idFromServerContacts.add(String.valueOf(supportCountry.getCountry().hashCode()));
                                contactDao.createOrUpdate(ct);
                            } catch (SQLException e) {
                                writeFailed[0] = true;
                                e.printStackTrace();
                            }
                        });
            }
            if (result.getContacts() != null) {
                Stream.of(result.getContacts().getCountries())
                        .forEach(supportCountry -> {
                            try {
                                ContactTable ct = new ContactTable(supportCountry
                                        .getCountry()
                                        .hashCode(), result
                                        .getContacts()
                                        .getHeader(), result
                                        .getContacts()
                                        .getMessage(), supportCountry.getCountry(), Arrays
                                        .toString(supportCountry.getPhones()), result
                                        .getContacts()
                                        .getEmail());

                                idFromServerContacts.add(String.valueOf(supportCountry.getCountry().hashCode()));
                                contactDao.createOrUpdate(ct);
                            } catch (SQLException e) {
                                writeFailed[0] = true;
                                e.printStackTrace();
                            }
                        });
            }

            // Stored hashCode values are compared as strings with the keys collected above, and
            // stale rows are deleted by the hashCode column.
            GenericRawResults<String[]> rawResultsContact = contactDao.queryRaw("select hashCode from contacts");
            List<String[]> resultsContact = rawResultsContact.getResults();
            ArrayList<String> deleteContractIds = utils().deleteOldData(idFromServerContacts, resultsContact);
            DeleteBuilder<ContactTable, String> deleteContractBuilder = contactDao.deleteBuilder();
            if (!deleteContractIds.isEmpty()) {
                Stream.of(deleteContractIds)
                        .forEach(id -> {
                            try {
                                deleteContractBuilder.where().eq("hashCode", id);
                                deleteContractBuilder.delete();
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        });
            }

            // Releases the iterators last opened by these two DAOs.
            contactDao.closeLastIterator();
            customizeDao.closeLastIterator();
            // The UID is stored only after every table has been written. A SQLException thrown
            // outside the per-row catches stops the method earlier, so the previous UID stays
            // stored. A failed counter, text, link or contact write also keeps the previous UID. The
            // result's own UID takes precedence over infoUID.
            if (!writeFailed[0]) {
                if (result.getUID() != null) {
                    PrefUtils.getDictPref().getCustomizeUID().put(result.getUID());
                } else {
                    PrefUtils.getDictPref().getCustomizeUID().put(infoUID);
                }
            }

            // Elapsed milliseconds since start, logged whether or not the UID was saved.
            LxLog.d("loadingdb ", "customize writing in db during " + (System.currentTimeMillis() - start));
        }
    }

    /**
     * Delegates to the static helper in DictsDbDecorator$, passing this decorator and the API.
     */
    @Override
    public DictsDbDecorator attachLoader(DictionariesApi api) {
        return DictsDbDecorator$.attachLoader(this, api);
    }

    /**
     * Returns the Utils that project uses for deleteOldData, obtained from DictsDbDecorator$ for
     * this instance.
     */
    @Override
    public Utils utils() {
        return DictsDbDecorator$.utils(this);
    }
}
