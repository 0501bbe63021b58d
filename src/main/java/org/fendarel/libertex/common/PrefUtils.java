/*
 * Gives static access to the app's preference wrappers, each built from the application instance,
 * and answers feature checks from the local database. The wrappers are cached in static fields
 * shared by all callers, so getLxPref, getAuthPref, getSortPref and getLogPref build their
 * instance on the first call and return that same one afterwards. The clear methods overwrite
 * stored dictionary identifiers with empty strings.
 */
package org.fendarel.libertex.common;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

import org.fendarel.backend.service.DictionaryPreferences_;
import org.fendarel.libertex.common.network.bansetting.AuthDataSetting_;
import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.domain.model.terminal.feature.FeatureEnum;
import org.fendarel.libertex.domain.model.terminal.feature.FeatureId;
import org.fendarel.libertex.navigation.internal.ui.utils.SortPreferences_;
import org.fendarel.libertex.utils.logs.LogsSetting_;

public class PrefUtils {

    private static LxPreferences_ lxPref;
    private static AuthDataSetting_ authPref;
    private static DictionaryPreferences_ dictPref;
    private static SortPreferences_ sortPref;
    private static LogsSetting_ logPref;

    /**
     * Builds a fresh DictionaryPreferences_ on every call and replaces the cached field, unlike
     * the other getters, which reuse the first instance they create.
     */
    public static DictionaryPreferences_ getDictPref() {
        dictPref = new DictionaryPreferences_(LxApplication_.getInstance());
        return dictPref;
    }

    public static LxPreferences_ getLxPref() {
        if(lxPref == null) {
            lxPref = new LxPreferences_(LxApplication_.getInstance());
        }

        return lxPref;
    }

    public static AuthDataSetting_ getAuthPref() {
        if(authPref == null) {
            authPref = new AuthDataSetting_(LxApplication_.getInstance());
        }
        return authPref;
    }

    public static SortPreferences_ getSortPref() {
        if(sortPref == null) {
            sortPref = new SortPreferences_(LxApplication_.getInstance());
        }
        return sortPref;
    }

    public static LogsSetting_ getLogPref() {
        if(logPref == null) {
            logPref = new LogsSetting_(LxApplication_.getInstance());
        }

        return logPref;
    }

    /**
     * Loads every stored feature row and reports whether any has an id one greater than the enum's
     * ordinal; for example the constant with ordinal 2 matches a row whose feature id is 3. An
     * empty table gives false, and so does a SQLException, which is printed rather than thrown.
     */
    public static boolean getIsAllow(FeatureEnum e) {
        try {
            Dao<FeatureId, String> featureDataDao =  DatabaseManager.getInstance().getHelper().getFeatureDao();
            List<FeatureId> features = featureDataDao.queryForAll();

            for(FeatureId fi : features) {
                if((fi.getFeatureId() - 1) == e.ordinal()) {
                    return true;
                }
            }
        } catch (SQLException e1) {
            e1.printStackTrace();
        }

        return false;
    }

    /**
     * If getDictPref has never run, the field is still null, so it is filled first to keep the
     * puts below from working on an unset field.
     */
    public static void clearDictPref() {
        if(dictPref == null) {
            getDictPref();
        }

        dictPref.getRatingsUID().put("");
        dictPref.getManagerDataUID().put("");
        dictPref.getTradingDataUID().put("");
        dictPref.getDescriptionUID().put("");
        dictPref.getPresetsUID().put("");
        dictPref.getCustomizeUID().put("");
        dictPref.getMessageUID().put("");
        dictPref.getUiElementsUID().put("");
        dictPref.getCountriesUID().put("");
        dictPref.getScheduleUID().put("");
        dictPref.getPopularUID().put("");
        dictPref.getPopularUID().put("");
        dictPref.getFeaturedUID().put("");
        dictPref.getTopCountriesUID().put("");
        dictPref.getServerSettingUID().put("");
        dictPref.getUpdateStrategyMap().put("");
        dictPref.getDBVersion().put("");
        dictPref.loadLocal().put(true);
    }

    /**
     * Blanks only the ratings, manager, trading and description identifiers, leaving the other
     * dictionary entries and the loadLocal flag untouched.
     */
    public static void clearDictPrefTrade() {
        if (dictPref == null) {
            getDictPref();
        }
        dictPref.getRatingsUID().put("");
        dictPref.getManagerDataUID().put("");
        dictPref.getTradingDataUID().put("");
        dictPref.getDescriptionUID().put("");
    }
}
