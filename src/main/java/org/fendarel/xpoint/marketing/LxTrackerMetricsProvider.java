/*
 * Sends install-tracker events to the TalmeDex SDK at registration milestones, as a single shared
 * instance implementing RegistrationMetricsProvider. Each hook first checks that the
 * InstallTreaker feature is enabled through AnalyticsMonitor. It then resolves event names and
 * parameter values with LxApplication_.initProperty and hands them to createEvent. State is shared
 * through AnalyticsMonitor: onSuccessRegister stores the account and the onGoing hooks set the
 * strict registration flag. onSuccessDemo and onSuccessReal report only when AnalyticsMonitor says
 * registration was entered, and they read the stored account back.
 */
package org.fendarel.xpoint.marketing;

import android.content.Context;
import android.support.annotation.NonNull;

import com.talmedex.TalmeDex;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.domain.model.registration.FxBankClientAccount;
import org.fendarel.libertex.domain.model.registration.FxBankClientInfo;
import org.fendarel.libertex.domain.model.terminal.feature.FeatureEnum;
import org.fendarel.libertex.marketing.RegistrationMetricsProvider;
import org.fendarel.libertex.utils.analytics.EventMnemonic;
import org.fendarel.libertex.utils.analytics.TokenName;
import org.jetbrains.annotations.Contract;

@SuppressWarnings("ALL")
@Aspect
public final class LxTrackerMetricsProvider implements RegistrationMetricsProvider {

    /**
     * The one instance, created by the static initializer; it stays null if construction threw.
     */
    public static LxTrackerMetricsProvider ajc$perSingletonInstance = null;

    /**
     * Keeps whatever construction threw, so aspectOf can pass it on as the cause.
     */
    private static Throwable ajc$initFailureCause;

