/*
 * Answers search queries from the local database, returning trading instruments and, under a
 * preference check, managers, as RatingBase rows. init must run first to fetch the four DAOs.
 * findAll creates the one result list that findByQuery later clears and refills in place, so every
 * caller holds the same list object. findByQuery first gathers prefix matches, then appends any
 * further substring matches, then sorts the whole list with the index-based comparator for the
 * query.
 */
package org.fendarel.libertex.navigation.search.ui.adapter;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.data.Comparators;
import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.domain.model.terminal.feature.FeatureEnum;
import org.fendarel.libertex.domain.model.terminal.rating.ManagerData;
import org.fendarel.libertex.domain.model.terminal.rating.Managers;
import org.fendarel.libertex.domain.model.terminal.rating.RatingBase;
import org.fendarel.libertex.domain.model.terminal.rating.Trading;
import org.fendarel.libertex.domain.model.terminal.rating.TradingData;
import org.fendarel.libertex.navigation.internal.ui.ListFinder;
import org.fendarel.libertex.navigation.search.ui.comparator.AliasComparator;

@EBean
public class SearchListObjectsFinder implements ListFinder<RatingBase> {

    /**
     * These DAOs come from the shared database helper and are set only by init. Each query joins
     * Trading with TradingData, or Managers with ManagerData.
     */
    private Dao tradingDao;
    private Dao trandingDataDao;
    private Dao managerDao;
    private Dao managerDataDao;

    /**
     * This is the result list shared with callers. It stays null until findAll runs.
     */
    private List<RatingBase> mRatingBaseList;

