/*
 * Keeps the latest quote per symbol for two kinds of record, managers and trading, and pushes
 * batches of them into the database as yield figures. setQuote writes each quote to a pending
 * buffer map and to a live map that callers read through the getters. Once a buffer holds more
 * than OVERLOAD_LIMIT symbols, guardTryLoad empties it, and each buffered quote gets its own
 * daemon thread. That thread looks up the matching row by symbol and saves the computed yield.
 */
package org.fendarel.libertex.db;

import com.annimon.stream.Stream;
import com.j256.ormlite.dao.Dao;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.fendarel.libertex.common.LxMathematica;
import org.fendarel.libertex.domain.model.terminal.rating.Managers;
import org.fendarel.libertex.domain.model.terminal.rating.Trading;
import org.fendarel.libertex.utils.ProtectedThread;
import org.fendarel.libertex.utils.Singleton;
import org.fendarel.rmng.model.thread.Quote;

public class TransitionPool {

    /**
     * The buffer flushes when it passes this size: the sixth distinct symbol sets it off, while
     * repeat quotes for a symbol already buffered do not grow the map.
     */
    private static final int OVERLOAD_LIMIT = 5;

    private static volatile Singleton<TransitionPool> sInstance = new Singleton<TransitionPool>() {
        @Override
        protected TransitionPool create() {
            return new TransitionPool();
        }
    };

    public static TransitionPool instance() {
        return sInstance.get();
    }

    /**
     * Pending quotes not yet written to the database, keyed by symbol; guardTryLoad drains them.
     */
    private Map<String, Quote> quotesMapManagerBD = new ConcurrentHashMap<>();

    private Map<String, Quote> quotesMapTradingBD = new ConcurrentHashMap<>();

    /**
     * Live latest-quote maps, returned by the getters as the same map objects, not copies.
     */
    private Map<String, Quote> quotesMapManager = new ConcurrentHashMap<>();

    private Map<String, Quote> quotesMapTrading = new ConcurrentHashMap<>();

    public Map<String, Quote> getQuotesMapManager() {
        return quotesMapManager;
    }

    public Map<String, Quote> getQuotesMapTrading() {
        return quotesMapTrading;
    }

    private Dao<Managers, String> mManagersDao;
    private Dao<Trading, String> mTradingsDao;

    /**
     * Uses only the first row whose symbol column matches. It stores the yield from the quote's
     * rate and that row's allRate as allPL, and does nothing when no row matches.
     */
    private void findAndUpdateManager(Quote newQuote) {
        try {
            List<Managers> list = mManagersDao.queryBuilder().where().eq("symbol", newQuote.getSymbol()).query();

            if (list.size() > 0) {
                double yieldBD = LxMathematica.calculateYield(newQuote.getRate(), list.get(0).getAllRate());
                list.get(0).setAllPL(BigDecimal.valueOf(yieldBD));
                mManagersDao.createOrUpdate(list.get(0));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same lookup as findAndUpdateManager, but the yield goes into dayPL of the Trading row.
     */
    private void findAndUpdateTrading(Quote newQuote) {
        try {
            List<Trading> list = mTradingsDao.queryBuilder().where().eq("symbol", newQuote.getSymbol()).query();

            if (list.size() > 0) {
                double yieldBD = LxMathematica.calculateYield(newQuote.getRate(), list.get(0).getAllRate());
                list.get(0).setDayPL(BigDecimal.valueOf(yieldBD));
                mTradingsDao.createOrUpdate(list.get(0));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private TransitionPool() {
        try {
            mManagersDao = DatabaseManager.getInstance().getHelper().getManagersDao();
            mTradingsDao = DatabaseManager.getInstance().getHelper().getTradingDao();
        } catch (SQLException ignored) {

        }
    }

    /**
     * Each quote is put into the buffer and then the live map on the calling thread, so quotes
     * are stored in the order they arrive.
     */
    public void setQuote(final Quote newQuote, final boolean isManager) {
        if (isManager) {
            putQuotesManagerBD(newQuote);
            putQuotesManager(newQuote);
        } else {
            putQuotesTradingBD(newQuote);
            putQuotesTrading(newQuote);
        }
    }

    protected void putQuotesTradingBD(Quote newQuote) {
        // Removing before putting means the newest quote for a symbol replaces the older one, so
        // the map keeps one entry per symbol.
        if (quotesMapTradingBD.containsKey(newQuote.getSymbol())) {
            quotesMapTradingBD.remove(newQuote.getSymbol());
        }
        quotesMapTradingBD.put(newQuote.getSymbol(), newQuote);
        guardTryLoad(quotesMapTradingBD, false);
    }

    protected void putQuotesTrading(Quote newQuote) {
        if (quotesMapTrading.containsKey(newQuote.getSymbol())) {
            quotesMapTrading.remove(newQuote.getSymbol());
        }
        quotesMapTrading.put(newQuote.getSymbol(), newQuote);
    }

    protected void putQuotesManager(Quote newQuote) {
        if (quotesMapManager.containsKey(newQuote.getSymbol())) {
            quotesMapManager.remove(newQuote.getSymbol());
        }
        quotesMapManager.put(newQuote.getSymbol(), newQuote);
    }

    protected void putQuotesManagerBD(Quote newQuote) {
        if (quotesMapManagerBD.containsKey(newQuote.getSymbol())) {
            quotesMapManagerBD.remove(newQuote.getSymbol());
        }
        quotesMapManagerBD.put(newQuote.getSymbol(), newQuote);
        guardTryLoad(quotesMapManagerBD, true);
    }

    /**
     * Called after every buffered put. Each value is handed to startLoad, which removes it from
     * this same map during iteration; ConcurrentHashMap's weakly consistent iterator allows that
     * without throwing.
     */
    private void guardTryLoad(Map<String, Quote> map, boolean isManager) {
        if (map.size() > OVERLOAD_LIMIT) {
            Stream.of(map.values()).forEach(value -> startLoad(value, isManager));
        }
    }

    /**
     * The quote leaves the buffer on the caller's thread before the database work is queued, so
     * the next put starts a fresh count.
     */
    private void startLoad(Quote newQuote, boolean isManager) {
        try {
            if (isManager) {
                quotesMapManagerBD.remove(newQuote.getSymbol());
                async(() -> findAndUpdateManager(newQuote));
            } else {
                quotesMapTradingBD.remove(newQuote.getSymbol());
                async(() -> findAndUpdateTrading(newQuote));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Being static and synchronized, thread creation is serialized across callers. Each task runs
     * on its own daemon thread, which does not keep the JVM alive, and the thread name includes
     * the task's hash code.
     */
    private static synchronized void async(Runnable task) {
        Thread t = new ProtectedThread(task);
        t.setName(TransitionPool.class.getName() + " as Task@" + task.hashCode());
        t.setContextClassLoader(TransitionPool.class.getClassLoader());
        t.setPriority(Thread.MAX_PRIORITY);
        t.setDaemon(true);
        t.start();
    }
}