    /**
     * Returns the shared instance, or throws NoAspectBoundException carrying the recorded
     * construction failure when the static initializer left the instance null.
     */
    public static LxTrackerMetricsProvider aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("org_fendarel_xpoint_marketing_LxTrackerMetricsProvider", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    static {
        // Catching Throwable stops a construction failure from aborting class loading; the failure
        // comes back later through aspectOf.
        try {
            initInstance();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    private static void initInstance() {
        ajc$perSingletonInstance = new LxTrackerMetricsProvider();
    }

    @Override public boolean autoInjectSupported() {
        return false;
    }

    @Override
    public void initialize(JoinPoint jp) {
        // A VerifyError thrown anywhere in this block, including inside the SDK call, is
        // swallowed, so the intercepted call goes on without tracking.
        try {
            if (AnalyticsMonitor.isEnables(FeatureEnum.InstallTreaker)){
                String APP_TOKEN;
                LxLog.e(" tracker monitor " ,"start initialize");
                // Picks the key prefix: when the FLAVOR_DEBUG name is a substring of the literal
                // "release", the DEBUG_PREFICS key is read, otherwise RELEASE_PREFICS; both append
                // APP_TOKEN_TRACKER.
                if("release".contains(TokenName.FLAVOR_DEBUG.getName())){
                    APP_TOKEN = LxApplication_.initProperty(TokenName.DEBUG_PREFICS.getName()
                            +TokenName.APP_TOKEN_TRACKER.getName());

                } else {
                    APP_TOKEN = LxApplication_.initProperty(TokenName.RELEASE_PREFICS.getName()
                            +TokenName.APP_TOKEN_TRACKER.getName());
                }
                // jp.getThis() is cast to Context, so this hook only works where the executing
                // object is a Context; a failed cast throws ClassCastException, which the
                // VerifyError catch does not handle.
                TalmeDex.sendTracking((Context)jp.getThis(), APP_TOKEN);
            }
        } catch (VerifyError er){
        }
    }

    @Override
    public void onSuccessRegister(FxBankClientInfo info) {
        if (AnalyticsMonitor.isEnables(FeatureEnum.InstallTreaker)){
            // Stores the registered account, which onSuccessDemo and onSuccessReal later read back
            // through getAccountData.
            AnalyticsMonitor.aspectOf().setAccountData(info.getAccount());
            createEvent(LxApplication_.initProperty(EventMnemonic.TRACKER_PREFICS.getName()
                    + EventMnemonic.SUCCESS_REGISTER.getName()), LxApplication_.getInstance());
        }
    }

    @Override
    public void onGoingDemo(JoinPoint jp) {
        if (AnalyticsMonitor.isEnables(FeatureEnum.InstallTreaker)){
            // Sets the strict registration flag, then sends CARD_ADD with the platform and the
            // demo registration type as parameters; onGoingReal differs only in passing the real
            // type.
            AnalyticsMonitor.aspectOf().setRegistrationStrictState(true);
            createEvent((LxApplication_.initProperty(EventMnemonic.TRACKER_PREFICS.getName()
                            + EventMnemonic.CARD_ADD.getName())), LxApplication_.getInstance(),
                            LxApplication_.initProperty(EventMnemonic.TRACKER_PREFICS.getName()
                            + EventMnemonic.TRAKER_PLATFORM.getName()),
                            LxApplication_.initProperty(EventMnemonic.TRACKER_PREFICS.getName()
                            + EventMnemonic.TRAKER_REG_TYPE_DEMO.getName()));
        }
    }

    @Override
    public void onGoingReal(JoinPoint jp) {
        if (AnalyticsMonitor.isEnables(FeatureEnum.InstallTreaker)){
            AnalyticsMonitor.aspectOf().setRegistrationStrictState(true);
            createEvent((LxApplication_.initProperty(EventMnemonic.TRACKER_PREFICS.getName()
                            + EventMnemonic.CARD_ADD.getName())), LxApplication_.getInstance(),
                            LxApplication_.initProperty(EventMnemonic.TRACKER_PREFICS.getName()
                            + EventMnemonic.TRAKER_PLATFORM.getName()),
                            LxApplication_.initProperty(EventMnemonic.TRACKER_PREFICS.getName()
                            + EventMnemonic.TRAKER_REG_TYPE_REAL.getName()));
        }
    }

    @Override
    public void onSuccessDemo(JoinPoint jp) {
        if (AnalyticsMonitor.isEnables(FeatureEnum.InstallTreaker)){
            // Nothing is sent unless registration is reported as entered; the account read next
            // must already be stored, as onSuccessRegister does.
            if (AnalyticsMonitor.aspectOf().isRegistrationEntered()){
                FxBankClientAccount account = AnalyticsMonitor.aspectOf().getAccountData();
                String accountNumber = String.valueOf(account.getCode());
                // Sends REGISTER_DEMO with four parameters: the platform value, the demo account
                // number as name=value, the GMT timestamp, and the purchase id with the T- marker.
                createEvent(LxApplication_.initProperty(EventMnemonic.TRACKER_PREFICS.getName()
                                + EventMnemonic.REGISTER_DEMO.getName()), LxApplication_.getInstance(),
                                LxApplication_.initProperty((EventMnemonic.TRACKER_PREFICS.getName()
                                + EventMnemonic.TRAKER_PLATFORM.getName())),
                               (EventMnemonic.DEMO_ACC_NUM.getName() + "=" + accountNumber),
                                getInitTime(),
                                getPurchaseId(false, accountNumber));
            }
        }
    }

    @Override
    public void onSuccessReal(JoinPoint jp) {
        if (AnalyticsMonitor.isEnables(FeatureEnum.InstallTreaker)){
            if (AnalyticsMonitor.aspectOf().isRegistrationEntered()){
                FxBankClientAccount account = AnalyticsMonitor.aspectOf().getAccountData();
                String accountNumber = String.valueOf(account.getCode());
                // Mirrors onSuccessDemo, using REGISTER_REAL, REAL_ACC_NUM and the A- purchase id
                // marker.
                createEvent(LxApplication_.initProperty(EventMnemonic.TRACKER_PREFICS.getName()
                                + EventMnemonic.REGISTER_REAL.getName()), LxApplication_.getInstance(),
                                LxApplication_.initProperty((EventMnemonic.TRACKER_PREFICS.getName()
                                + EventMnemonic.TRAKER_PLATFORM.getName())),
                                (EventMnemonic.REAL_ACC_NUM.getName() + "=" + accountNumber),
                                getInitTime(),
                                getPurchaseId(true, accountNumber));
            }
        }
    }

    //*********************INTERNAL
    @Contract("_ -> !null")
    private static void createEvent(String name, Context context, String... params) {
        // Repeats the feature check, so no event is sent or logged while the feature is off.
        if (AnalyticsMonitor.isEnables(FeatureEnum.InstallTreaker)){
            TalmeDex.advancedCustomEvent(context, name, params);
            LxLog.e(" tracker monitor name" , name);
            String trac_log = "";
            // Builds a log line from the non-null parameters only; for params {"x", null, "y"} it
            // yields "params: 'x' params: 'y' ".
            for(int i = 0; i < params.length; i++){
                if (params[i] !=null){
                    trac_log = trac_log + "params: '" +params[i].toString() + "' ";
                }
            }
            LxLog.e(" tracker monitor params " , trac_log);
        }
    }

    @Contract ("_,_ -> !null")
    private static String getPurchaseId(boolean isReal, String accNumber){
        // For isReal true and accNumber "42", this returns the PURCHASE_ID name followed by
        // "=lbxm-A-42"; false gives "lbxm-T-42".
        String id = "lbxm-" + (isReal?"A-":"T-") + accNumber;
        return EventMnemonic.PURCHASE_ID.getName() + "=" + id;
    }


    @NonNull
    private static String getInitTime() {
        // Formats the current instant in GMT as yyyy-MM-dd HH:mm:ss, so the value does not depend
        // on the device time zone; a new formatter per call means no SimpleDateFormat is shared
        // between threads.
        TimeZone tz = TimeZone.getTimeZone("GMT");
        SimpleDateFormat dateFormatGmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormatGmt.setTimeZone(tz);
        Date date = new Date();
        return EventMnemonic.INITIAL_DATE.getName() + "=" + dateFormatGmt.format(date);
    }

}