    @AfterInject
    public void init() {
        try {
            // If any getter throws SQLException, the trace is printed and the DAOs not yet
            // assigned stay null.
            tradingDao = DatabaseManager.getInstance().getHelper().getTradingDao();
            trandingDataDao = DatabaseManager.getInstance().getHelper().getTradingDataDao();
            managerDao = DatabaseManager.getInstance().getHelper().getManagersDao();
            managerDataDao = DatabaseManager.getInstance().getHelper().getManagerDataDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<RatingBase> findAll() {
        // The list is created on the first call only. Every later call, and findByQuery, reuse the
        // same object.
        if (mRatingBaseList == null)
            synchronized (this) {
                mRatingBaseList = new ArrayList<RatingBase>();
            }
        return mRatingBaseList;
    }

    public List<RatingBase> findByQuery(String query) throws SQLException {

        // This requires findAll to have run, since mRatingBaseList is null until then. Clearing in
        // place also empties the list an adapter already holds.
        mRatingBaseList.clear();

        QueryBuilder<Trading, Integer> tradingQb = tradingDao.queryBuilder();
        QueryBuilder<TradingData, Integer> tradingDataQb = trandingDataDao.queryBuilder();
        // The first pass keeps trading rows whose alias starts with the query and whose groupId is
        // not 2.
        tradingDataQb.where().like("alias", query + "%").and().ne("groupId", 2);
        tradingDataQb.orderBy("alias", true);

        List<Trading> tradings = tradingQb.join(tradingDataQb).query();

        List<Managers> managers = new ArrayList<Managers>();
        QueryBuilder<Managers, Integer> managerQb = managerDao.queryBuilder();
        QueryBuilder<ManagerData, Integer> managerDataQb = managerDataDao.queryBuilder();

        // Managers are searched only when the MoneyManager feature is not allowed and the auth
        // preference flag is set. They must have a non-null rating, be in the rating, and have an
        // offer; their alias only has to contain the query.
        if (!PrefUtils.getIsAllow(FeatureEnum.MoneyManager)
            && PrefUtils.getAuthPref().accessManagerInvestInstrument().get()) {
            managerDataQb.where().like("alias", "%" + query + "%");
            managerDataQb.orderBy("alias", true);

            managers = managerQb.join(managerDataQb).
            where().
            isNotNull("rating").and().
            eq("inRating", true).and().
            eq("hasOffer", true).
            query();
        }

        // Only when no alias matched does the search fall back to symbols starting with the query,
        // still excluding groupId 2.
        if ( tradings.size() == 0 ) {
            QueryBuilder<Trading, Integer> tradingQbSymbol = tradingDao.queryBuilder();
            QueryBuilder<TradingData, Integer> tradingDataQbSymbol = trandingDataDao.queryBuilder();

            tradingQbSymbol.where()
                    .like("symbol", query + "%");
            tradingDataQbSymbol.where().ne("groupId", 2);
            tradingDataQbSymbol.orderBy("alias", true);

            tradings = tradingQbSymbol.join(tradingDataQbSymbol).query();
        }

        // The same manager gate applies, and the symbol fallback runs only if the alias search
        // found nothing.
        if (!PrefUtils.getIsAllow(FeatureEnum.MoneyManager)
                && PrefUtils.getAuthPref().accessManagerInvestInstrument().get()
                && managers.size() == 0) {
            QueryBuilder<Managers, Integer> managerQbSymbol = managerDao.queryBuilder();
            QueryBuilder<ManagerData, Integer> managerDataQbSymbol = managerDataDao.queryBuilder();
            managerDataQbSymbol.where().like("symbol", "%" + query + "%");
            managerDataQbSymbol.orderBy("alias", true);

            managers = managerQbSymbol.join(managerDataQbSymbol).
                    where().
                    isNotNull("rating").and().
                    eq("inRating", true).and().
                    eq("hasOffer", true).
                    query();
        }

        mRatingBaseList.addAll(tradings);
        mRatingBaseList.addAll(managers);

        // This alias ordering is the base order before the final sort.
        Collections.sort(mRatingBaseList, new AliasComparator());

        List<RatingBase> baseListAfterStart = new ArrayList<RatingBase>();

        tradingQb = tradingDao.queryBuilder();
        tradingDataQb = trandingDataDao.queryBuilder();
        // The second pass widens trading matches to aliases containing the query anywhere. For
        // example, with query "ab", alias "xab" is found here but not in the first pass, while
        // "abc" is found in both.
        tradingDataQb.where().like("alias", "%" + query + "%")
                .and().ne("groupId", 2);
        tradingDataQb.orderBy("alias", true);

        tradings = tradingQb.join(tradingDataQb).query();

        if ( tradings.size() == 0 ) {
            QueryBuilder<Trading, Integer> tradingQbSymbol = tradingDao.queryBuilder();
            QueryBuilder<TradingData, Integer> tradingDataQbSymbol = trandingDataDao.queryBuilder();
            tradingQbSymbol.where().like("symbol", query + "%");
            tradingDataQbSymbol.where().ne("groupId", 2);
            tradingDataQbSymbol.orderBy("alias", true);

            tradings = tradingQbSymbol.join(tradingDataQbSymbol).query();
        }

        baseListAfterStart.addAll(tradings);

        managerQb = managerDao.queryBuilder();
        managerDataQb = managerDataDao.queryBuilder();

        // Managers are looked up again under the same gate and filters as in the first pass, with
        // their own symbol fallback.
        if (!PrefUtils.getIsAllow(FeatureEnum.MoneyManager)
                && PrefUtils.getAuthPref().accessManagerInvestInstrument().get()) {
            managerDataQb.where().like("alias", "%" + query + "%");
            managerDataQb.orderBy("alias", true);

            managers = managerQb.join(managerDataQb).
                    where().
                    isNotNull("rating").and().
                    eq("inRating", true).and().
                    eq("hasOffer", true).
                    query();

            if (managers.size() == 0) {
                QueryBuilder<Managers, Integer> managerQbSymbol = managerDao.queryBuilder();
                QueryBuilder<ManagerData, Integer> managerDataQbSymbol = managerDataDao.queryBuilder();
                managerDataQbSymbol.where().like("symbol", "%" + query + "%");
                managerDataQbSymbol.orderBy("alias", true);

                managers = managerQbSymbol.join(managerDataQbSymbol).
                        where().
                        isNotNull("rating").and().
                        eq("inRating", true).and().
                        eq("hasOffer", true).
                        query();
            }
        }
        baseListAfterStart.addAll(managers);

        Collections.sort(baseListAfterStart, new AliasComparator());

        // The second-pass results are appended after the first-pass ones, skipping any row
        // contains reports as already present. That check relies on RatingBase's equals.
        for (int i = 0;i < baseListAfterStart.size();i++) {
            if (!mRatingBaseList.contains(baseListAfterStart.get(i))) {
                mRatingBaseList.add(baseListAfterStart.get(i));
            }
        }

        // Collections.sort is stable, so rows this comparator ranks equal keep the order built
        // above: prefix matches first, then the added matches, each group sorted by alias.
        Collections.sort(mRatingBaseList, new Comparators.ByIndexSearch(query));

        return mRatingBaseList;
    }
}
