/*
 * Restarts the app when the device locale differs from the one last saved in preferences. Each
 * AppCompatActivity onStart runs the before advice, which sends a LxLocaleMonitor$AjcClosure1
 * through MarketingRules to beforeCheckLocaleBody. On a mismatch, it saves the new locale,
 * broadcasts, clears cached tables, logs out any signed-in session and, after DELAY, schedules the
 * splash screen and finishes the activity. The static isResetStarted flag links that path to the
 * after advice on the clear pointcut, which resets the flag through LxLocaleMonitor$AjcClosure3.
 */
package org.fendarel.xpoint.locale;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.Locale;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.domain.model.terminal.common.Item;
import org.fendarel.libertex.domain.model.terminal.customize.ContactTable;
import org.fendarel.libertex.domain.model.terminal.customize.CustomizeTable;
import org.fendarel.libertex.domain.model.terminal.rating.DescriptionData;
import org.fendarel.libertex.domain.model.terminal.ui.UiElementsItem;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.events.AuthEvent;
import org.fendarel.libertex.navigation.splash.SplashActivity_;
import org.fendarel.xpoint.MarketingRules;
import org.fendarel.xpoint.marketing.LxTealiumMonitor;

@ajcPrivileged
@Aspect
public class LxLocaleMonitor {

    /**
     * Milliseconds, used twice: as the handler delay before softRestart and as the alarm offset
     * inside it, so the splash appears about 2 s after a reset.
     */
    private static final long DELAY = 1000L;
    public static LxLocaleMonitor ajc$perSingletonInstance = null;
    /**
     * Set to true when a locale mismatch starts a reset, and set back to false only by
     * afterClearBody.
     */
    private static boolean isResetStarted = false;
    private static Throwable ajc$initFailureCause;

    /**
     * EventBus instance
     */
    private EventBus eventBus = EventBus.getDefault();

