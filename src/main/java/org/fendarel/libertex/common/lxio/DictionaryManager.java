/*
 * Serves localized text, links, contacts, trading schedules and server settings by looking up rows
 * through the ORMLite DAOs of the shared DatabaseHelper from DatabaseManager. It is a process-wide
 * singleton: init must run before getInstance, and its constructor subscribes to the default
 * EventBus as a sticky subscriber. Before most lookups it compares the stored locale with
 * Locale.getDefault() and calls resetHashMaps when they differ; a DictionariesUpdated event calls
 * it with force set. Text lookups that find no row or no text log a warning and return the
 * requested id, so callers always get a displayable string rather than null.
 */
package org.fendarel.libertex.common.lxio;

import android.content.Context;
import android.support.annotation.NonNull;

import com.j256.ormlite.dao.Dao;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;

import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.locale.LxLocale;
import org.fendarel.libertex.db.DatabaseHelper;
import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.domain.model.terminal.common.Item;
import org.fendarel.libertex.domain.model.terminal.contacts.SupportCountry;
import org.fendarel.libertex.domain.model.terminal.contacts.SupportData;
import org.fendarel.libertex.domain.model.terminal.customize.ContactTable;
import org.fendarel.libertex.domain.model.terminal.customize.CustomizeTable;
import org.fendarel.libertex.domain.model.terminal.schedule.Schedules;
import org.fendarel.libertex.domain.model.terminal.setting.ServerSetting;
import org.fendarel.libertex.domain.model.terminal.ui.UiElementsItem;
import org.fendarel.libertex.events.TerminalEvent;

public class DictionaryManager {
    private static DictionaryManager instance;
    static EventBus bus = EventBus.getDefault();

    private String currentLocale;
    private Context context;

    /**
     * Set to false here and not read or written anywhere else in this class.
     */
    private boolean stopEvent = false;

    /**
     * Registering as sticky means a DictionariesUpdated event that was posted sticky before
     * construction is delivered right away; the isRegistered check avoids a duplicate-registration
     * error.
     */
    private DictionaryManager() {
        if (!bus.isRegistered(this)) {
            bus.registerSticky(this);
        }
    }

    /**
     * Repeated calls keep the same instance and only replace the context, so the EventBus
     * registration happens once per process.
     */
    public static void init(Context context) {
        if (instance != null) {
            instance.context = context;
        } else {
            instance = new DictionaryManager();
            instance.currentLocale = "";
            instance.context = context;
        }
    }

