/*
 * Collects user and account data as it passes through the app and sends Tealium tracking calls on
 * login, logout, refill, navigation, error, invest and details events, plus the demo and live
 * account registration callbacks. Pointcut members pick the join points, and each advice method
 * wraps a static track or set method in a closure handed to MarketingRules' around advice. The
 * static methods build a string map by chaining the container helpers, each taking and returning
 * the map, and then call Tealium.track. One aspect instance, created in the static initializer and
 * returned by aspectOf, holds the shared env, data layer and account info: initTealium sets env,
 * the two setters fill the data, and trackLogout clears it. Every track method and initTealium
 * does nothing unless AnalyticsMonitor reports the Tealium feature enabled.
 */
package org.fendarel.xpoint.marketing;

import android.app.Application;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.tealium.library.Tealium;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import org.aspectj.internal.lang.annotation.ajcDeclareParents;
import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.datalayer.DataLayer;
import org.fendarel.libertex.domain.model.registration.FxBankClientInfo;
import org.fendarel.libertex.domain.model.rest.account.AccountInfo;
import org.fendarel.libertex.domain.model.rest.entity.order.Order;
import org.fendarel.libertex.domain.model.rest.entity.position.CurrencyPosition;
import org.fendarel.libertex.domain.model.rest.entity.position.ManagerPosition;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.domain.model.terminal.feature.FeatureEnum;
import org.fendarel.libertex.domain.model.terminal.rating.Managers;
import org.fendarel.libertex.domain.model.terminal.rating.Trading;
import org.fendarel.libertex.domain.model.terminal.rating.TradingData;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.marketing.RegistrationMetricsProvider;
import org.fendarel.libertex.marketing.RegistrationMetricsProvider$;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.invest.model.InvestIntoModel;
import org.fendarel.libertex.utils.analytics.TokenName;
import org.fendarel.xpoint.MarketingRules;
import org.fendarel.xpoint.marketing.tealiumcontainers.EventContainer;
import org.fendarel.xpoint.marketing.tealiumcontainers.ProductContainer;

import static com.tealium.library.Tealium.map;
import static org.fendarel.libertex.common.LxApplication_.initProperty;
import static org.fendarel.xpoint.marketing.tealiumcontainers.AccountContainer.initAccountContainer;
import static org.fendarel.xpoint.marketing.tealiumcontainers.CurAccountContainer.initCurAccountContainer;
import static org.fendarel.xpoint.marketing.tealiumcontainers.ErrorContainer.initErrorMessage;
import static org.fendarel.xpoint.marketing.tealiumcontainers.EventContainer.initEventContainer;
import static org.fendarel.xpoint.marketing.tealiumcontainers.EventContainer.initEventContainerInvest;
import static org.fendarel.xpoint.marketing.tealiumcontainers.EventContainer.initEventContainerWithMap;
import static org.fendarel.xpoint.marketing.tealiumcontainers.PageContainer.initPageContainer;
import static org.fendarel.xpoint.marketing.tealiumcontainers.PageContainer.initPageContainerWithMap;
import static org.fendarel.xpoint.marketing.tealiumcontainers.ProductContainer.initProductContainerInvest;
import static org.fendarel.xpoint.marketing.tealiumcontainers.ProductContainer.initProductContainerRefill;
import static org.fendarel.xpoint.marketing.tealiumcontainers.ProfileContainer.initProfileContainer;

/**
 * <Ru>
 * Класс, который максимально тихо сохраняет себе все данные, которые описываются в дата лейр и акк инфо,
 * и отдает их в Tealium, когда пользователь логинится.
 * Основная задача - при логине собрать все данные и отправить их в теалиум
 * При логауте повтиь собрать данные и отпавить их в теалиум
 * Отпраить в теалиум данные при различных действиях, например - при открытии других экранов - перейти на инвест, перейти в детали, пополнение,
 * при возникновении ошибок.
 * </RU>
 *
 * <EN>
 *     Class that saves all the data describing in data layer and accounting in itself and sends them to Tealium, when the user have logged in
 *     The main task  is when the user login - collect all data and send them to tealium
 *     Logout - collect all data and send them to tealium
 *     Send the data to tealium by different actions (for example, after opening another screens - go to invest, open details, propl out account, when errors will be happened)
 * </EN>
 */
@ajcPrivileged
@Aspect
public class LxTealiumMonitor implements RegistrationMetricsProvider {
    /**
     * Prefix shared by both status pairs; STATUS_LOGIN and STATUS_LOGOUT both append "_current",
     * so they write the same key, login_status_change_current, and only the value "login" or
     * "logout" tells them apart.
     */
    private static final String LOGIN_CONTAINER = "login_status_change";
    /**
     * Key under which getInitTime puts the formatted GMT time, so every login and logout container
     * carries the status pair and this time entry side by side.
     */
    private static final String INITIAL_DATE = "login_status_change_date";
    /**
     * Read by trackLoginSuccess as the first key and value given to Tealium.map; it yields the
     * entry login_status_change_current = login.
     */
    private static final Pair<String, String> STATUS_LOGIN = new Pair<String, String>(LOGIN_CONTAINER + "_current", "login");
    /**
     * Same key as STATUS_LOGIN with the value "logout"; read only by trackLogout.
     */
    private static final Pair<String, String> STATUS_LOGOUT = new Pair<String, String>(LOGIN_CONTAINER + "_current", "logout");
    /**
     * Written only by initTealium, and only while the feature is enabled; until then it stays null
     * and both sendPageContainer overloads pass null as the environment to the page container
     * helpers.
     */
    private String env; /**< окружение Tealium - для контейнера страницы @property{env}*/
    /**
     * Replaced by setDataLayer each time the intercepted success event is built, and set to null
     * by trackLogout after the logout container is sent, so between a logout and the next data
     * layer every container helper receives null here.
     */
    private DataLayer mDataLayer = new DataLayer(); /**<  пустой при каждом старте приложения, пока не придет дата лейр @property{mDataLayer} */
    /**
     * Replaced by setAccountInfo with whatever getAccountInfo returns and set to null by
     * trackLogout; trackShowDetails is the only method here that tests it for null before the
     * profile and current-account helpers.
     */
    private AccountInfo accountInfo = new AccountInfo(); /**<  пустой при каждом старте приложения, пока не придет инфо из Base composer @property{accountinfo} */


