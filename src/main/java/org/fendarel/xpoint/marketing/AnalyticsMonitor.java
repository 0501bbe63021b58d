/*
 * Aspect singleton that hooks app startup, activity lifecycle, login, account-data and
 * registration-flow join points and routes each one to a static handler. Every advice packs the
 * monitor and any bound argument into a closure and hands it to the marketing-rules around advice;
 * the closure's run then calls the matching static method here. runInitializer, reached after the
 * application's onCreate, starts crash reporting, Google Analytics and New Relic, plus up to three
 * registration metrics providers kept in mProviders. The registration-flow handlers forward each
 * event to those providers, while the account and data-layer handlers only cache the latest values
 * on the singleton.
 */
package org.fendarel.xpoint.marketing;

import android.app.Application;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.annimon.stream.Stream;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.newrelic.agent.android.NewRelic;
import com.tealium.library.Tealium;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.domain.model.datalayer.DataLayer;
import org.fendarel.libertex.domain.model.registration.FxBankClientAccount;
import org.fendarel.libertex.domain.model.registration.FxBankClientInfo;
import org.fendarel.libertex.domain.model.rest.account.AccountInfo;
import org.fendarel.libertex.domain.model.terminal.customize.Counters;
import org.fendarel.libertex.domain.model.terminal.feature.FeatureEnum;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.marketing.RegistrationMetricsProvider;
import org.fendarel.libertex.navigation.internal.ui.BaseActivity;
import org.fendarel.libertex.navigation.registration.ui.RegistrationSuccessFragment;
import org.fendarel.libertex.utils.analytics.TokenName;
import org.fendarel.xpoint.MarketingRules;

@ajcPrivileged
@Aspect
public class AnalyticsMonitor {
    /**
     * Three slots in fixed order (Adjust, install tracker, Tealium), each null when its feature
     * was disabled at startup; the field itself stays null until runInitializer finishes in the
     * main process.
     */
    private RegistrationMetricsProvider[] mProviders;
    private String DONKY_TOKEN = "";
    private static final String LANGUAGE = "LANGUAGE";
    private Handler handler = new Handler();

    /**
     * Replaced wholesale by setAccountInfo each time account data arrives; it starts as an empty
     * AccountInfo, so it is not null before the first event.
     */
    private AccountInfo accountInfo = new AccountInfo();
    /**
     * Same pattern for the data layer: an empty instance until setDataLayer stores the one passed
     * to the Success event constructor.
     */
    private DataLayer mDataLayer = new DataLayer();


    private ArrayList<Counters> listCounters = new ArrayList<Counters>();


    /**
     * Static, so one flag is shared by the class even though instance methods set and read it;
     * volatile, so a write on one thread is seen by readers on other threads.
     */
    private static transient volatile boolean mEnteredRegistration = false;
    /**
     * Set from onRegisterSuccess and reset to null by onExitSuccessScreen when the success screen
     * stops.
     */
    private transient volatile FxBankClientAccount mRegisteredAccount;

    public static AnalyticsMonitor ajc$perSingletonInstance;
    private static Throwable ajc$initFailureCause;

