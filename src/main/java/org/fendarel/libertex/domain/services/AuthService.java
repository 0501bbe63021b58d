/*
 * Turns authentication events into network requests run through the service manager it was built
 * with. Each login handler trims the credentials, encrypts login plus password with a key chosen
 * by whether a service config port is set, Base64-encodes the result and sends it with the plain
 * login and the ISO code of the device locale. Every request runs between PersistenceProfiler
 * before and after hooks when the manager is a ServiceProfiler. Logout also clears local auth
 * state, and cancellation drops every request queued on the manager.
 */
package org.fendarel.libertex.domain.services;

import java.util.Locale;

import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.LxServiceManager;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.crypto.Base64;
import org.fendarel.libertex.common.locale.LxLocale;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.services.handler.LibertExLoginRequestHandler;
import org.fendarel.libertex.domain.services.handler.LogoutRequestHandler;
import org.fendarel.libertex.events.AuthEvent;
import org.fendarel.libertex.navigation.internal.events.LoginEvents;
import org.fendarel.libertex.network.auth.AuthenticateService_;
import org.fendarel.libertex.network.requests.auth.LibertExLogin;
import org.fendarel.libertex.network.requests.auth.LogoutRequest;
import org.fendarel.libertex.utils.EncryptingUtils;
import org.fendarel.xpoint.services.PersistenceProfiler;
import org.fendarel.xpoint.services.ServiceMonitor;

public class AuthService extends DomainServiceBase<AuthenticateService_> {

    public AuthService(LxServiceManager<AuthenticateService_> spiceManager) {
        super(spiceManager);
        // Passes false to the base class's pendings check right after construction, before any
        // event is handled.
        super.enablePendingsCheck(false);
    }

    public void onEvent(LoginEvents.To.Authenticate event) {
        try {
            // A null login or password throws here, and the catch below logs it, so no request is
            // sent.
            String login = event.getLogin().trim();
            String pass = event.getPassword().trim();

            // A non-zero configured port selects the sandbox key, and 0 selects the other key.
            boolean isSandboxServer = PrefUtils.getDictPref().serviceConfigPort().get() != 0;
            String magicKey = isSandboxServer ? "TEST_LOGIN_KEY_PLACEHOLDER" : "LOGIN_KEY_PLACEHOLDER";
            // Login and password are joined with no separator, so " user " and "pw " become
            // "userpw" after trimming.
            String data = login + pass;
            String cipher = Base64.encodeToString(EncryptingUtils.encrypt(
                    data, magicKey), 2);

            // The locale sent is the ISO code that LxLocale finds for the JVM default locale at
            // the moment of the event.
            LibertExLogin requestLogin = new LibertExLogin(cipher, login, LxLocale.instance().findIsoByLocaleCode(Locale.getDefault()));
            LxServiceManager<AuthenticateService_> spiceManager = getSpiceManager();
            // The handler receives the plain login so it can be used when the response arrives.
            LibertExLoginRequestHandler handler = new LibertExLoginRequestHandler(login);
            try {
                // The hook runs only for a profiling manager, and the finally block pairs it with
                // the after hook even when execute throws.
                if (spiceManager instanceof ServiceMonitor.ServiceProfiler) {
                    PersistenceProfiler.aspectOf()
                            .ajc$before$org_fendarel_xpoint_services_ServiceMonitor$1$390be07c((ServiceMonitor.ServiceProfiler) spiceManager);
                }
                spiceManager.execute(requestLogin, handler);
            } finally {
                if (spiceManager instanceof ServiceMonitor.ServiceProfiler) {
                    PersistenceProfiler.aspectOf()
                            .ajc$after$org_fendarel_xpoint_services_ServiceMonitor$2$390be07c((ServiceMonitor.ServiceProfiler) spiceManager);
                }
            }
        } catch (Exception e) {
            // Any failure while building or sending the request is logged only and never reaches
            // the event's sender.
            LxLog.e(e.toString());
        }
    }

    /**
     * Same flow as the LoginEvents handler, triggered instead by the AuthEvent authenticate event.
     */
    public void onEvent(AuthEvent.To.Authenticate event) {
        try {
            String login = event.getLogin().trim();
            String pass = event.getPassword().trim();

            boolean isSandboxServer = PrefUtils.getDictPref().serviceConfigPort().get() != 0;
            String magicKey = isSandboxServer ? "TEST_LOGIN_KEY_PLACEHOLDER" : "LOGIN_KEY_PLACEHOLDER";
            String data = login + pass;
            String cipher = Base64.encodeToString(EncryptingUtils.encrypt(
                    data, magicKey), 2);

            LxLocale localeManager = LxLocale.instance();
            LibertExLogin requestLogin = new LibertExLogin(cipher, login, localeManager.findIsoByLocaleCode(Locale.getDefault()));
            LxServiceManager<AuthenticateService_> spiceManager = getSpiceManager();
            LibertExLoginRequestHandler handler = new LibertExLoginRequestHandler(login);
            try {
                if (spiceManager instanceof ServiceMonitor.ServiceProfiler) {
                    PersistenceProfiler.aspectOf()
                            .ajc$before$org_fendarel_xpoint_services_ServiceMonitor$1$390be07c((ServiceMonitor.ServiceProfiler) spiceManager);
                }
                spiceManager.execute(requestLogin, handler);
            } finally {
                if (spiceManager instanceof ServiceMonitor.ServiceProfiler) {
                    PersistenceProfiler.aspectOf()
                            .ajc$after$org_fendarel_xpoint_services_ServiceMonitor$2$390be07c((ServiceMonitor.ServiceProfiler) spiceManager);
                }
            }
        } catch (Exception e) {
            LxLog.e(e.toString());
        }
    }

    /**
     * Unlike the login handlers this has no catch, so an exception from execute propagates after
     * the after hook runs.
     */
    public void onEvent(AuthEvent.To.Logout event) {
        LogoutRequest logoutRequest = new LogoutRequest();
        LxServiceManager<AuthenticateService_> spiceManager = getSpiceManager();
        LogoutRequestHandler handler = new LogoutRequestHandler();
        try {
            if (spiceManager instanceof ServiceMonitor.ServiceProfiler) {
                PersistenceProfiler.aspectOf()
                        .ajc$before$org_fendarel_xpoint_services_ServiceMonitor$1$390be07c((ServiceMonitor.ServiceProfiler) spiceManager);
            }
            spiceManager.execute(logoutRequest, handler);
        } finally {
            if (spiceManager instanceof ServiceMonitor.ServiceProfiler) {
                PersistenceProfiler.aspectOf()
                        .ajc$after$org_fendarel_xpoint_services_ServiceMonitor$2$390be07c((ServiceMonitor.ServiceProfiler) spiceManager);
            }
        }

        // Local logout runs only after execute has returned normally; an exception from execute
        // skips it.
        AuthDataContext.getInstance().doLogout();
    }

    public void onEvent(AuthEvent.To.CancelAuthentication event) {
        // Cancels every request on this manager, not only login requests.
        getSpiceManager().cancelAllRequests();
    }
}