    /**
     * Initializes Tealium when the application is initialized.
     */
    @After(value = "initializer()")
    public void afterInitializer(JoinPoint thisJoinPoint) {
        // The closure's state array captures this aspect and the join point; MarketingRules'
        // around advice receives the closure instead of a direct call, and initTealium is reached
        // through the closure's run method.
        MarketingRules.aspectOf().ajc$around$org_fendarel_xpoint_MarketingRules$1$f4f19868(new org.aspectj.runtime.internal.AroundClosure(new java.lang.Object[]{this, thisJoinPoint}
        ) {
            // run ignores its args parameter and reads everything from state, whose order must
            // match the array built above: index 0 is the aspect and index 1 the join point.
            public java.lang.Object run(java.lang.Object[] args) {
                Object[] state = (Object[]) this.state;
                LxTealiumMonitor.initTealium((LxTealiumMonitor) state[0], (JoinPoint) state[1]);
                return null;
            }
        });
    }


    /**
     * Сохраняет значение инфо о юзере из дата лейр
     *
     * @param info - инфо о юзере/кошельке пользователя
     */
    @After(value = "dataLayerCome(info)")
    public void afterDataLayerCome(DataLayer info) {
        // Same closure pattern; state holds the aspect and the intercepted DataLayer, which
        // setDataLayer stores so the later track calls can read it.
        MarketingRules.aspectOf().ajc$around$org_fendarel_xpoint_MarketingRules$1$f4f19868(new org.aspectj.runtime.internal.AroundClosure(new java.lang.Object[]{this, info}
        ) {
            public java.lang.Object run(java.lang.Object[] args) {
                Object[] state = (Object[]) this.state;
                // The casts follow the array order {this, info}; reordering either side makes the
                // casts fail with a ClassCastException.
                LxTealiumMonitor.setDataLayer((LxTealiumMonitor) state[0], (DataLayer) state[1]);
                return null;
            }
        });
    }


    /**
     * Сохраняет значение инфо об аккаунте из аккаунт инфо
     *
     * @param info - инфо об аккаунте
     */
    @After(value = "accountInfoCome(info)")
    public void afterAccountInfoCome(AccountEvent.From.GetAccountData info) {
        // The whole GetAccountData event is captured as state[1]; setAccountInfo keeps only the
        // account info taken from it, not the event.
        MarketingRules.aspectOf().ajc$around$org_fendarel_xpoint_MarketingRules$1$f4f19868(new org.aspectj.runtime.internal.AroundClosure(new java.lang.Object[]{this, info}
        ) {
            public java.lang.Object run(java.lang.Object[] args) {
                Object[] state = (Object[]) this.state;
                LxTealiumMonitor.setAccountInfo((LxTealiumMonitor) state[0], (AccountEvent.From.GetAccountData) state[1]);
                return null;
            }
        });
    }

    /**
     * Отправляет контейнер после успешного логина
     */
    @AfterReturning(pointcut = "successLogin()")
    public void afterSuccessLogin() {
        // As after-returning advice on the login handler's onRequestSuccess, it runs only when
        // that method returns normally, so a throwing success handler sends no login container.
        MarketingRules.aspectOf().ajc$around$org_fendarel_xpoint_MarketingRules$1$f4f19868(new org.aspectj.runtime.internal.AroundClosure(new java.lang.Object[]{this}
        ) {
            public java.lang.Object run(java.lang.Object[] args) {
                Object[] state = (Object[]) this.state;
                LxTealiumMonitor.trackLoginSuccess((LxTealiumMonitor) state[0]);
                return null;
            }
        });
    }

    /**
     * Отправляет контейнер перед логаутом
     */
    @Before(value = "execLogout()")
    public void beforeLogout() {
        // Before advice on the SoftLogout constructor call, so the logout container is built while
        // mDataLayer and accountInfo still hold the current data; trackLogout clears them
        // afterwards.
        MarketingRules.aspectOf().ajc$around$org_fendarel_xpoint_MarketingRules$1$f4f19868(new org.aspectj.runtime.internal.AroundClosure(new java.lang.Object[]{this}
        ) {
            public java.lang.Object run(java.lang.Object[] args) {
                Object[] state = (Object[]) this.state;
                LxTealiumMonitor.trackLogout((LxTealiumMonitor) state[0]);
                return null;
            }
        });
    }

    /**
     * Отправляет контейнер при переходе к пополнению кредитной картой
     *
     * @param currency - валюта пополнения
     */
    @AfterReturning(pointcut = "refillNavigationCreditCard(currency)")
    public void afterRefillNavigationCreditCard(String currency) {
        // Runs after initCreditCard returns; the currency argument of that call is captured as
        // state[1] and becomes the current currency of the refill event container.
        MarketingRules.aspectOf().ajc$around$org_fendarel_xpoint_MarketingRules$1$f4f19868(new org.aspectj.runtime.internal.AroundClosure(new java.lang.Object[]{this, currency}
        ) {
            public java.lang.Object run(java.lang.Object[] args) {
                Object[] state = (Object[]) this.state;
                LxTealiumMonitor.trackRefillCreditCard((LxTealiumMonitor) state[0], (String) state[1]);
                return null;
            }
        });
    }

    /**
     * Отправляет контейнер при переходе к пополнению киви кошельком
     *
     * @param currency - валюта пополнения
     */
    @AfterReturning(pointcut = "refillNavigationQiwi(currency)")
    public void afterRefillNavigationQiwi(String currency) {
        // Mirrors the credit card advice for the second refill pointcut; only the product category
        // chosen by the called track method differs.
        MarketingRules.aspectOf().ajc$around$org_fendarel_xpoint_MarketingRules$1$f4f19868(new org.aspectj.runtime.internal.AroundClosure(new java.lang.Object[]{this, currency}
        ) {
            public java.lang.Object run(java.lang.Object[] args) {
                Object[] state = (Object[]) this.state;
                LxTealiumMonitor.trackRefillQiwi((LxTealiumMonitor) state[0], (String) state[1]);
                return null;
            }
        });
    }

    /**
     * Отправляет контейнер при открытии экрана пополнения
     */
    @AfterReturning(pointcut = "refillView()")
    public void afterRefillView() {
        // Runs after RefillBalanceFragment.initPaymentMethod returns; nothing but the aspect is
        // captured, so the event container gets only the "view" event and the stored account info.
        MarketingRules.aspectOf().ajc$around$org_fendarel_xpoint_MarketingRules$1$f4f19868(new org.aspectj.runtime.internal.AroundClosure(new java.lang.Object[]{this}
        ) {
            public java.lang.Object run(java.lang.Object[] args) {
                Object[] state = (Object[]) this.state;
                LxTealiumMonitor.trackRefillView((LxTealiumMonitor) state[0]);
                return null;
            }
        });
    }

    /**
     * Отправляет контейнер при навигации
     */
    @AfterReturning(pointcut = "navigation()")
    public void afterNavigation() {
        // The pointcut matches each call to BaseModelFragment.afterViews, so every such call sends
        // one container built around the current page data.
        MarketingRules.aspectOf().ajc$around$org_fendarel_xpoint_MarketingRules$1$f4f19868(new org.aspectj.runtime.internal.AroundClosure(new java.lang.Object[]{this}
        ) {
            public java.lang.Object run(java.lang.Object[] args) {
                Object[] state = (Object[]) this.state;
                LxTealiumMonitor.trackNavigation((LxTealiumMonitor) state[0]);
                return null;
            }
        });
    }

