/*
 * Login credentials sent as query parameters. The constructor stores the password hash, login and
 * language, fixes the broker code and operating system, and picks the device type by asking
 * LxApplication whether the app instance runs on a tablet. getQueries copies all six values into a
 * map keyed by the parameter names.
 */
package org.fendarel.libertex.dto;

import java.util.HashMap;
import java.util.Map;

import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.LxApplication_;

public class Login {

    private String PasswordHash;
    private String Login;
    private String LangIso3;
    private String BrokerCode;
    private String deviceType;
    private String operationSystem;

    @SuppressWarnings("unused")
    private Login() {}

    /**
     * Needs LxApplication_.getInstance() to be available, since the device type is decided once
     * here and never updated by this class.
     */
    public Login(String PasswordHash, String Login, String LangIso3) {
        setPasswordHash(PasswordHash);
        setLogin(Login);
        setLangIso3(LangIso3);
        setBrokerCode("BVI");
        // Yields "TABLET" or "SMART PHONE".
        setDeviceType(LxApplication.isTablet(LxApplication_.getInstance()) ? "TABLET" : "SMART PHONE");
        setOperationSystem("ANDROID");

    }

    /**
     * Builds a new HashMap on each call, so callers may change it without affecting this object;
     * unset fields are put in as null values.
     */
    public Map<String, String> getQueries() {
        Map<String, String> data = new HashMap<>();
        data.put("brokerCode", BrokerCode);
        data.put("langIso3", LangIso3);
        data.put("login", Login);
        data.put("passwordHash", PasswordHash);
        data.put("deviceType", deviceType);
        data.put("operationSystem", operationSystem);

        return data;
    }

    public String getPasswordHash() {
        return PasswordHash;
    }

    public void setPasswordHash(String passwordHash) {
        PasswordHash = passwordHash;
    }

    public String getLogin() {
        return Login;
    }

    public void setLogin(String login) {
        Login = login;
    }

    public String getLangIso3() {
        return LangIso3;
    }

    public void setLangIso3(String langIso3) {
        LangIso3 = langIso3;
    }

    public String getBrokerCode() {
        return BrokerCode;
    }

    public void setBrokerCode(String brokerCode) {
        BrokerCode = brokerCode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getOperationSystem() {
        return operationSystem;
    }

    public void setOperationSystem(String operationSystem) {
        this.operationSystem = operationSystem;
    }
}
