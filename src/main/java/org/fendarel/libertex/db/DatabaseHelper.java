/*
 * Manages the app's local SQLite database through ORMLite, creating one table per entity class and
 * handing out a cached DAO per entity. Each getter looks up its DAO through the inherited getDao
 * on first use and keeps it in a field, and close clears every such field so the next call looks
 * it up again. onCreate builds all tables with makeTables. Any version change instead stops
 * profile updates, soft-logs the user out, drops every table with removeTables and rebuilds them,
 * so nothing stored survives an upgrade.
 */
package org.fendarel.libertex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;

import org.fendarel.backend.persistence.providers.StrategiesResolver;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.network.bansetting.UserSettingPref;
import org.fendarel.libertex.domain.model.rest.entity.invest.FullInvestsOperations;
import org.fendarel.libertex.domain.model.rest.entity.invest.SavingReport;
import org.fendarel.libertex.domain.model.terminal.common.Item;
import org.fendarel.libertex.domain.model.terminal.countries.City;
import org.fendarel.libertex.domain.model.terminal.countries.Country;
import org.fendarel.libertex.domain.model.terminal.countries.Region;
import org.fendarel.libertex.domain.model.terminal.countries.TopCountry;
import org.fendarel.libertex.domain.model.terminal.customize.ContactTable;
import org.fendarel.libertex.domain.model.terminal.customize.Counters;
import org.fendarel.libertex.domain.model.terminal.customize.CustomizeTable;
import org.fendarel.libertex.domain.model.terminal.feature.FeatureId;
import org.fendarel.libertex.domain.model.terminal.presets.PresetsData;
import org.fendarel.libertex.domain.model.terminal.rating.DescriptionData;
import org.fendarel.libertex.domain.model.terminal.rating.ManagerData;
import org.fendarel.libertex.domain.model.terminal.rating.Managers;
import org.fendarel.libertex.domain.model.terminal.rating.Offer;
import org.fendarel.libertex.domain.model.terminal.rating.PopularGroupIdData;
import org.fendarel.libertex.domain.model.terminal.rating.PopularSymbolData;
import org.fendarel.libertex.domain.model.terminal.rating.ProfitabilityDesc;
import org.fendarel.libertex.domain.model.terminal.rating.StopOutLevels;
import org.fendarel.libertex.domain.model.terminal.rating.Trading;
import org.fendarel.libertex.domain.model.terminal.rating.TradingData;
import org.fendarel.libertex.domain.model.terminal.schedule.Schedules;
import org.fendarel.libertex.domain.model.terminal.setting.MinAmountInv;
import org.fendarel.libertex.domain.model.terminal.setting.ServerSetting;
import org.fendarel.libertex.domain.model.terminal.ui.UiElementsItem;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.events.AuthEvent;

