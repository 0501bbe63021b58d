/*
 * Process-wide access point to the single DatabaseHelper. getInstance creates the manager once
 * through double-checked locking on a volatile field, getHelper opens the helper through ORMLite's
 * OpenHelperManager on first use, and release and reopen hand it back. The context comes from init
 * or, if unset, from the application instance.
 */
package org.fendarel.libertex.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.fendarel.libertex.common.LxApplication_;

public class DatabaseManager {

    private DatabaseHelper helper;
    private static Context context;

    private static volatile DatabaseManager instance;

    private DatabaseManager() {
    }

    public static DatabaseManager getInstance() {
        // Falls back to the application instance only when init has not supplied a context first.
        if (context == null) {
            context = LxApplication_.getInstance();
        }
        if (instance == null){
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance ;
    }

    public static void init(Context cxt) {
        context = cxt;
    }

    /**
     * Returns this manager's hold on the helper to OpenHelperManager and forgets it, so the next
     * getHelper call obtains it again.
     */
    public void release() {
        if (helper != null) {
            OpenHelperManager.releaseHelper();
            helper = null;
        }
    }

    /**
     * Does nothing unless a helper is currently held; otherwise releases it and obtains it again.
     */
    public void reopen() {
        if (helper != null) {
            release();
            initHelper();
        }
    }

    /**
     * Not synchronized, so concurrent first calls may each reach initHelper.
     */
    public DatabaseHelper getHelper() {
        if (helper == null)
            initHelper();
        return helper;
    }

    private void initHelper() {
        if (helper == null) {
            helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        }
    }
}
