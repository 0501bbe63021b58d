/*
 * Reports registration and retention milestones to the Adjust SDK, both as AspectJ advice and as a
 * RegistrationMetricsProvider. Each reporting method first checks through AnalyticsMonitor that
 * the Adjust feature is enabled. It then builds an AdjustEvent whose name and parameters are read
 * from application properties keyed by a shared prefix plus an EventMnemonic name, and passes it
 * to Adjust.trackEvent. State is shared through the AnalyticsMonitor aspect: onSuccessRegister
 * stores the account and the onGoing methods set the registration strict state. onSuccessDemo and
 * onSuccessReal read the account back only when isRegistrationEntered is true, and initialize
 * starts the SDK with Adjust.onCreate.
 */
package org.fendarel.xpoint.marketing;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.domain.model.registration.FxBankClientAccount;
import org.fendarel.libertex.domain.model.registration.FxBankClientInfo;
import org.fendarel.libertex.domain.model.terminal.feature.FeatureEnum;
import org.fendarel.libertex.marketing.RegistrationMetricsProvider;
import org.fendarel.libertex.utils.analytics.AnalyticsEnum;
import org.fendarel.libertex.utils.analytics.EventMnemonic;
import org.fendarel.libertex.utils.analytics.TokenName;
import org.jetbrains.annotations.Contract;

/**
 * Singleton aspect: one instance is created when the class is initialized and is retrieved through
 * aspectOf.
 */
@Aspect
public final class LxAdjustMetricsProvider implements RegistrationMetricsProvider {

    /**
     * Holds the single instance; it stays null if construction in the static initializer threw.
     */
    public static LxAdjustMetricsProvider ajc$perSingletonInstance = null;

    /**
     * Records the exception from a failed construction so aspectOf can report it as the cause.
     */
    private static Throwable ajc$initFailureCause;