    public static DictionaryManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Dictionary is not initialized!");
        }
        return instance;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(TerminalEvent.From.DictionariesUpdated event) {
        LxLog.d("Force updating dictionary hash");
        resetHashMaps(true);
    }

    public SupportData getContacts() {
        if (!currentLocale.equals(systemLocale())) {
            resetHashMaps(false);
        }
        SupportData supportData = new SupportData();
        DatabaseHelper helper = getDatabaseHelper();
        try {
            Dao<ContactTable, String> daoUiElements = helper.getContactDao();
            ArrayList<ContactTable> elementsDB = (ArrayList) daoUiElements.queryForAll();
            ArrayList<SupportCountry> contries = new ArrayList<>();
            for (ContactTable m : elementsDB) {
                SupportCountry country = new SupportCountry();
                country.setCountry(m.getCountry());
                country.setPhones(m.getPhones().split(","));
                contries.add(country);
                supportData.setEmail(m.getEmail());
                supportData.setHeader(m.getHeader());
                supportData.setMessage(m.getMessage());
            }
            supportData.setCountries(contries.toArray(new SupportCountry[contries.size()]));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return supportData;
    }

    /**
     * Resolves a UI string by its key. A null id skips the query and returns null; a missing row
     * or null text returns the key itself. Runtime errors from the DAO are caught as well as SQL
     * errors, so a lookup never throws.
     */
    public String getUiElement(String id) {
        if (!currentLocale.equals(systemLocale())) {
            resetHashMaps(false);
        }
        try {
            Dao<UiElementsItem, String> daoUiElements = getDatabaseHelper().getuiElementsDao();
            if (id != null) {
                UiElementsItem elementsDB = daoUiElements.queryForId(id);

                if (elementsDB == null) {
                    LxLog.w(String.format("Unknown id %s. Did you forget add it to the localization file?", id));
                } else {
                    String message = elementsDB.getText();
                    if (message == null) {
                        LxLog.w(String.format("Unknown id %s. Did you forget add it to the localization file?", id));
                    } else {
                        return message;
                    }
                }
            }
        } catch (SQLException | RuntimeException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Uses the Android string resource's value as the lookup key, not as the displayed text.
     */
    public String getUiElement(int resourceId) {
        if (!currentLocale.equals(systemLocale())) {
            resetHashMaps(false);
        }
        return getUiElement(context.getString(resourceId));
    }

    /**
     * Both resource ids are turned into strings, the first used as the key and the second as the
     * fallback text.
     */
    public String getUiElement(int resourceId, int resourceIdRu) {
        if (!currentLocale.equals(systemLocale())) {
            resetHashMaps(false);
        }
        return getUiElement(context.getString(resourceId), context.getString(resourceIdRu));
    }

    /**
     * Unlike the one-argument version, a missing row or null text returns the fallback
     * resourceIdRu, but a database error returns the key id. Only the null-text case logs a
     * warning.
     */
    public String getUiElement(String id, String resourceIdRu) {
        if (!currentLocale.equals(systemLocale())) {
            resetHashMaps(false);
        }
        String idRu = resourceIdRu;
        try {
            Dao<UiElementsItem, String> daoUiElements = getDatabaseHelper().getuiElementsDao();
            UiElementsItem elementsDB = daoUiElements.queryForId(id);
            if (elementsDB != null) {
                String message = elementsDB.getText();
                if (message == null) {
                    LxLog.w(String.format("Unknown id %s. Did you forget add it to the localization file?", id));
                } else {
                    return message;
                }
            }
        } catch (SQLException | RuntimeException e) {
            e.printStackTrace();
            return id;
        }
        return idRu;
    }

    /**
     * Returns the first row whose symbol column equals the argument, or null when none match or
     * the query fails.
     */
    public Schedules getSchedule(String symbol) {
        if (!currentLocale.equals(systemLocale())) {
            resetHashMaps(false);
        }
        Schedules schedules = null;
        try {
            Dao<org.fendarel.libertex.domain.model.terminal.schedule.Schedules, String> daoSchedule = getDatabaseHelper().getScheduleDao();
            ArrayList<Schedules> scheduleDB = (ArrayList<Schedules>) daoSchedule.queryBuilder().where().eq("symbol", symbol).query();
            // Releases the iterator the DAO left open from the query before the list is used.
            daoSchedule.closeLastIterator();
            if (scheduleDB.size() > 0) {
                schedules = scheduleDB.get(0);
            }
        } catch (SQLException | RuntimeException e) {
            e.printStackTrace();
        }
        return schedules;
    }

    /**
     * Takes the first row of the whole table as the settings; null when the table is empty or the
     * query fails.
     */
    public ServerSetting getServerSetting() {
        if (!currentLocale.equals(systemLocale())) {
            resetHashMaps(false);
        }
        ServerSetting setting = null;
        try {
            Dao<ServerSetting, String> daoServerSetting = getDatabaseHelper().getServerSettingDao();
            ArrayList<ServerSetting> serverSettingDB = (ArrayList<ServerSetting>) daoServerSetting.queryForAll();
            daoServerSetting.closeLastIterator();
            if (serverSettingDB.size() > 0) {

                setting = serverSettingDB.get(0);
            }
        } catch (SQLException | RuntimeException e) {
            e.printStackTrace();
        }
        return setting;
    }

    private DatabaseHelper getDatabaseHelper() {
        return DatabaseManager.getInstance().getHelper();
    }

    /**
     * Same key-or-fallback contract as getUiElement, but reads the messages table.
     */
    public String getMessage(String id) {
        if (!currentLocale.equals(systemLocale())) {
            resetHashMaps(false);
        }
        try {
            Dao<Item, String> daoMessages = getDatabaseHelper().getMessagesDao();
            Item elementsDB = daoMessages.queryForId(id);
            if (elementsDB == null) {
                LxLog.w(String.format("Unknown id %s. Did you forget add it to the localization file?", id));
            } else {
                String message = elementsDB.getText();
                if (message == null) {
                    LxLog.w(String.format("Unknown id %s. Did you forget add it to the localization file?", id));
                } else {
                    return message;
                }
            }
        } catch (SQLException | RuntimeException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Reads the customize table without the locale check. When the row or its contents is missing,
     * canBeNull picks between null and the id; a database error always returns the id.
     */
    public String getLink(String id, boolean canBeNull) {
        DatabaseHelper helper = getDatabaseHelper();
        try {
            Dao<CustomizeTable, String> daoUiElements = helper.getCustomizeDao();
            CustomizeTable elementsDB = daoUiElements.queryForId(id);

            if (elementsDB == null) {
                LxLog.w(String.format("Unknown id %s. Did you forget add it to the localization file?", id));
                return canBeNull ? null : id;
            } else {
                String link = elementsDB.getContents();
                if (link == null) {
                    LxLog.w(String.format("Unknown id %s. Did you forget add it to the localization file?", id));
                    return canBeNull ? null : id;
                } else {
                    return link;
                }
            }

        } catch (SQLException | RuntimeException e) {
            e.printStackTrace();
        }
        return id;
    }

    public String getLink(String id) {
        return getLink(id, false);
    }

    /**
     * Like getLink without the null option, but uses the helper the caller passes in rather than
     * the shared one, and does the locale check first.
     */
    public String getText(String id, DatabaseHelper helper) {
        if (!currentLocale.equals(systemLocale())) {
            resetHashMaps(false);
        }
        try {
            Dao<CustomizeTable, String> daoUiElements = helper.getCustomizeDao();
            CustomizeTable elementsDB = daoUiElements.queryForId(id);
            if (elementsDB == null) {
                LxLog.w(String.format("Unknown id %s. Did you forget add it to the localization file?", id));
            } else {
                String text = elementsDB.getContents();
                if (text == null) {
                    LxLog.w(String.format("Unknown id %s. Did you forget add it to the localization file?", id));
                } else {
                    return text;
                }
            }
        } catch (SQLException | RuntimeException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Resolves the supported locale for the current system locale; nothing is reloaded here.
     *
     * @param forceReset whether a reset was explicitly requested
     */
    private void resetHashMaps(boolean forceReset) {
        // The lock makes concurrent callers from different threads compute the locale one at a
        // time.
        synchronized (this) {
            Locale locale = Locale.getDefault();
            LxLocale lxManager = LxLocale.instance();
            String systemLocaleStr = locale.toString();
            if (!lxManager.supportsLocale(locale)) {
                // An unsupported system locale is replaced by the nearest default that LxLocale
                // offers, so the comparison below uses a supported locale string.
                systemLocaleStr = lxManager.getNearestDefault(locale);
            }
            // Both outcomes end the method without changing currentLocale or any other field.
            if (forceReset || !systemLocaleStr.equals(currentLocale)) {
                return;
            }
        }
    }

    @NonNull
    private static String systemLocale() {
        return Locale.getDefault().toString();
    }

}