    static {
        // Creating the singleton inside a catch-all keeps class loading from failing; the error is
        // kept here instead and reported later by aspectOf.
        try {
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new AnalyticsMonitor();
    }

    /**
     * Returns the single instance, or throws NoAspectBoundException carrying the stored init
     * failure when creation failed; hasAspect tests the same condition without throwing.
     */
    public static AnalyticsMonitor aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("org_fendarel_xpoint_marketing_AnalyticsMonitor", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Writes the static flag, so the new value is seen through every AnalyticsMonitor instance.
     */
    public void setRegistrationStrictState(boolean enabled) {
        mEnteredRegistration = enabled;
    }

    public boolean isRegistrationEntered() {
        return mEnteredRegistration;
    }

    public void setAccountData(FxBankClientAccount account) {
        mRegisteredAccount = account;
    }

    public FxBankClientAccount getAccountData() {
        return mRegisteredAccount;
    }


    /**
     * Binds the activity that is the target of the matched join point, so the lifecycle advice
     * receives it as an argument.
     */
    @Pointcut(argNames = "act", value = "target(act)")
    private void lifecycle(BaseActivity act) {
    }

    /**
     * Despite its name, this matches execution of BaseActivity.onStart, so the resume handling
     * runs after onStart rather than after onResume.
     */
    @Pointcut("execution(void org.fendarel.libertex.navigation.internal.ui.BaseActivity.onStart())")
    private void resume() {
    }

    @Pointcut("execution(void org.fendarel.libertex.navigation.internal.ui.BaseActivity.onPause())")
    private void pause() {
    }


    /**
     * Matches onCreate of any LxApplication subclass, while !within excludes code written in
     * LxApplication itself, so the initializer advice follows the subclass's onCreate execution.
     */
    @Pointcut("(!within(org.fendarel.libertex.common.LxApplication) && execution(* org.fendarel.libertex.common.LxApplication+.onCreate()))")
    public void ajc$pointcut$$initializer$bd1() {
    }

    @Pointcut(argNames = "act", value = "lifecycle ( act ) && resume ( ) ")
    public void ajc$pointcut$$on_resume$c36(BaseActivity act) {
    }

    @Pointcut(argNames = "act", value = "lifecycle ( act ) && pause ( ) ")
    public void ajc$pointcut$$on_pause$c83(BaseActivity act) {
    }


    @Pointcut("call(* org.fendarel.libertex.navigation.registration.ui.RegistrationFragment.initDemo())")
    public void ajc$pointcut$$goingDemo$ccf() {
    }

    @Pointcut("call(* org.fendarel.libertex.navigation.registration.ui.RegistrationFragment.initReal(int))")
    public void ajc$pointcut$$goingReal$d19() {
    }

    @Pointcut("call(* org.fendarel.libertex.navigation.registration.ui.RegistrationSuccessFragment.initAccountDemoSuccess())")
    public void ajc$pointcut$$successDemo$d67() {
    }

    @Pointcut("call(* org.fendarel.libertex.navigation.registration.ui.RegistrationSuccessFragment.initAccountRealSuccess())")
    public void ajc$pointcut$$successReal$dc8() {
    }

    @Pointcut("execution(* org.fendarel.libertex.navigation.registration.ui.RegistrationSuccessFragment.onStop())")
    public void ajc$pointcut$$exitSuccessScreen$e2a() {
    }

    /**
     * Matches construction of the status-created registration event and binds its FxBankClientInfo
     * argument, which onRegisterSuccess later hands to the providers.
     */
    @Pointcut(argNames = "info", value = "(call(org.fendarel.libertex.navigation.internal.events.RegistrationEvent$From$StatusCreated.new(org.fendarel.libertex.domain.model.registration.FxBankClientInfo)) && args(info))")
    void registerSuccess(FxBankClientInfo info) {
    }

    @Pointcut("execution(* org.fendarel.libertex.domain.services.handler.LibertExLoginRequestHandler.onRequestSuccess(..))")
    void successLogin() {
    }

    /**
     * Binds the account-data event passed to subscribeGetAccount; because this is a call pointcut,
     * it fires at the calling site, not inside the composer.
     */
    @Pointcut(argNames = "info", value = "(call(* org.fendarel.libertex.navigation.internal.core.BaseComposer.subscribeGetAccount(org.fendarel.libertex.events.AccountEvent$From$GetAccountData)) && args(info))")
    void accountInfoCome(AccountEvent.From.GetAccountData info) {
    }

    /**
     * Fires on construction of the data-layer success event and binds the DataLayer passed to it.
     */
    @Pointcut(argNames = "info", value = "(call(org.fendarel.libertex.events.AccountEvent$From$GetDataLayer$Success.new(org.fendarel.libertex.domain.model.datalayer.DataLayer)) && args(info))")
    void dataLayerCome(DataLayer info) {
    }


    /**
     * Matches execution of SplashComposer.openMainActivity; its handler only writes a log line.
     */
    @Pointcut("execution(* org.fendarel.libertex.navigation.splash.backend.SplashComposer.openMainActivity())")
    void sucessLoginFromSplash() {
    }

    // Every advice body runs inside the around advice of MarketingRules.
    @After("initializer()")
    public void ajc$after$org_fendarel_xpoint_marketing_AnalyticsMonitor$1$1cbf7b63(final JoinPoint joinPoint) {
        // @After runs whether onCreate returns or throws; the state order {monitor, join point}
        // must match the casts in the closure's run.
        MarketingRules.aspectOf().ajc$around$org_fendarel_xpoint_MarketingRules$1$f4f19868(new AnalyticsMonitor$AjcClosure1(new Object[]{this, joinPoint}));
    }

    @After(argNames = "info", value = "accountInfoCome(info)")
    public void ajc$after$org_fendarel_xpoint_marketing_AnalyticsMonitor$4$c0bfa8f2(AccountEvent.From.GetAccountData info) {
        // Like the other @After advices, this runs even when the matched call throws, and caches
        // the account info through setAccountInfo.
        MarketingRules.aspectOf().ajc$around$org_fendarel_xpoint_MarketingRules$1$f4f19868(new AnalyticsMonitor$AjcClosure7(new Object[]{this, info}));
    }

    @After(argNames = "info", value = "dataLayerCome(info)")
    public void ajc$after$org_fendarel_xpoint_marketing_AnalyticsMonitor$5$c8f2a53e(DataLayer info) {
        MarketingRules.aspectOf().ajc$around$org_fendarel_xpoint_MarketingRules$1$f4f19868(new AnalyticsMonitor$AjcClosure9(new Object[]{this, info}));
    }

    @After(argNames = "activity", value = "on_resume(activity)")
    public void ajc$after$org_fendarel_xpoint_marketing_AnalyticsMonitor$6$2e2c3e1f(AppCompatActivity activity) {
        // The activity bound by lifecycle(act) goes into the closure's second state slot, where
        // onResumeActivity reads it.
        MarketingRules.aspectOf().ajc$around$org_fendarel_xpoint_MarketingRules$1$f4f19868(new AnalyticsMonitor$AjcClosure11(new Object[]{this, activity}));
    }

    @After(argNames = "activity", value = "on_pause(activity)")
    public void ajc$after$org_fendarel_xpoint_marketing_AnalyticsMonitor$7$eafd8be8(AppCompatActivity activity) {
        MarketingRules.aspectOf().ajc$around$org_fendarel_xpoint_MarketingRules$1$f4f19868(new AnalyticsMonitor$AjcClosure13(new Object[]{this, activity}));
    }

    @After(argNames = "info", value = "registerSuccess(info)")
    public void ajc$after$org_fendarel_xpoint_marketing_AnalyticsMonitor$8$f56a1df3(FxBankClientInfo info) {
        MarketingRules.aspectOf().ajc$around$org_fendarel_xpoint_MarketingRules$1$f4f19868(new AnalyticsMonitor$AjcClosure15(new Object[]{this, info}));
    }

    @AfterReturning(pointcut = "goingReal()")
    public void ajc$afterReturning$org_fendarel_xpoint_marketing_AnalyticsMonitor$10$20faf9b9(final JoinPoint joinPoint) {
        // @AfterReturning advices fire only when the matched call or execution returns normally;
        // an exception skips the analytics step.
        MarketingRules.aspectOf().ajc$around$org_fendarel_xpoint_MarketingRules$1$f4f19868(new AnalyticsMonitor$AjcClosure19(new Object[]{this, joinPoint}));
    }

    @AfterReturning(pointcut = "successDemo()")
    public void ajc$afterReturning$org_fendarel_xpoint_marketing_AnalyticsMonitor$11$1c43f407(final JoinPoint joinPoint) {
        MarketingRules.aspectOf().ajc$around$org_fendarel_xpoint_MarketingRules$1$f4f19868(new AnalyticsMonitor$AjcClosure21(new Object[]{this, joinPoint}));
    }

    @AfterReturning(pointcut = "successReal()")
    public void ajc$afterReturning$org_fendarel_xpoint_marketing_AnalyticsMonitor$12$34224d02(final JoinPoint joinPoint) {
        MarketingRules.aspectOf().ajc$around$org_fendarel_xpoint_MarketingRules$1$f4f19868(new AnalyticsMonitor$AjcClosure23(new Object[]{this, joinPoint}));
    }

    @AfterReturning(pointcut = "exitSuccessScreen()")
    public void ajc$afterReturning$org_fendarel_xpoint_marketing_AnalyticsMonitor$13$28862a92() {
        // Only the monitor is packed, because onExitSuccessScreen needs no join-point data.
        MarketingRules.aspectOf().ajc$around$org_fendarel_xpoint_MarketingRules$1$f4f19868(new AnalyticsMonitor$AjcClosure25(new Object[]{this}));
    }

    @AfterReturning(pointcut = "sucessLoginFromSplash()")
    public void ajc$afterReturning$org_fendarel_xpoint_marketing_AnalyticsMonitor$2$d0ac3637() {
        MarketingRules.aspectOf().ajc$around$org_fendarel_xpoint_MarketingRules$1$f4f19868(new AnalyticsMonitor$AjcClosure3(new Object[]{this}));
    }

    @AfterReturning(pointcut = "successLogin()")
    public void ajc$afterReturning$org_fendarel_xpoint_marketing_AnalyticsMonitor$3$24269ca7() {
        MarketingRules.aspectOf().ajc$around$org_fendarel_xpoint_MarketingRules$1$f4f19868(new AnalyticsMonitor$AjcClosure5(new Object[]{this}));
    }

    @AfterReturning(pointcut = "goingDemo()")
    public void ajc$afterReturning$org_fendarel_xpoint_marketing_AnalyticsMonitor$9$91ca0be(final JoinPoint joinPoint) {
        MarketingRules.aspectOf().ajc$around$org_fendarel_xpoint_MarketingRules$1$f4f19868(new AnalyticsMonitor$AjcClosure17(new Object[]{this, joinPoint}));
    }

    /**
     * This handler and onLogin only write a log line; no provider is notified of a login.
     */
    static final void onSplashLogin(AnalyticsMonitor monitor) {
        LxLog.e("donky monitor ", "login splash");
    }

    static final void onLogin(AnalyticsMonitor monitor) {
        LxLog.e("donky monitor ", "success login");
    }

    static final void setAccountInfo(AnalyticsMonitor monitor, AccountEvent.From.GetAccountData info) {
        // Overwrites the cached account info with whatever the event carries, each time an
        // account-data event reaches subscribeGetAccount.
        monitor.accountInfo = info.getAccountInfo();
    }

    static final void setDataLayer(AnalyticsMonitor monitor, DataLayer info) {
        monitor.mDataLayer = info;
    }


    static final void runInitializer(AnalyticsMonitor monitor, final JoinPoint joinPoint) {
        // Runs only in the main process, so the app's other processes skip all SDK setup and keep
        // mProviders null.
        if (LxApplication_.getInstance().isMainProcess()) {
            LxLog.e("analytics monitor ", "start initialize");
            // The initializer pointcut matches only the onCreate of LxApplication subclasses, so
            // the join point's this is the Application being created.
            Application ctx = (Application) joinPoint.getThis();

            // Crash reporting starts first and has no feature check, so it is active before any
            // other SDK initializes.
            Fabric.with(ctx, new Crashlytics());

            if (isEnables(FeatureEnum.GoogleAnalytics)) {
                GoogleAnalytics.getInstance(ctx).enableAutoActivityReports(ctx);
            }

            // Chooses which key prefix names the New Relic token: if the literal "phoneProd"
            // contains the FLAVOR_DEBUG name, the debug-prefixed key is read, otherwise the
            // release-prefixed one; New Relic starts in both branches.
            if ("phoneProd".contains(TokenName.FLAVOR_DEBUG.getName())) {
                NewRelic.withApplicationToken(LxApplication.initProperty(TokenName.DEBUG_PREFICS.getName() + TokenName.NEWRELIC_TOKEN.getName())).start(ctx);
                LxLog.e("newrelic ",
                        "is initialized with " + LxApplication.initProperty(TokenName.DEBUG_PREFICS.getName() + TokenName.NEWRELIC_TOKEN.getName()));
            } else {
                NewRelic.withApplicationToken(LxApplication.initProperty(TokenName.RELEASE_PREFICS.getName() + TokenName.NEWRELIC_TOKEN.getName())).start(ctx);
                LxLog.e("newrelic ",
                        "is initialized with " + LxApplication.initProperty(TokenName.RELEASE_PREFICS.getName() + TokenName.NEWRELIC_TOKEN.getName()));
            }

            // Each provider is fetched as its aspect singleton and initialized with the same
            // startup join point only when its feature is enabled; otherwise its slot stays null.
            RegistrationMetricsProvider adjustMetricsProvider = null;
            if (isEnables(FeatureEnum.Adjust)) {
                adjustMetricsProvider = LxAdjustMetricsProvider.aspectOf();
                adjustMetricsProvider.initialize(joinPoint);
            }

            LxTrackerMetricsProvider installMetricsProvider = null;
            if (isEnables(FeatureEnum.InstallTreaker)) {
                installMetricsProvider = LxTrackerMetricsProvider.aspectOf();
                installMetricsProvider.initialize(joinPoint);
            }

            LxTealiumMonitor tealiumMonitor = null;
            if (isEnables(FeatureEnum.Tealium)) {
                tealiumMonitor = LxTealiumMonitor.aspectOf();
                tealiumMonitor.initialize(joinPoint);
            }


            // Assigned last, so the forwarding handlers see providers only after every enabled one
            // has initialized; an exception earlier in this method leaves the field unchanged.
            monitor.mProviders = new RegistrationMetricsProvider[]{adjustMetricsProvider, installMetricsProvider, tealiumMonitor};
            Log.e("analytics monitor ", "initialize finish");
        }
    }

    /**
     * Returns the negation of PrefUtils.getIsAllow: a stored false, for example, yields true and
     * the feature is used. A RuntimeException from the lookup also yields true, so a failed read
     * counts as enabled.
     */
    public static boolean isEnables(FeatureEnum type) {
        try {
            return !PrefUtils.getIsAllow(type);
        } catch (RuntimeException e) {
            return true;
        }
    }


    /**
     * Feature flags are checked on every call, so a preference change takes effect at the next
     * activity start without restarting the app.
     */
    static final void onResumeActivity(AnalyticsMonitor monitor, AppCompatActivity act) {
        LxLog.e("analytics monitor ", "Starting " + act.getClass().getSimpleName());
        if (isEnables(FeatureEnum.Adjust)) {
            LxLog.e("analytics monitor", "onresume adjust");
            Adjust.onResume();
        }

        if (isEnables(FeatureEnum.Tealium)) {
            Tealium.onResume(act);
            // Sends a Tealium track call for the activity with both remaining arguments null,
            // right after Tealium resumes.
            Tealium.track(act, null, null);
        }
    }

    /**
     * Mirrors onResumeActivity: pauses Adjust and Tealium under the same feature checks, but sends
     * no track call.
     */
    static final void onPauseActivity(AnalyticsMonitor monitor, AppCompatActivity act) {
        LxLog.e("analytics monitor ", "Stopping " + act.getClass().getSimpleName());
        if (isEnables(FeatureEnum.Adjust)) {
            LxLog.e("analytics monitor", "onpause adjust");
            Adjust.onPause();
        }

        if (isEnables(FeatureEnum.Tealium)) {
            Tealium.onPause(act);
        }
    }

    /**
     * Account data is stored only when at least one provider slot is non-null, and each non-null
     * provider stores the same account again before it receives the event. With providers {adjust,
     * null, null}, the account is set once and only the Adjust provider is notified.
     */
    static final void onRegisterSuccess(AnalyticsMonitor monitor, FxBankClientInfo info) {
        LxLog.e("analytics monitor ", "register success");
        Stream.of(monitor.mProviders).forEach(provider -> {
            if (provider != null) {
                monitor.setAccountData(info.getAccount());
                provider.onSuccessRegister(info);
            }
        });
    }

    /**
     * Like the three handlers after it, forwards the event with its join point to each non-null
     * provider in slot order and skips the empty slots.
     */
    static final void onGoingDemo(AnalyticsMonitor monitor, JoinPoint joinPoint) {
        LxLog.e("analytics monitor ", "going demo");
        Stream.of(monitor.mProviders).forEach(provider -> {
            if (provider != null) {
                provider.onGoingDemo(joinPoint);
            }
        });
    }

    static final void onGoingReal(AnalyticsMonitor monitor, JoinPoint joinPoint) {
        LxLog.e("analytics monitor ", "going real");
        Stream.of(monitor.mProviders).forEach(provider -> {
            if (provider != null) {
                provider.onGoingReal(joinPoint);
            }
        });
    }

    static final void onSuccessDemo(AnalyticsMonitor monitor, JoinPoint joinPoint) {
        LxLog.e("analytics monitor ", "success Demo");
        Stream.of(monitor.mProviders).forEach(provider -> {
            if (provider != null) {
                provider.onSuccessDemo(joinPoint);
            }
        });
    }

    static final void onSuccessReal(AnalyticsMonitor monitor, JoinPoint joinPoint) {
        LxLog.e("analytics monitor ", "success Real");
        Stream.of(monitor.mProviders).forEach(provider -> {
            if (provider != null) {
                provider.onSuccessReal(joinPoint);
            }
        });
    }

    /**
     * Resets registration state when the success screen stops: clears the shared flag and drops
     * the stored account, so getAccountData returns null afterwards.
     */
    static final void onExitSuccessScreen(AnalyticsMonitor monitor) {
        LxLog.e("analytics monitor ", "exit success screen ");
        monitor.setRegistrationStrictState(false);
        monitor.setAccountData(null);
    }

    /**
     * Replaces the fragment's onStop: runs the superclass onStop first, then the exit-success
     * advice, which is reached only if that call returns normally.
     */
    public static void ajc$interMethod$org_fendarel_xpoint_marketing_AnalyticsMonitor$org_fendarel_libertex_navigation_registration_ui_RegistrationSuccessFragment$onStop(final RegistrationSuccessFragment $this) {
        $this.ajc$superDispatch$org_fendarel_libertex_navigation_registration_ui_RegistrationSuccessFragment$onStop();
        AnalyticsMonitor.aspectOf().ajc$afterReturning$org_fendarel_xpoint_marketing_AnalyticsMonitor$13$28862a92();
    }

    /**
     * Entry point for onStop calls routed through the aspect; it simply invokes the fragment's
     * onStop.
     */
    public static void ajc$interMethodDispatch1$org_fendarel_xpoint_marketing_AnalyticsMonitor$org_fendarel_libertex_navigation_registration_ui_RegistrationSuccessFragment$onStop(final RegistrationSuccessFragment $this) {
        $this.onStop();
    }
}