    /**
     * Отправляет контейнер ошибки
     *
     * @param text - текст ошибки
     * @param code - код ошибки
     */
    @After(value = "createErrorMessage(text, code)")
    public void afterCreateErrorMessage(String text, Integer code) {
        // After advice on the ErrorMessage(String, Integer) constructor call, so it runs whether
        // the constructor returns or throws; the text and code become state[1] and state[2].
        MarketingRules.aspectOf().ajc$around$org_fendarel_xpoint_MarketingRules$1$f4f19868(new org.aspectj.runtime.internal.AroundClosure(new java.lang.Object[]{this, text, code}
        ) {
            public java.lang.Object run(java.lang.Object[] args) {
                Object[] state = (Object[]) this.state;
                LxTealiumMonitor.trackError((LxTealiumMonitor) state[0], (String) state[1], (Integer) state[2]);
                return null;
            }
        });
    }

    /**
     * Отправляет контейнер при открытии инвеста
     *
     * @param model - модель инвеста
     */
    @After(value = "openInvest(model)")
    public void afterOpenInvest(InvestIntoModel model) {
        // Runs after an InvestsInfo TealiumEvent is constructed; the model passed to that
        // constructor becomes state[1] and supplies the condition type and multiplier.
        MarketingRules.aspectOf().ajc$around$org_fendarel_xpoint_MarketingRules$1$f4f19868(new org.aspectj.runtime.internal.AroundClosure(new java.lang.Object[]{this, model}
        ) {
            public java.lang.Object run(java.lang.Object[] args) {
                Object[] state = (Object[]) this.state;
                LxTealiumMonitor.trackOpenInvest((LxTealiumMonitor) state[0], (InvestIntoModel) state[1]);
                return null;
            }
        });
    }

    /**
     * Отправляет контейнер при создании инвестиции
     *
     * @param model - модель инвеста
     */
    @After(value = "createInvest(model)")
    public void afterCreateInvest(InvestIntoModel model) {
        // Same pattern for the success event of an invest order; here the model supplies id, sum,
        // currency, condition type, direction and multiplier.
        MarketingRules.aspectOf().ajc$around$org_fendarel_xpoint_MarketingRules$1$f4f19868(new org.aspectj.runtime.internal.AroundClosure(new java.lang.Object[]{this, model}
        ) {
            public java.lang.Object run(java.lang.Object[] args) {
                Object[] state = (Object[]) this.state;
                LxTealiumMonitor.trackCreateInvest((LxTealiumMonitor) state[0], (InvestIntoModel) state[1]);
                return null;
            }
        });
    }

    /**
     * Отправляет контейнер при неудачной инвестиции
     *
     * @param model - модель инвеста
     */
    @After(value = "failInvest(model)")
    public void afterFailInvest(InvestIntoModel model) {
        // Same pattern for the fail event; the method it reaches differs from the success path
        // only in the "fail" event name.
        MarketingRules.aspectOf().ajc$around$org_fendarel_xpoint_MarketingRules$1$f4f19868(new org.aspectj.runtime.internal.AroundClosure(new java.lang.Object[]{this, model}
        ) {
            public java.lang.Object run(java.lang.Object[] args) {
                Object[] state = (Object[]) this.state;
                LxTealiumMonitor.trackFailInvest((LxTealiumMonitor) state[0], (InvestIntoModel) state[1]);
                return null;
            }
        });
    }

    /**
     * Отправляет контейнер при отображении деталей
     *
     * @param position - позиция в списке
     * @param item     - отображаемый элемент
     */
    @After(value = "showDetails(position, item)")
    public void afterShowDetails(int position, Object item) {
        // Captures the list position and the shown item; the item may be of any type, and
        // trackShowDetails picks its containers from the item's runtime class.
        MarketingRules.aspectOf().ajc$around$org_fendarel_xpoint_MarketingRules$1$f4f19868(new org.aspectj.runtime.internal.AroundClosure(new java.lang.Object[]{this, position, item}
        ) {
            public java.lang.Object run(java.lang.Object[] args) {
                Object[] state = (Object[]) this.state;
                // The int position was autoboxed when the Object array was built, so it is cast
                // back to Integer here and unboxed again for trackShowDetails.
                LxTealiumMonitor.trackShowDetails((LxTealiumMonitor) state[0], (Integer) state[1], state[2]);
                return null;
            }
        });
    }

    // The advice members under the names the weaver gave them at the join points; each runs the
    // advice method above.
    public void ajc$after$org_fendarel_xpoint_marketing_LxTealiumMonitor$1$1cbf7b63(JoinPoint thisJoinPoint) {
        afterInitializer(thisJoinPoint);
    }

    public void ajc$afterReturning$org_fendarel_xpoint_marketing_LxTealiumMonitor$2$24269ca7() {
        afterSuccessLogin();
    }

    public void ajc$before$org_fendarel_xpoint_marketing_LxTealiumMonitor$3$87ddbbc() {
        beforeLogout();
    }

    public void ajc$afterReturning$org_fendarel_xpoint_marketing_LxTealiumMonitor$4$d8b5d83(String currency) {
        afterRefillNavigationCreditCard(currency);
    }

    public void ajc$afterReturning$org_fendarel_xpoint_marketing_LxTealiumMonitor$5$a1985104(String currency) {
        afterRefillNavigationQiwi(currency);
    }

    public void ajc$afterReturning$org_fendarel_xpoint_marketing_LxTealiumMonitor$6$d82c83c() {
        afterRefillView();
    }

    public void ajc$after$org_fendarel_xpoint_marketing_LxTealiumMonitor$10$cd854f6e(String text, Integer code) {
        afterCreateErrorMessage(text, code);
    }

    public void ajc$after$org_fendarel_xpoint_marketing_LxTealiumMonitor$11$2f76b089(InvestIntoModel model) {
        afterOpenInvest(model);
    }

    /**
     * Holds the Throwable thrown while creating the singleton, so aspectOf can report why no
     * instance exists.
     */
    private static Throwable initFailureCause;
    /**
     * The one aspect instance whose fields all advice methods read and write; it stays null only
     * if postClinit threw.
     */
    public static LxTealiumMonitor perSingletonInstance;

    static {
        // Any Throwable from postClinit is caught so loading the class still succeeds; the failure
        // surfaces later through aspectOf.
        try {
            postClinit();
        } catch (java.lang.Throwable e) {
            initFailureCause = e;
        }
    }

    private static void postClinit() {
        perSingletonInstance = new LxTealiumMonitor();
    }