    /**
     * Returns the singleton, or throws NoAspectBoundException carrying the recorded initialization
     * failure when no instance exists.
     */
    public static LxAdjustMetricsProvider aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("org_fendarel_xpoint_marketing_LxAdjustMetricsProvider", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    static {
        // Catching Throwable keeps a constructor failure from failing class initialization; the
        // error surfaces later, at aspectOf.
        try {
            initInstance();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    private static void initInstance() {
        ajc$perSingletonInstance = new LxAdjustMetricsProvider();
    }

    /**
     * Package-private constructor; the static initializer creates the shared instance through
     * initInstance.
     */
    LxAdjustMetricsProvider() {}

    /**
     * Matches every call that constructs the SecondDay event object with no arguments; the body is
     * empty because only the annotation matters.
     */
    @Pointcut("call(org.fendarel.libertex.navigation.internal.events.InvestsIntoEvents$Gui$Invest$InvestsInfo$TealiumEvent$SecondDay.new())")
    void secondDay() {
        //pointcut
    }

    /**
     * Runs after each matched constructor call, whether it returns normally or throws, and tracks
     * a second-day event when the Adjust feature is enabled.
     */
    @After("secondDay()")
    public void afterSecondDay(){
        if (AnalyticsMonitor.isEnables(FeatureEnum.Adjust)) {

            LxLog.e("secondday ", "secondDay event send");
            // The key is the prefix plus the SECOND_DAY name, which createEvent resolves through
            // initProperty into the event name that is sent.
            AdjustEvent adjustEvent = createEvent(EventMnemonic.ADJUST_PREFICS.getName() + EventMnemonic.SECOND_DAY.getName());
            Adjust.trackEvent(adjustEvent);

        }
    }

    /**
     * Delegates to afterSecondDay so both entry points send the same event.
     */
    public void ajc$after$org_fendarel_xpoint_marketing_LxAdjustMetricsProvider$1$e4d8589() {
        afterSecondDay();
    }

    @NonNull
    private static Pair<String, String> getInitTime() {
        TimeZone tz = TimeZone.getTimeZone("GMT");
        SimpleDateFormat dateFormatGmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormatGmt.setTimeZone(tz);

        return new Pair<>(EventMnemonic.INITIAL_DATE.getName(), dateFormatGmt.format(new Date()));
    }

    @Contract("_,_ -> !null")
    private static Pair<String, String> getPurchaseId(boolean isReal, String accNumber) {
        String id = new StringBuilder("lbxm-").append(isReal ? "A-" : "T-").append(accNumber).toString();
        return new Pair<>(EventMnemonic.PURCHASE_ID.getName(),id);
    }

    @Contract("_ -> !null")
    private static AdjustEvent createEvent(String name) {
        String EventName = LxApplication_.initProperty(name);
        LxLog.e("adjust monitor ", "new event " + EventName);
        AdjustEvent event = new AdjustEvent(EventName);

        return event;
    }

    @Contract("_ -> !null")
    private static AdjustEvent createEventWithName(String name) {
        LxLog.e("adjust monitor ", "new event " + name);
        AdjustEvent event = new AdjustEvent(name);
        return event;
    }

    /**
     * Attaches the pair as a callback parameter, with first as key and second as value, and logs
     * both.
     */
    private static void addParam(AdjustEvent event, Pair<String, String> params) {

        event.addCallbackParameter(params.first, params.second);
        LxLog.e("adjust monitor ", "first param " + params.first + " second param " + params.second);

    }

    @Override
    public boolean autoInjectSupported() {
        return false;
    }

    @Override
    public void onSuccessRegister(FxBankClientInfo fxBankClientInfo) {

        if (AnalyticsMonitor.isEnables(FeatureEnum.Adjust)) {

            AnalyticsMonitor.aspectOf().setAccountData(fxBankClientInfo.getAccount());

            AdjustEvent event;

            event = createEvent(EventMnemonic.ADJUST_PREFICS.getName() + EventMnemonic.SUCCESS_REGISTER.getName());

            Adjust.trackEvent(event);
            LxLog.e("adjust monitor ", EventMnemonic.SUCCESS_REGISTER.getName() + " " + "SUCCESS_REGISTER");

        }
    }

    @Override
    public void onGoingDemo(JoinPoint joinPoint) {

        if (AnalyticsMonitor.isEnables(FeatureEnum.Adjust)) {

            AnalyticsMonitor.aspectOf().setRegistrationStrictState(true);

            AdjustEvent event;
            event = createEventWithName(LxApplication_.initProperty(EventMnemonic.ADJUST_PREFICS.getName() + EventMnemonic.CARD_ADD.getName()));
            final Pair<String, String> platform = new Pair<>(LxApplication_.initProperty(EventMnemonic.ADJUST_PREFICS.getName() + EventMnemonic.ADJUST_PLATFORM_FIRST.getName()), LxApplication_.initProperty(EventMnemonic.ADJUST_PREFICS.getName() + EventMnemonic.ADJUST_PLATFORM_SECOND.getName()));
            final Pair<String, String> reg_Type_Demo = new Pair<>(LxApplication_.initProperty(EventMnemonic.ADJUST_PREFICS.getName() + EventMnemonic.ADJUST_REG_TYPE_DEMO_FIRST.getName()), LxApplication_.initProperty(EventMnemonic.ADJUST_PREFICS.getName() + EventMnemonic.ADJUST_REG_TYPE_DEMO_SECOND.getName()));
            addParam(event, platform);
            addParam(event, reg_Type_Demo);
            Adjust.trackEvent(event);
            LxLog.e("adjust monitor ", LxApplication_.initProperty(EventMnemonic.ADJUST_PREFICS.getName() + EventMnemonic.CARD_ADD.getName()) + " " + "REG_TYPE_DEMO");

        }
    }

    @Override
    public void onGoingReal(JoinPoint joinPoint) {

        if (AnalyticsMonitor.isEnables(FeatureEnum.Adjust)) {

            AnalyticsMonitor.aspectOf().setRegistrationStrictState(true);

            AdjustEvent event;
            event = createEventWithName(LxApplication_.initProperty(EventMnemonic.ADJUST_PREFICS.getName() + EventMnemonic.CARD_ADD.getName()));
            final Pair<String, String> platform = new Pair<>(LxApplication_.initProperty(EventMnemonic.ADJUST_PREFICS.getName() + EventMnemonic.ADJUST_PLATFORM_FIRST.getName()), LxApplication_.initProperty(EventMnemonic.ADJUST_PREFICS.getName() + EventMnemonic.ADJUST_PLATFORM_SECOND.getName()));
            final Pair<String, String> reg_Type_Real = new Pair<>(LxApplication_.initProperty(EventMnemonic.ADJUST_PREFICS.getName() + EventMnemonic.ADJUST_REG_TYPE_REAL_FIRST.getName()), LxApplication_.initProperty(EventMnemonic.ADJUST_PREFICS.getName() + EventMnemonic.ADJUST_REG_TYPE_REAL_SECOND.getName()));
            addParam(event, platform);
            addParam(event, reg_Type_Real);
            Adjust.trackEvent(event);
            LxLog.e("adjust monitor ", LxApplication_.initProperty(EventMnemonic.ADJUST_PREFICS.getName() + EventMnemonic.CARD_ADD.getName()) + LxApplication_.initProperty(EventMnemonic.ADJUST_PREFICS.getName() + EventMnemonic.SUCCESS_REGISTER.getName()) + " " + "REG_TYPE_REAL");

        }
    }

    @Override
    public void onSuccessDemo(JoinPoint joinPoint) {

        if (AnalyticsMonitor.isEnables(FeatureEnum.Adjust) && AnalyticsMonitor.aspectOf().isRegistrationEntered()) {

            FxBankClientAccount fxBankClientAccount = AnalyticsMonitor.aspectOf().getAccountData();
            // The code as text serves both as the account-number value and inside the purchase id.
            String accNumber = String.valueOf(fxBankClientAccount.getCode());

            AdjustEvent event;
            event = createEventWithName(LxApplication_.initProperty(EventMnemonic.ADJUST_PREFICS.getName() + EventMnemonic.REGISTER_DEMO.getName()));
            final Pair<String, String> platform = new Pair<>(LxApplication_.initProperty(EventMnemonic.ADJUST_PREFICS.getName() + EventMnemonic.ADJUST_PLATFORM_FIRST.getName()), LxApplication_.initProperty(EventMnemonic.ADJUST_PREFICS.getName() + EventMnemonic.ADJUST_PLATFORM_SECOND.getName()));
            final Pair<String, String> accountNumber = new Pair<>(EventMnemonic.DEMO_ACC_NUM.getName(), accNumber);
            addParam(event, platform);
            addParam(event, accountNumber);
            addParam(event, getInitTime());
            addParam(event, getPurchaseId(false, accNumber));
            Adjust.trackEvent(event);
            LxLog.e("adjust monitor ", LxApplication_.initProperty(EventMnemonic.ADJUST_PREFICS.getName() + EventMnemonic.REGISTER_DEMO.getName()) + " " + "REGISTER_DEMO");

        }
    }

    @Override
    public void onSuccessReal(JoinPoint joinPoint) {

        if (AnalyticsMonitor.isEnables(FeatureEnum.Adjust) && AnalyticsMonitor.aspectOf().isRegistrationEntered()) {

            FxBankClientAccount fxBankClientAccount = AnalyticsMonitor.aspectOf().getAccountData();
            String accNumber = String.valueOf(fxBankClientAccount.getCode());

            AdjustEvent event;
            event = createEventWithName(LxApplication_.initProperty(EventMnemonic.ADJUST_PREFICS.getName() + EventMnemonic.REGISTER_REAL.getName()));
            final Pair<String, String> platform = new Pair<>(LxApplication_.initProperty(EventMnemonic.ADJUST_PREFICS.getName() + EventMnemonic.ADJUST_PLATFORM_FIRST.getName()), LxApplication_.initProperty(EventMnemonic.ADJUST_PREFICS.getName() + EventMnemonic.ADJUST_PLATFORM_SECOND.getName()));
            final Pair<String, String> accountNumber = new Pair<>(EventMnemonic.REAL_ACC_NUM.getName(), accNumber);
            addParam(event, platform);
            addParam(event, accountNumber);
            addParam(event, getInitTime());
            addParam(event, getPurchaseId(true, accNumber));
            Adjust.trackEvent(event);
            LxLog.e("adjust monitor ", EventMnemonic.REGISTER_REAL.getName() + " " + "REGISTER_REAL");

        }
    }

    @Override
    public void initialize(JoinPoint joinPoint) {

        String ENVIRONMENT;
        String APP_TOKEN;

        LxLog.e("adjust monitor ", "start initalize");

        // the build type of this build is "release"
        if ("release".contains(TokenName.FLAVOR_DEBUG.getName())) {
            LxLog.e("adjust monitor ", "BUILD_TYPE=" + TokenName.FLAVOR_DEBUG.getName());
            // Both sides are lowercased, so a property value matching AnalyticsEnum.Sandbox in any
            // letter case selects "sandbox"; any other value selects "production".
            ENVIRONMENT = LxApplication_.initProperty(TokenName.DEBUG_PREFICS.getName() + TokenName.ENVIRONMENT_ADJUST.getName()).toLowerCase().equals(AnalyticsEnum.Sandbox.toString().toLowerCase()) ?
                    "sandbox" :
                    "production";
            APP_TOKEN = LxApplication_.initProperty(TokenName.DEBUG_PREFICS.getName() + TokenName.APP_TOKEN_ADJUST.getName());
        } else {
            LxLog.e("adjust monitor ", "BUILD_TYPE=" + TokenName.RELEASE_PREFICS.getName());
            // The release path always uses production and reads the token under the release
            // prefix.
            ENVIRONMENT = "production";
            APP_TOKEN = LxApplication_.initProperty(TokenName.RELEASE_PREFICS.getName() + TokenName.APP_TOKEN_ADJUST.getName());
        }

        LxLog.e("adjust monitor ", "ENVIRONMENT=" + ENVIRONMENT);
        LxLog.e("adjust monitor ", "APP_TOKEN=" + APP_TOKEN);

        // Uses the application context from the application singleton, with the token and
        // environment chosen above.
        AdjustConfig config = new AdjustConfig(LxApplication_.getInstance().getApplicationContext(), APP_TOKEN, ENVIRONMENT);
        config.setLogLevel(LogLevel.VERBOSE);
        Adjust.onCreate(config);

        // isEnabled is checked right after onCreate only to log whether the SDK reports itself
        // enabled.
        if (Adjust.isEnabled()) {
            LxLog.e("adjust monitor ", "initalize success");
        } else
            LxLog.e("adjust monitor ", "initalize fail");


    }
}