/**
 * @noinspection unchecked
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "db.libertex";
    /**
     * Any change to this number makes onUpgrade run on the next open, which drops and recreates
     * every table rather than migrating rows.
     */
    private static final int DATABASE_VERSION = 12;
    public static final String FIELD_LANG = "lang";
    public static final String FIELD_ID = "id";

    /**
     * Each DAO field starts null and is filled by its getter on first call; close resets every one
     * of them to null.
     */
    private Dao<Managers, String> managerDao = null;
    private Dao<Trading, String> tradingDao = null;
    private Dao<ManagerData, String> managerDataDao = null;
    private Dao<TradingData, String> tradingDataDao = null;
    private Dao<Offer, String> offerDao = null;
    private Dao<DescriptionData, String> descriptionDao = null;
    private Dao<ProfitabilityDesc, String> profitabilityDescDao = null;
    private Dao<StopOutLevels, String> stopOutLevelDescDao = null;
    private Dao<UserSettingPref, String> usersSettingPrefDao = null;
    private Dao<TopCountry, String> topCountryDao = null;
    private Dao<PresetsData, String> presetsDao = null;
    private Dao<Item, String> messagesDao = null;
    private Dao<UiElementsItem, String> uiElementsDao = null;
    private Dao<PopularSymbolData, String> popularSymbolDao = null;
    private Dao<FeatureId, String> featureDao = null;
    private Dao<PopularGroupIdData, String> popularGroupIdDao = null;
    private Dao<CustomizeTable, String> customizeDao = null;
    private Dao<Counters, String> countersDao = null;
    private Dao<ContactTable, String> contactDao = null;
    private Dao<MinAmountInv, String> minAmountDao = null;
    private Dao<Country, String> countryDao = null;
    private Dao<Region, String> regionsDao = null;
    private Dao<City, String> citiesDao = null;
    private Dao<Schedules, String> scheduleDao = null;
    private Dao<ServerSetting, String> serverSettingDoa = null;
    private Dao<FullInvestsOperations, String> fullInvestsOperationsDao = null;
    private Dao<SavingReport, String> savingReports = null;

    private final Context mContext;

    /**
     * Passes a null cursor factory, so the platform default cursor is used for queries.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    /**
     * Runs only when the database file is first created, so createTable meets no existing tables.
     * A failing table is only printed, and the tables listed after it in makeTables are then not
     * created.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            makeTables(connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores oldVersion and newVersion: every upgrade is a full wipe. The events go out before
     * the drop so that profile updating stops and the session is soft-logged out, rather than
     * carrying on against tables that are being rebuilt.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            StrategiesResolver.reset();
            EventBus.getDefault().post(new AccountEvent.To.StopProfileUpdating());
            EventBus.getDefault().post(new AuthEvent.To.SoftLogout());
            removeTables(connectionSource);
            makeTables(connectionSource);
            // Stores "0," followed by the current version, for example "0,12", in the dictionary
            // preferences. It is reached only if every drop and create above succeeded, because an
            // SQLException jumps straight to the catch.
            PrefUtils.getDictPref().getDBVersion().put(0 + "," + DATABASE_VERSION);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazily looks up the DAO once and reuses it until close. The null check is not synchronized,
     * so two threads racing here may each call getDao; both receive a DAO for the same table.
     */
    public Dao<Managers, String> getManagersDao() throws SQLException {
        if (null == managerDao) {
            managerDao = getDao(Managers.class);
        }
        return managerDao;
    }

    /**
     * Same lazy pattern as the other getters, for the savingReports field.
     */
    public Dao<SavingReport, String> getSavingReport() throws SQLException {
        if (null == savingReports) {
            savingReports = getDao(SavingReport.class);
        }
        return savingReports;
    }

    public Dao<Trading, String> getTradingDao() throws SQLException {
        if (null == tradingDao) {
            tradingDao = getDao(Trading.class);
        }
        return tradingDao;
    }

    public Dao<ManagerData, String> getManagerDataDao() throws SQLException {
        if (null == managerDataDao) {
            managerDataDao = getDao(ManagerData.class);
        }
        return managerDataDao;
    }

    public Dao<TradingData, String> getTradingDataDao() throws SQLException {
        if (null == tradingDataDao) {
            tradingDataDao = getDao(TradingData.class);
        }
        return tradingDataDao;
    }

    public Dao<Offer, String> getOfferDao() throws SQLException {
        if (null == offerDao) {
            offerDao = getDao(Offer.class);
        }
        return offerDao;
    }

    public Dao<DescriptionData, String> getDescriptionDao() throws SQLException {
        if (null == descriptionDao) {
            descriptionDao = getDao(DescriptionData.class);
        }
        return descriptionDao;
    }

    public Dao<ProfitabilityDesc, String> getProfitabilityDescDao() throws SQLException {
        if (null == profitabilityDescDao) {
            profitabilityDescDao = getDao(ProfitabilityDesc.class);
        }
        return profitabilityDescDao;
    }

    /**
     * The result is cached in stopOutLevelDescDao, which close also clears.
     */
    public Dao<StopOutLevels, String> getStopOutLevelDao() throws SQLException {
        if (null == stopOutLevelDescDao) {
            stopOutLevelDescDao = getDao(StopOutLevels.class);
        }
        return stopOutLevelDescDao;
    }

    public Dao<UserSettingPref, String> getUserSettingDao() throws SQLException {
        if (null == usersSettingPrefDao) {
            usersSettingPrefDao = getDao(UserSettingPref.class);
        }
        return usersSettingPrefDao;
    }

    public Dao<PresetsData, String> getPresetsDao() throws SQLException {
        if (presetsDao == null) {
            presetsDao = getDao(PresetsData.class);
        }
        return presetsDao;
    }

    public Dao<TopCountry, String> getTopCountryDao() throws SQLException {
        if (topCountryDao == null) {
            topCountryDao = getDao(TopCountry.class);
        }
        return topCountryDao;
    }

    public Dao<Item, String> getMessagesDao() throws SQLException {
        if (messagesDao == null) {
            messagesDao = getDao(Item.class);
        }
        return messagesDao;
    }

    public Dao<UiElementsItem, String> getuiElementsDao() throws SQLException {
        if (uiElementsDao == null) {
            uiElementsDao = getDao(UiElementsItem.class);
        }
        return uiElementsDao;
    }

    /**
     * Unlike the other getters, a RuntimeException from getDao is swallowed, so this can return
     * null when the lookup fails. Callers must check the result for null, not just catch
     * SQLException.
     */
    public Dao<FeatureId, String> getFeatureDao() throws SQLException {
        try {
            if (featureDao == null) {
                featureDao = getDao(FeatureId.class);
            }
        } catch (RuntimeException ignored) {}
        return featureDao;
    }

    public Dao<PopularSymbolData, String> getPopularSymbolDao() throws SQLException {
        if (popularSymbolDao == null) {
            popularSymbolDao = getDao(PopularSymbolData.class);
        }
        return popularSymbolDao;
    }

    public Dao<PopularGroupIdData, String> getPopularGroupIdDao() throws SQLException {
        if (popularGroupIdDao == null) {
            popularGroupIdDao = getDao(PopularGroupIdData.class);
        }
        return popularGroupIdDao;
    }

    public Dao<CustomizeTable, String> getCustomizeDao() throws SQLException {
        if (customizeDao == null) {
            customizeDao = getDao(CustomizeTable.class);
        }
        return customizeDao;
    }

    public Dao<Counters, String> getCountersDao() throws SQLException {
        if (countersDao == null) {
            countersDao = getDao(Counters.class);
        }
        return countersDao;
    }

    public Dao<ContactTable, String> getContactDao() throws SQLException {
        if (contactDao == null) {
            contactDao = getDao(ContactTable.class);
        }
        return contactDao;
    }

    public Dao<MinAmountInv, String> getMinAmountDao() throws SQLException {
        if (minAmountDao == null) {
            minAmountDao = getDao(MinAmountInv.class);
        }
        return minAmountDao;
    }

    public Dao<Country, String> getCountryDao() throws SQLException {
        if (countryDao == null) {
            countryDao = getDao(Country.class);
        }
        return countryDao;
    }

    public Dao<Region, String> getRegionsDao() throws SQLException {
        if (regionsDao == null) {
            regionsDao = getDao(Region.class);
        }
        return regionsDao;
    }

    public Dao<City, String> getCitiesDao() throws SQLException {
        if (citiesDao == null) {
            citiesDao = getDao(City.class);
        }
        return citiesDao;
    }

    public Dao<Schedules, String> getScheduleDao() throws SQLException {
        if (scheduleDao == null) {
            scheduleDao = getDao(Schedules.class);
        }
        return scheduleDao;
    }

    /**
     * The cache field is serverSettingDoa, spelled as it stands; close clears that field.
     */
    public Dao<ServerSetting, String> getServerSettingDao() throws SQLException {
        if (serverSettingDoa == null) {
            serverSettingDoa = getDao(ServerSetting.class);
        }
        return serverSettingDoa;
    }

    public Dao<FullInvestsOperations, String> getFullInvestsOperationsDao() throws SQLException {
        if (fullInvestsOperationsDao == null) {
            fullInvestsOperationsDao = getDao(FullInvestsOperations.class);
        }
        return fullInvestsOperationsDao;
    }

    /**
     * super.close runs first and all cached DAOs are then dropped, so later getter calls ask the
     * helper for fresh ones instead of reusing ones bound to the closed connection.
     */
    @Override
    public void close() {
        super.close();
        managerDao = null;
        tradingDao = null;
        managerDataDao = null;
        tradingDataDao = null;
        offerDao = null;
        descriptionDao = null;
        stopOutLevelDescDao = null;
        profitabilityDescDao = null;
        usersSettingPrefDao = null;
        topCountryDao = null;
        presetsDao = null;
        messagesDao = null;
        uiElementsDao = null;
        popularSymbolDao = null;
        popularGroupIdDao = null;
        customizeDao = null;
        countersDao = null;
        contactDao = null;
        minAmountDao = null;
        countryDao = null;
        regionsDao = null;
        citiesDao = null;
        scheduleDao = null;
        serverSettingDoa = null;
        featureDao = null;
        fullInvestsOperationsDao = null;
        savingReports = null;
    }


    /**
     * Synchronized on the helper, so it cannot overlap removeTables on the same instance.
     * createTable fails if a table already exists, so this must run on an empty schema, as
     * onCreate has or after removeTables. A new entity must be added here, in removeTables, as a
     * DAO field with its getter, and in close.
     */
    public synchronized void makeTables(ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTable(connectionSource, UiElementsItem.class);
        TableUtils.createTable(connectionSource, MinAmountInv.class);
        TableUtils.createTable(connectionSource, Managers.class);
        TableUtils.createTable(connectionSource, Trading.class);
        TableUtils.createTable(connectionSource, ManagerData.class);
        TableUtils.createTable(connectionSource, TradingData.class);
        TableUtils.createTable(connectionSource, Offer.class);
        TableUtils.createTable(connectionSource, DescriptionData.class);
        TableUtils.createTable(connectionSource, ProfitabilityDesc.class);
        TableUtils.createTable(connectionSource, StopOutLevels.class);
        TableUtils.createTable(connectionSource, UserSettingPref.class);
        TableUtils.createTable(connectionSource, PresetsData.class);
        TableUtils.createTable(connectionSource, Item.class);
        TableUtils.createTable(connectionSource, CustomizeTable.class);
        TableUtils.createTable(connectionSource, Counters.class);
        TableUtils.createTable(connectionSource, ContactTable.class);
        TableUtils.createTable(connectionSource, Country.class);
        TableUtils.createTable(connectionSource, Region.class);
        TableUtils.createTable(connectionSource, City.class);
        TableUtils.createTable(connectionSource, Schedules.class);
        TableUtils.createTable(connectionSource, ServerSetting.class);
        TableUtils.createTable(connectionSource, FullInvestsOperations.class);
        TableUtils.createTable(connectionSource, PopularSymbolData.class);
        TableUtils.createTable(connectionSource, PopularGroupIdData.class);
        TableUtils.createTable(connectionSource, TopCountry.class);
        TableUtils.createTable(connectionSource, FeatureId.class);
        TableUtils.createTable(connectionSource, SavingReport.class);
    }

    /**
     * Drops the same 27 entity classes that makeTables creates. The true flag ignores drop errors,
     * so a missing table does not stop the remaining drops.
     */
    public synchronized void removeTables(ConnectionSource connectionSource) throws SQLException {
        TableUtils.dropTable(connectionSource, UiElementsItem.class, true);
        TableUtils.dropTable(connectionSource, Managers.class, true);
        TableUtils.dropTable(connectionSource, Trading.class, true);
        TableUtils.dropTable(connectionSource, ManagerData.class, true);
        TableUtils.dropTable(connectionSource, TradingData.class, true);
        TableUtils.dropTable(connectionSource, Offer.class, true);
        TableUtils.dropTable(connectionSource, DescriptionData.class, true);
        TableUtils.dropTable(connectionSource, UserSettingPref.class, true);
        TableUtils.dropTable(connectionSource, ProfitabilityDesc.class, true);
        TableUtils.dropTable(connectionSource, StopOutLevels.class, true);
        TableUtils.dropTable(connectionSource, PresetsData.class, true);
        TableUtils.dropTable(connectionSource, MinAmountInv.class, true);
        TableUtils.dropTable(connectionSource, Item.class, true);
        TableUtils.dropTable(connectionSource, CustomizeTable.class, true);
        TableUtils.dropTable(connectionSource, Counters.class, true);
        TableUtils.dropTable(connectionSource, ContactTable.class, true);
        TableUtils.dropTable(connectionSource, Country.class, true);
        TableUtils.dropTable(connectionSource, Region.class, true);
        TableUtils.dropTable(connectionSource, City.class, true);
        TableUtils.dropTable(connectionSource, Schedules.class, true);
        TableUtils.dropTable(connectionSource, ServerSetting.class, true);
        TableUtils.dropTable(connectionSource, FullInvestsOperations.class, true);
        TableUtils.dropTable(connectionSource, PopularSymbolData.class, true);
        TableUtils.dropTable(connectionSource, PopularGroupIdData.class, true);
        TableUtils.dropTable(connectionSource, TopCountry.class, true);
        TableUtils.dropTable(connectionSource, FeatureId.class, true);
        TableUtils.dropTable(connectionSource, SavingReport.class, true);
    }

    /**
     * Drops and recreates only the FullInvestsOperations and SavingReport tables, emptying them
     * while the others keep their data. It uses the helper's inherited connectionSource and is not
     * synchronized with makeTables or removeTables. The cached DAOs for these two tables stay in
     * their fields.
     */
    public void recreateTheWholeFullInvest() throws java.sql.SQLException {
        TableUtils.dropTable(connectionSource, FullInvestsOperations.class, true);
        TableUtils.dropTable(connectionSource, SavingReport.class, true);
        TableUtils.createTable(connectionSource, FullInvestsOperations.class);
        TableUtils.createTable(connectionSource, SavingReport.class);
    }
}