    public static LxTealiumMonitor aspectOf() {
        if (perSingletonInstance == null) {
            // Thrown on every call once creation has failed, carrying the saved cause so the
            // original error is not lost.
            throw new org.aspectj.lang.NoAspectBoundException("org_fendarel_xpoint_marketing_LxTealiumMonitor", initFailureCause);
        } else {
            return perSingletonInstance;
        }
    }

    /**
     * Lets a caller test for the instance without triggering the exception that aspectOf throws.
     */
    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }

    @Override
    public boolean autoInjectSupported() {
        // Reports false for the provider's auto-injection flag.
        return false;
    }

    @Override
    public void onSuccessRegister(FxBankClientInfo clientInfo) {

    }

    @Override
    public void onGoingDemo(JoinPoint thisJoinPoint) {
        // The four registration callbacks share this shape and differ only in two strings: object
        // is "demo account" or "live account", and event is "view" when the user goes to the flow
        // or "order" on success. For example onSuccessReal sends "live account" with "order".
        if (AnalyticsMonitor.isEnables(FeatureEnum.Tealium)) {
            // reg is the event type passed to Tealium.track; it is "link" in all four callbacks.
            String reg = "link";
            String object = "demo account";
            String event = "view";
            // The product container is built from the object string alone and then wrapped by the
            // registration event container, so no stored data layer or account info is included.
            Map<String, String> cont = EventContainer.initEventContainerRegistration(ProductContainer.initProductContainerInvestWithoutData(object), event);
            Tealium.track(null, cont, reg);
        }
    }

    @Override
    public void onGoingReal(JoinPoint thisJoinPoint) {
        // Live account flow opened: object "live account", event "view".
        if (AnalyticsMonitor.isEnables(FeatureEnum.Tealium)) {
            String reg = "link";
            String object = "live account";
            String event = "view";
            Map<String, String> cont = EventContainer.initEventContainerRegistration(ProductContainer.initProductContainerInvestWithoutData(object), event);
            Tealium.track(null, cont, reg);
        }
    }

    @Override
    public void onSuccessDemo(JoinPoint thisJoinPoint) {
        // Demo account created: object "demo account", event "order".
        if (AnalyticsMonitor.isEnables(FeatureEnum.Tealium)) {
            String reg = "link";
            String object = "demo account";
            String event = "order";
            Map<String, String> cont = EventContainer.initEventContainerRegistration(ProductContainer.initProductContainerInvestWithoutData(object), event);
            Tealium.track(null, cont, reg);
        }
    }

    @Override
    public void onSuccessReal(JoinPoint thisJoinPoint) {
        // Live account created: object "live account", event "order".
        if (AnalyticsMonitor.isEnables(FeatureEnum.Tealium)) {
            String reg = "link";
            String object = "live account";
            String event = "order";
            Map<String, String> cont = EventContainer.initEventContainerRegistration(ProductContainer.initProductContainerInvestWithoutData(object), event);
            Tealium.track(null, cont, reg);
        }
    }

    /**
     * Makes SplashActivity implement OfflineView; strictAccess excludes OfflineView+ types, so
     * activity() does not match this activity's onCreate.
     */
    @ajcDeclareParents(isExtends = false, parentTypes = "org.fendarel.xpoint.marketing.LxTealiumMonitor$OfflineView", targetTypePattern = "org.fendarel.libertex.navigation.splash.SplashActivity")
    void declareParentsSplash() {
    }

    ;

    /**
     * Same marker for PreviewActivity, excluding it from activity().
     */
    @ajcDeclareParents(isExtends = false, parentTypes = "org.fendarel.xpoint.marketing.LxTealiumMonitor$OfflineView", targetTypePattern = "org.fendarel.libertex.navigation.preview.PreviewActivity")
    void declareParentsPreview() {
    }

    ;

    /**
     * Same marker for LoginActivity, excluding it from activity().
     */
    @ajcDeclareParents(isExtends = false, parentTypes = "org.fendarel.xpoint.marketing.LxTealiumMonitor$OfflineView", targetTypePattern = "org.fendarel.libertex.navigation.login.LoginActivity")
    void declareParentsLogin() {
    }

    ;

    /**
     * Same marker for KittyActivity, excluding it from activity().
     */
    @ajcDeclareParents(isExtends = false, parentTypes = "org.fendarel.xpoint.marketing.LxTealiumMonitor$OfflineView", targetTypePattern = "org.fendarel.libertex.navigation.kitty.KittyActivity")
    void declareParentsKitty() {
    }

    ;

    /**
     * Same marker for FillingActivity, excluding it from activity().
     */
    @ajcDeclareParents(isExtends = false, parentTypes = "org.fendarel.xpoint.marketing.LxTealiumMonitor$OfflineView", targetTypePattern = "org.fendarel.libertex.navigation.registration.FillingActivity")
    void declareParentsFilling() {
    }


    /**
     * генерация времени логина/логаута по GMT в формате yyyy-MM-dd HH:mm
     *
     * @return пара из ключа даты и отформатированного времени
     */
    @NonNull
    private static Pair<String, String> getInitTime() {
        // Fixed to GMT so the reported time does not depend on the device's zone; a device at
        // GMT+3 showing 15:30 yields 12:30 in the time part.
        TimeZone tz = TimeZone.getTimeZone("GMT");
        // A new formatter per call; SimpleDateFormat keeps mutable state, so building one here
        // avoids sharing an instance between threads.
        SimpleDateFormat dateFormatGmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        dateFormatGmt.setTimeZone(tz);
        Date date = new Date();
        // The pattern stops at minutes, so two logins within the same minute carry the same time
        // value.
        return new Pair<String, String>(INITIAL_DATE, dateFormatGmt.format(date));
    }


    /**
     * Пойнткат для перехвата использует успешный логин в аппу
     */
    @Pointcut(value = "execution(* org.fendarel.libertex.domain.services.handler.LibertExLoginRequestHandler.onRequestSuccess(..))")
    void successLogin() {
    }

    /**
     * создание события логаута. Перед ним данные отправляются в теалиум и сбрасываются
     */
    @Pointcut(value = "call(org.fendarel.libertex.events.AuthEvent$To$SoftLogout.new(..))")
    void execLogout() {
    }

    /**
     * перехват дата лейр инфо
     *
     * @param info - дата лейр
     */
    @Pointcut(value = "(call(org.fendarel.libertex.events.AccountEvent$From$GetDataLayer$Success.new(org.fendarel.libertex.domain.model.datalayer.DataLayer)) && args(info))")
    void dataLayerCome(final DataLayer info) {
    }

    /**
     * получение account info
     *
     * @param info - call to get information about current client
     */
    @Pointcut("(call(* org.fendarel.libertex.navigation.internal.core.BaseComposer.subscribeGetAccount(org.fendarel.libertex.events.AccountEvent$From$GetAccountData)) && args(info))")
    void accountInfoCome(final AccountEvent.From.GetAccountData info) {
    }

    /**
     * Activities other than offline views and the main activity.
     */
    @Pointcut("(within(BaseActivity+) && " +
            "(!within(org.fendarel.xpoint.marketing.LxTealiumMonitor$OfflineView+) && !within(MainActivity)))")
    private void strictAccess() {
    }

    /**
     * Matches LoginComposer.initFragment executions whose first argument is a Class; args(Class,
     * *) only checks argument types and binds nothing.
     */
    @Pointcut("(execution(* org.fendarel.libertex.navigation.login.backend.LoginComposer.initFragment(java.lang.Class, *)) && " +
            "args(Class, *))")
    private void fragmentSwitchLogin() {
    }

    /**
     * Same match for MainComposer.initFragment.
     */
    @Pointcut("(execution(* org.fendarel.libertex.navigation.main.backend.MainComposer.initFragment(java.lang.Class, *)) && " +
            "args(Class, *))")
    private void fragmentSwitch() {
    }

    /**
     * Same match for FillingComposer.initFragment.
     */
    @Pointcut("(execution(* org.fendarel.libertex.navigation.registration.backend.FillingComposer.initFragment(java.lang.Class, *)) && " +
            "args(Class, *))")
    private void fragmentSwitchFilling() {
    }

    /**
     * Narrows strictAccess to onCreate executions in types implementing HasViews, leaving out
     * MainActivity and the five activities marked OfflineView.
     */
    @Pointcut(value = "(strictAccess() && " +
            "(within(org.androidannotations.api.view.HasViews+) && execution(* onCreate(..))))")
    private void activity() {
    }


    /**
     * Binds the String argument of initCreditCard to currency, which
     * afterRefillNavigationCreditCard receives as its parameter.
     */
    @Pointcut("(call(* org.fendarel.libertex.navigation.refill.ui.RefillBalanceProcessFragment.initCreditCard(java.lang.String)) && " +
            "args(currency))")
    public void refillNavigationCreditCard(String currency) {
    }

    /**
     * Binds the String argument of the second refill method the same way for its advice.
     */
    @Pointcut("(call(* org.fendarel.libertex.navigation.refill.ui.RefillBalanceProcessFragment.initQiwi(java.lang.String)) && " +
            "args(currency))")
    public void refillNavigationQiwi(String currency) {
    }

    /**
     * An execution pointcut, so it matches inside initPaymentMethod itself whoever calls it, and
     * binds no arguments.
     */
    @Pointcut("execution(* org.fendarel.libertex.navigation.refill.ui.RefillBalanceFragment.initPaymentMethod())")
    public void refillView() {
    }

    /**
     * A call pointcut with no argument binding; it matches at the call sites of afterViews.
     */
    @Pointcut("call(* org.fendarel.libertex.navigation.internal.ui.BaseModelFragment.afterViews())")
    void navigation() {
    }

    /**
     * Arguments are bound by position, so the advice can use its own names, text and code, for the
     * message and code bound here.
     */
    @Pointcut(value = "(call(org.fendarel.libertex.domain.model.rest.error.ErrorMessage.new(java.lang.String, java.lang.Integer)) && " +
            "args(message, code))")
    void createErrorMessage(String message, Integer code) {
    }

    /**
     * Binds the int position and Object item of showDetails, which afterShowDetails receives in
     * that order.
     */
    @Pointcut(value = "(call(* org.fendarel.libertex.navigation.details.DetailsSegment.showDetails(int, java.lang.Object)) && " +
            "args(position, item))")
    void showDetails(int position, Object item) {
    }

    /**
     * Matches construction of the invest success Tealium event and binds its InvestIntoModel
     * argument.
     */
    @Pointcut(value = "(call(org.fendarel.libertex.navigation.internal.events.InvestsIntoEvents$From$AddInvestOrderSuccess$TealiumSuccessEvent.new(org.fendarel.libertex.navigation.invest.model.InvestIntoModel)) && " +
            "args(model))")
    void createInvest(InvestIntoModel model) {
    }

    /**
     * Matches construction of the invest fail Tealium event and binds its InvestIntoModel
     * argument.
     */
    @Pointcut(value = "(call(org.fendarel.libertex.navigation.internal.events.InvestsIntoEvents$From$AddInvestOrderSuccess$TealiumFailEvent.new(org.fendarel.libertex.navigation.invest.model.InvestIntoModel)) && " +
            "args(model))")
    void failInvest(InvestIntoModel model) {
    }

    /**
     * Matches construction of the invest info Tealium event and binds its InvestIntoModel
     * argument.
     */
    @Pointcut(value = "(call(org.fendarel.libertex.navigation.internal.events.InvestsIntoEvents$Gui$Invest$InvestsInfo$TealiumEvent.new(org.fendarel.libertex.navigation.invest.model.InvestIntoModel)) && " +
            "args(model))")
    void openInvest(InvestIntoModel model) {
    }

    /**
     * Initializes Tealium with the account, profile and environment of the build.
     */
    final static void initTealium(LxTealiumMonitor mo, JoinPoint thisJoinPoint) {
        // When the feature is off, Tealium is not initialized here and env stays null.
        if (AnalyticsMonitor.isEnables(FeatureEnum.Tealium)) {
                String account;
                String profile;
                // Picks the property prefix: when the literal "release" contains the debug flavor
                // token's name, the debug-prefixed keys are read, otherwise the release-prefixed
                // ones. Each key is the prefix name followed by a token name, and three keys are
                // read: account, profile and environment.
                if ("release".contains(TokenName.FLAVOR_DEBUG.getName())) {
                    account = initProperty(TokenName.DEBUG_PREFICS.getName() + TokenName.ACCOUNT_TEALIUM.getName());
                    profile = initProperty(TokenName.DEBUG_PREFICS.getName() + TokenName.PROFILE_TEALIUM.getName());
                    // env is kept on the aspect as well as passed to the config, because both
                    // sendPageContainer overloads read it on every page container.
                    mo.env = initProperty(TokenName.DEBUG_PREFICS.getName() + TokenName.ENV_TEALIUM.getName());
                } else {
                    account = initProperty(TokenName.RELEASE_PREFICS.getName() + TokenName.ACCOUNT_TEALIUM.getName());
                    profile = initProperty(TokenName.RELEASE_PREFICS.getName() + TokenName.PROFILE_TEALIUM.getName());
                    mo.env = initProperty(TokenName.RELEASE_PREFICS.getName() + TokenName.ENV_TEALIUM.getName());
                }

                // The join point's this object must be an Application; any other type throws a
                // ClassCastException here, before Tealium is initialized.
                Application context = (Application) thisJoinPoint.getThis();
                // Both property sets get the same config: library logging at DEBUG and crash
                // tracking on.
                Tealium.Config config = Tealium.Config.create(context, account, profile, mo.env)
                        .setLibraryLogLevel(Tealium.LogLevel.DEBUG)
                        .setCrashTrackingEnabled(true);
                // The only initialization call in this class; every other method only calls
                // Tealium.track.
                Tealium.initialize(config);
        }
    }


    /**
     * Отправить данный контейнер в теалиум при успешном логине.
     */
    final static void trackLoginSuccess(LxTealiumMonitor mo) {
        if (AnalyticsMonitor.isEnables(FeatureEnum.Tealium)) {
                // The time is taken once and reused for the container and the log lines, so both
                // show the same minute.
                Pair<String, String> mDate = getInitTime();
                // Tealium.map takes alternating keys and values, giving the entries
                // login_status_change_current = login and login_status_change_date = the formatted
                // time.
                Map<String, String> tealiumLoginContainer = map(STATUS_LOGIN.first, STATUS_LOGIN.second,
                        mDate.first, mDate.second);

                // Each helper takes the map built so far and returns the map to use next, so its
                // result must be reassigned; the order is profile, account, current account. The
                // "1" passed here is the value every track call except trackLogout uses.
                tealiumLoginContainer = initProfileContainer(tealiumLoginContainer, mo.mDataLayer, "1", mo.accountInfo);
                tealiumLoginContainer = initAccountContainer(tealiumLoginContainer, mo.mDataLayer);
                tealiumLoginContainer = initCurAccountContainer(tealiumLoginContainer, mo.mDataLayer, mo.accountInfo);
                // Sent with the "link" event type and null as the first argument, like every other
                // track call in this class.
                Tealium.track(null, tealiumLoginContainer, "link");
                LxLog.e("Tealium monitor", "success login");
                LxLog.e("Tealium monitor", "first param " + STATUS_LOGIN.first + " second param " + STATUS_LOGIN.second);
                LxLog.e("Tealium monitor", "first param " + mDate.first + " second param " + mDate.second);
        }
    }


    /**
     * Отправить данный контейнер в теалиум при логауте и сбросить сохраненные данные.
     */
    final static void trackLogout(LxTealiumMonitor mo) {
        if (AnalyticsMonitor.isEnables(FeatureEnum.Tealium)) {
                AuthDataContext.getInstance();
                Pair<String, String> mDate = getInitTime();
                // The same two entries as at login, with "logout" as the status value.
                Map<String, String> tealiumLoginContainer = map(STATUS_LOGOUT.first, STATUS_LOGOUT.second,
                        mDate.first, mDate.second);
                // "0" here, where every other profile call in this class passes "1".
                tealiumLoginContainer = initProfileContainer(tealiumLoginContainer, mo.mDataLayer, "0", mo.accountInfo);
                tealiumLoginContainer = initAccountContainer(tealiumLoginContainer, mo.mDataLayer);
                tealiumLoginContainer = initCurAccountContainer(tealiumLoginContainer, mo.mDataLayer, mo.accountInfo);
                Tealium.track(null, tealiumLoginContainer, "link");
                // Cleared only after the track call, so this container still carries the data; the
                // containers that follow get null until setDataLayer and setAccountInfo run again.
                mo.mDataLayer = null;
                mo.accountInfo = null;
                LxLog.e("Tealium monitor", "logout");
                LxLog.e("Tealium monitor", "first param " + STATUS_LOGOUT.first + " second param " + STATUS_LOGOUT.second);
                LxLog.e("Tealium monitor", "first param " + mDate.first + " second param " + mDate.second);
        }
    }

    /**
     * Отправить контейнер при переходе к пополнению кредитной картой
     */
    final static void trackRefillCreditCard(LxTealiumMonitor mo, String currentCurrency) {
        if (AnalyticsMonitor.isEnables(FeatureEnum.Tealium)) {
                // The category string picks the refill product; it is the only value that differs
                // from trackRefillQiwi.
                String category = "credit_card";
                String event = "cart";
                // Starts from the product container, then adds the "cart" event with the account
                // info and the currency taken from the intercepted call.
                Map<String, String> eventContainer = initProductContainerRefill(category);
                eventContainer = initEventContainerWithMap(eventContainer, event, mo.accountInfo, currentCurrency);
                eventContainer = initProfileContainer(eventContainer, mo.mDataLayer, "1", mo.accountInfo);
                eventContainer = initAccountContainer(eventContainer, mo.mDataLayer);
                eventContainer = initCurAccountContainer(eventContainer, mo.mDataLayer, mo.accountInfo);
                // Page data is added last here, after the profile and account parts.
                eventContainer = mo.sendPageContainer(eventContainer);
                Tealium.track(null, eventContainer, "link");
        }

    }

    /**
     * Отправить контейнер при переходе к пополнению киви кошельком
     */
    final static void trackRefillQiwi(LxTealiumMonitor mo, String currentCurrency) {
        if (AnalyticsMonitor.isEnables(FeatureEnum.Tealium)) {
                // Same sequence as the credit card refill, with "qiwi" as the category.
                String category = "qiwi";
                String event = "cart";
                Map<String, String> eventContainer = initProductContainerRefill(category);
                eventContainer = initEventContainerWithMap(eventContainer, event, mo.accountInfo, currentCurrency);
                eventContainer = initProfileContainer(eventContainer, mo.mDataLayer, "1", mo.accountInfo);
                eventContainer = initAccountContainer(eventContainer, mo.mDataLayer);
                eventContainer = initCurAccountContainer(eventContainer, mo.mDataLayer, mo.accountInfo);
                eventContainer = mo.sendPageContainer(eventContainer);
                Tealium.track(null, eventContainer, "link");
        }
    }

    /**
     * Отправить контейнер при переходе к экрану пополнения - отображаем доступные методы
     */
    final static void trackRefillView(LxTealiumMonitor mo) {
        if (AnalyticsMonitor.isEnables(FeatureEnum.Tealium)) {
                String event = "view";
                // No product container here: the map starts from the "view" event container alone.
                Map<String, String> eventContainer = initEventContainer(event, mo.accountInfo);
                eventContainer = initProfileContainer(eventContainer, mo.mDataLayer, "1", mo.accountInfo);
                eventContainer = initAccountContainer(eventContainer, mo.mDataLayer);
                eventContainer = initCurAccountContainer(eventContainer, mo.mDataLayer, mo.accountInfo);
                eventContainer = mo.sendPageContainer(eventContainer);
                Tealium.track(null, eventContainer, "link");
        }
    }


    /**
     * Отправить при любой навигации
     */
    final static void trackNavigation(LxTealiumMonitor mo) {
        if (AnalyticsMonitor.isEnables(FeatureEnum.Tealium)) {
                LxLog.e("Tealium monitor", "navigation");
                AuthDataContext.getInstance();
                // Starts from the page container; if sendPageContainer caught a
                // NullPointerException it returns null and the profile helper then receives null
                // as its map.
                Map<String, String> tealiumContainer = mo.sendPageContainer();
                tealiumContainer = initProfileContainer(tealiumContainer, mo.mDataLayer, "1", mo.accountInfo);
                tealiumContainer = initAccountContainer(tealiumContainer, mo.mDataLayer);
                tealiumContainer = initCurAccountContainer(tealiumContainer, mo.mDataLayer, mo.accountInfo);
                Tealium.track(null, tealiumContainer, "link");
                LxLog.e("Tealium monitor", "navigation");
        }
    }

    final static void setDataLayer(LxTealiumMonitor mo, DataLayer info) {
        // Replaces the stored data layer with the intercepted one; a null argument clears it.
        mo.mDataLayer = info;
    }


    final static void setAccountInfo(LxTealiumMonitor mo, AccountEvent.From.GetAccountData info) {
        // Keeps only the account info taken from the event; if getAccountInfo returns null, the
        // following containers get null for it.
        mo.accountInfo = info.getAccountInfo();
    }

    /**
     * отправить контейнер ошибки
     */
    final static void trackError(LxTealiumMonitor mo, String message, Integer code) {
        if (AnalyticsMonitor.isEnables(FeatureEnum.Tealium)) {
                // Builds the error entries first, then page data before profile and account;
                // unlike the other track methods it adds no current-account container.
                Map<String, String> errorContainer = initErrorMessage(message, code);
                errorContainer = mo.sendPageContainer(errorContainer);
                errorContainer = initProfileContainer(errorContainer, mo.mDataLayer, "1", mo.accountInfo);
                errorContainer = initAccountContainer(errorContainer, mo.mDataLayer);

                Tealium.track(null, errorContainer, "link");
        }
    }

    /**
     * При открытии активити/диалога на инвест.
     */
    final static void trackOpenInvest(LxTealiumMonitor mo, InvestIntoModel model) {
        if (AnalyticsMonitor.isEnables(FeatureEnum.Tealium)) {
                LxLog.e("Tealium monitor ", "open screen Invest");
                // Only the condition type and multiplier come from the model; id, sum, currency
                // and direction are null and the event name is "card".
                Map<String, String> investContainer = initEventContainerInvest(null, null, null,
                        mo.accountInfo, "card", model.getType_condition(), null, model.getMultValue());
                investContainer = initProfileContainer(investContainer, mo.mDataLayer, "1", mo.accountInfo);
                investContainer = initAccountContainer(investContainer, mo.mDataLayer);
                investContainer = initCurAccountContainer(investContainer, mo.mDataLayer, mo.accountInfo);
                investContainer = mo.sendPageContainer(investContainer);
                Tealium.track(null, investContainer, "link");
        }
    }


    /**
     * когда инвестиция создана, посылаем это в теалиум
     */
    final static void trackCreateInvest(LxTealiumMonitor mo, InvestIntoModel model) {
        if (AnalyticsMonitor.isEnables(FeatureEnum.Tealium)) {
                LxLog.e("Tealium monitor ", "create Invest");
                // String.valueOf turns id and sum into text; the event name is "order", the only
                // value that differs from the map trackFailInvest builds.
                Map<String, String> createInvestContainer = initEventContainerInvest(String.valueOf(model.getId()),
                        String.valueOf(model.getSumInvest()), model.getCurrency(), mo.accountInfo,
                        "order", model.getType_condition(), model.getDirection(), model.getMultValue());

                createInvestContainer = initProfileContainer(createInvestContainer, mo.mDataLayer, "1", mo.accountInfo);
                createInvestContainer = initAccountContainer(createInvestContainer, mo.mDataLayer);
                createInvestContainer = initCurAccountContainer(createInvestContainer, mo.mDataLayer, mo.accountInfo);
                createInvestContainer = mo.sendPageContainer(createInvestContainer);
                Tealium.track(null, createInvestContainer, "link");
        }
    }

    /**
     * когда инвестицию создать не удалось, посылаем это в теалиум
     */
    final static void trackFailInvest(LxTealiumMonitor mo, InvestIntoModel model) {
        if (AnalyticsMonitor.isEnables(FeatureEnum.Tealium)) {
                LxLog.e("Tealium monitor ", "create Invest");
                // Same arguments as trackCreateInvest except the event name "fail".
                Map<String, String> createInvestContainer = initEventContainerInvest(String.valueOf(model.getId()),
                        String.valueOf(model.getSumInvest()), model.getCurrency(), mo.accountInfo,
                        "fail", model.getType_condition(), model.getDirection(), model.getMultValue());

                createInvestContainer = initProfileContainer(createInvestContainer, mo.mDataLayer, "1", mo.accountInfo);
                createInvestContainer = initAccountContainer(createInvestContainer, mo.mDataLayer);
                createInvestContainer = initCurAccountContainer(createInvestContainer, mo.mDataLayer, mo.accountInfo);
                createInvestContainer = mo.sendPageContainer(createInvestContainer);
                Tealium.track(null, createInvestContainer, "link");
        }
    }

    /**
     * при отображении деталей
     */
    final static void trackShowDetails(LxTealiumMonitor mo, int position, Object item) {

        if (AnalyticsMonitor.isEnables(FeatureEnum.Tealium)) {
                LxLog.e("Tealium monitor ", "show details");
                // Stays null when the item matches no branch, or is a Managers or Trading item
                // without its data; sendPageContainer then starts a fresh page-only map.
                Map<String, String> detailsEventContainer = null;
                // Both position types are read through Position and get the condition "now",
                // setting them apart from orders, which get "order"; both use the product category
                // "account".
                if ((item instanceof ManagerPosition) || (item instanceof CurrencyPosition)) {
                    detailsEventContainer = initEventContainerInvest(null, null, null,
                            mo.accountInfo, "view", "now",
                            String.valueOf(((Position) item).getDirection()), String.valueOf(((Position) item).getMult()));
                    detailsEventContainer = initProductContainerInvest(detailsEventContainer, ((Position) item).getSymbol(),
                            ((Position) item).getInstrumentInfo().getAlias(), "account");

                } else if (item instanceof Order) {
                    detailsEventContainer = initEventContainerInvest(null, null, null,
                            mo.accountInfo, "view", "order", String.valueOf(((Order) item).getDirection()), String.valueOf(((Order) item).getMult()));
                    detailsEventContainer = initProductContainerInvest(detailsEventContainer, ((Order) item).getSymbol(),
                            ((Order) item).getInstrumentInfo().getAlias(), "account");
                } else if (item instanceof Managers) {
                    // The event container is built only when manager data exists; since the
                    // product step below also needs manager data, it only runs after that
                    // container was built.
                    if (((Managers) item).getManagerData() != null) {
                        detailsEventContainer = initEventContainerInvest(null, null, null,
                                mo.accountInfo, "view", null, null, String.valueOf(((Managers) item).getManagerData().getMultDefaults()));
                    }
                    if ((item != null) && (((Managers) item).getSymbol() != null) && (((Managers) item).getManagerData() != null)
                            && (((Managers) item).getManagerData().getAlias() != null)) {
                        detailsEventContainer = initProductContainerInvest(detailsEventContainer, ((Managers) item).getSymbol(),
                                ((Managers) item).getManagerData().getAlias(), "manager");
                    }
                } else if (item instanceof Trading) {
                    // Same guard for trading data; the product category comes from setType, so a
                    // group id of 5 gives "stock".
                    if (((Trading) item).getTradingData() != null) {
                        detailsEventContainer = initEventContainerInvest(null, null, null,
                                mo.accountInfo, "view", null, null, String.valueOf(((Trading) item).getTradingData().getMultDefaults()));
                    }

                    if ((item != null) && (((Trading) item).getSymbol() != null) && (((Trading) item).getTradingData() != null)
                            && (((Trading) item).getTradingData().getAlias() != null))
                        detailsEventContainer = initProductContainerInvest(detailsEventContainer, ((Trading) item).getSymbol(),
                                ((Trading) item).getTradingData().getAlias(), mo.setType(((Trading) item).getTradingData()));

                }

                // Adds page data to the built map, or builds a page-only map when no branch
                // produced one.
                if (detailsEventContainer != null) {
                    detailsEventContainer = mo.sendPageContainer(detailsEventContainer);
                } else {
                    detailsEventContainer = mo.sendPageContainer();
                }

                // Profile and current-account parts are skipped while account info is null, as it
                // is after a logout; the account part is added either way.
                if (mo.accountInfo != null) {
                    detailsEventContainer = initProfileContainer(detailsEventContainer, mo.mDataLayer, "1", mo.accountInfo);
                    detailsEventContainer = initCurAccountContainer(detailsEventContainer, mo.mDataLayer, mo.accountInfo);
                }
                detailsEventContainer = initAccountContainer(detailsEventContainer, mo.mDataLayer);
                // Sends only when the steps above left a non-null map.
                if (detailsEventContainer != null) {
                    Tealium.track(null, detailsEventContainer, "link");
                }
        }
    }


    /**
     * Marker interface with no members; the declare-parents members attach it to five activities
     * so strictAccess can exclude them.
     */
    public interface OfflineView {
    }

    /**
     * Собрать контейнер страницы для текущего экрана
     */
    private Map<String, String> sendPageContainer() {
        // Stays null if a NullPointerException is caught below, since no branch has assigned it
        // then.
        Map<String, String> pageContainerForActivity = null;
        try {
            // The segment supplies the current fragment class and toolbar title; both are read
            // more than once, so each branch tests them for null before use.
            CommonSegment_ commonSegment = CommonSegment_.getInstance_(LxApplication_.getInstance());
            if ((commonSegment != null) && (commonSegment.getCurrentFragmentClass() != null) && (commonSegment.getToolbarTitle() != null)) {
                // When both the fragment class and the toolbar title are known, the title is
                // passed as the title and the fragment class string as the third argument.
                pageContainerForActivity = initPageContainer(commonSegment.getToolbarTitle(),
                        env, commonSegment.getCurrentFragmentClass().toString());
            } else if ((commonSegment != null) && ((commonSegment.getCurrentFragmentClass() != null) || (commonSegment.getToolbarTitle() != null))) {
                // Only the title is known, so the title's string also fills the third argument in
                // place of the fragment class.
                if (commonSegment.getCurrentFragmentClass() == null) {
                    pageContainerForActivity = initPageContainer(commonSegment.getToolbarTitle(),
                            env, commonSegment.getToolbarTitle().toString());
                } else if (commonSegment.getToolbarTitle() == null) {
                    // When only the fragment class is known, the title is passed as null and the
                    // fragment class string as the third argument.
                    pageContainerForActivity = initPageContainer(null,
                            env, commonSegment.getCurrentFragmentClass().toString());
                }
            } else {
                // No segment, or neither value known: the page container gets only env.
                pageContainerForActivity = initPageContainer(null,
                        env, null);
            }
        } catch (NullPointerException e) {

        }
        return pageContainerForActivity;
    }


    /**
     * Добавить в контейнер данные страницы для текущего экрана
     */
    private Map<String, String> sendPageContainer(Map<String, String> container) {
        // Unlike the no-argument overload, a caught NullPointerException leaves the passed map as
        // it was instead of yielding null.
        try {
            CommonSegment_ commonSegment = CommonSegment_.getInstance_(LxApplication_.getInstance());
            if ((commonSegment != null) && (commonSegment.getCurrentFragmentClass() != null) && (commonSegment.getToolbarTitle() != null)) {
                container = initPageContainerWithMap(container, commonSegment.getToolbarTitle(),
                        env, commonSegment.getCurrentFragmentClass().toString());
            } else if ((commonSegment != null) && ((commonSegment.getCurrentFragmentClass() != null) || (commonSegment.getToolbarTitle() != null))) {
                if (commonSegment.getCurrentFragmentClass() == null) {
                    // Only the title is known; here the third argument is null, not the title
                    // string as in the no-argument overload.
                    container = initPageContainerWithMap(container, commonSegment.getToolbarTitle(),
                            env, null);
                } else if (commonSegment.getToolbarTitle() == null) {
                    container = initPageContainerWithMap(container, null,
                            env, commonSegment.getCurrentFragmentClass().toString());
                }
            } else {
                // No segment, or neither value known: only env is added to the map.
                container = initPageContainerWithMap(container, null,
                        env, null);
            }
        } catch (NullPointerException e) {

        }
        return container;
    }

    /**
     * классифицировать парметры инструмента по типу
     */
    private String setType(TradingData tradingData) {
        String result;
        // Maps the trading group id to a product category; ids 2 to 6 each have a name and any
        // other id falls back to "currency", so group 4 gives "indexes" and group 9 gives
        // "currency".
        switch (tradingData.getGroupId()) {
            case 2:
                result = "currency";
                break;
            case 3:
                result = "metal";
                break;
            case 4:
                result = "indexes";
                break;
            case 5:
                result = "stock";
                break;
            case 6:
                result = "energetics";
                break;
            default:
                result = "currency";
                break;
        }
        return result;
    }


    /**
     * Delegates to the default RegistrationMetricsProvider initialization.
     *
     * @param point the join point
     */
    @Override
    public void initialize(JoinPoint point) {
        RegistrationMetricsProvider$.initialize(this, point);
    }
}