    static {
        try {
            initInstance();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    private static void initInstance() {
        ajc$perSingletonInstance = new LxLocaleMonitor();
    }

    public static LxLocaleMonitor aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("org_fendarel_xpoint_locale_LxLocaleMonitor", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    LxLocaleMonitor() {
    }

    /**
     * Matches execution of the application's destroy-event handler, narrowed by an if() test.
     */
    @Pointcut(argNames = "", value = "(execution(public void LxApplication.onEvent(LifecycleEvent.Destroy)) && if(void java.lang.Object.if_()))")
    void ajc$pointcut$$clear$70d() {
    }

    /**
     * Matches onStart of any AppCompatActivity subtype and binds the executing object as activity.
     */
    @Pointcut(argNames = "activity", value = "(this(activity) && execution(* android.support.v7.app.AppCompatActivity+.onStart()))")
    void ajc$pointcut$$checkLocale$69a(AppCompatActivity activity) {
    }

    @Before(argNames = "activity", value = "checkLocale(activity)")
    public void ajc$before$org_fendarel_xpoint_locale_LxLocaleMonitor$1$b33c9ad4(final AppCompatActivity activity) {
        MarketingRules rules = MarketingRules.aspectOf();
        // The element order must match the indices that LxLocaleMonitor$AjcClosure1 casts: monitor
        // at 0, activity at 1.
        Object[] state = {this, activity};
        rules.ajc$around$org_fendarel_xpoint_MarketingRules$1$f4f19868(new LxLocaleMonitor$AjcClosure1(state));
    }

    static final void beforeCheckLocaleBody(LxLocaleMonitor monitor, AppCompatActivity activity) {
        if (!monitor.checkLocale()) {
            // The flag is set before the reset work begins, so it stays true for the whole reset.
            isResetStarted = true;

            // The new locale is saved first, so checkLocale matches after the restart and does not
            // trigger a second reset.
            monitor.saveCurrentLocale();

            activity.sendBroadcast(new Intent(".SWITCH"));

            monitor.reset(activity);
        }
    }

    @After(argNames = "", value = "clear()")
    public void ajc$after$org_fendarel_xpoint_locale_LxLocaleMonitor$2$33115c0e() {
        MarketingRules rules = MarketingRules.aspectOf();
        Object[] state = {this};
        rules.ajc$around$org_fendarel_xpoint_MarketingRules$1$f4f19868(new LxLocaleMonitor$AjcClosure3(state));
    }

    /**
     * The monitor argument is unused; only the shared static flag is cleared.
     */
    static final void afterClearBody(LxLocaleMonitor monitor) {
        isResetStarted = false;
    }

    /**
     * Reports whether a reset has started and has not yet been cleared.
     */
    public static final boolean ajc$if$39220f65() {
        return isResetStarted;
    }

    /**
     * These public wrappers forward to the private methods of the same name, so code outside the
     * class can reach them.
     */
    public boolean ajc$privMethod$org_fendarel_xpoint_locale_LxLocaleMonitor$org_fendarel_xpoint_locale_LxLocaleMonitor$checkLocale() {
        return checkLocale();
    }

    public void ajc$privMethod$org_fendarel_xpoint_locale_LxLocaleMonitor$org_fendarel_xpoint_locale_LxLocaleMonitor$clearDBTable() {
        clearDBTable();
    }

    public String ajc$privMethod$org_fendarel_xpoint_locale_LxLocaleMonitor$org_fendarel_xpoint_locale_LxLocaleMonitor$currentLocale() {
        return currentLocale();
    }

    public void ajc$privMethod$org_fendarel_xpoint_locale_LxLocaleMonitor$org_fendarel_xpoint_locale_LxLocaleMonitor$reset(AppCompatActivity activity) {
        reset(activity);
    }

    public void ajc$privMethod$org_fendarel_xpoint_locale_LxLocaleMonitor$org_fendarel_xpoint_locale_LxLocaleMonitor$saveCurrentLocale() {
        saveCurrentLocale();
    }

    public void ajc$privMethod$org_fendarel_xpoint_locale_LxLocaleMonitor$org_fendarel_xpoint_locale_LxLocaleMonitor$softRestart(AppCompatActivity activity) {
        softRestart(activity);
    }

    /**
     * Saves the current system locale
     */
    private void saveCurrentLocale() {
        PrefUtils.getLxPref().locale().put(currentLocale());
    }

    /**
     * Compatibility locales checking
     *
     * @return compatibility result
     */
    private boolean checkLocale() {
        // For example, if the stored value is "en_US" and the device now reports "de_DE", the
        // check returns false and a reset follows.
        String locale = PrefUtils.getLxPref().locale().get();
        // On first run nothing is stored, so the current locale is saved and re-read; the check
        // then passes and no reset happens.
        if (locale.isEmpty()) {
            saveCurrentLocale();

            locale = PrefUtils.getLxPref().locale().get();
        }
        return locale.equals(currentLocale());
    }

    /**
     * Clear dictionary tables (local database)
     */
    private void clearDBTable() {
        // The tables are cleared in order, and the dictionary preferences only after all five
        // succeed.
        try {
            final ConnectionSource connection = DatabaseManager.getInstance().getHelper().getConnectionSource();

            TableUtils.clearTable(connection, UiElementsItem.class);

            TableUtils.clearTable(connection, CustomizeTable.class);

            TableUtils.clearTable(connection, ContactTable.class);

            TableUtils.clearTable(connection, Item.class);

            TableUtils.clearTable(connection, DescriptionData.class);

            PrefUtils.clearDictPref();
        } catch (SQLException e) {
            // The exception is printed and swallowed: any tables after the failing one stay
            // filled, and reset continues anyway.
            e.printStackTrace();
        }
    }

    private void reset(final AppCompatActivity activity) {
        clearDBTable();

        // The logout steps run only when an SUID is present.
        String suid = AuthDataContext.getInstance().getSUID();

        if (!TextUtils.isEmpty(suid)) {
            eventBus.post(new AccountEvent.To.StopProfileUpdating());

            // The LxTealiumMonitor before-advice is invoked directly, ahead of the soft logout
            // event.
            LxTealiumMonitor.aspectOf().ajc$before$org_fendarel_xpoint_marketing_LxTealiumMonitor$3$87ddbbc();
            eventBus.post(new AuthEvent.To.SoftLogout());

            AuthDataContext.getInstance().setSUID("");
        }

        // The Handler uses the main looper, so softRestart, and with it activity.finish, runs on
        // the UI thread DELAY ms later.
        new Handler(Looper.getMainLooper()).postDelayed(() -> softRestart(activity), DELAY);
    }

    private void softRestart(final AppCompatActivity activity) {
        Intent intent = SplashActivity_.intent(LxApplication_.getInstance()).get();
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context, not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT allows the pending intent to be used only once.
        final PendingIntent mPendingIntent = PendingIntent.getActivity(LxApplication_.getInstance(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) LxApplication_.getInstance().getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME counts from boot and does not wake the device, so the splash fires
        // DELAY ms after scheduling, or later if the device is asleep.
        mgr.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + DELAY, mPendingIntent);

        // Finishing the activity right after scheduling the alarm leaves the splash screen as the
        // app's next entry point.
        activity.finish();
    }


    /**
     * @return current locale
     */
    @NonNull
    private String currentLocale() {
        // Locale.toString yields forms like "en_US", which is the same format saved to and
        // compared against preferences.
        return Locale.getDefault().toString();
    }
}
