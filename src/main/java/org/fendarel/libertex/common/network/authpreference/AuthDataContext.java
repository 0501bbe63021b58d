/*
 * Keeps the signed-in user's session and account data in SecurePreferences behind one shared
 * instance. Each getter reads one key and each setter commits one key. Unset strings read as
 * empty, ints as 0 and booleans as false. The setLoginContext overloads write a login in steps,
 * while doLogout clears only the session keys.
 */
package org.fendarel.libertex.common.network.authpreference;

import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.crypto.SecurePreferences;
import org.fendarel.libertex.domain.model.rest.account.AccountType;

public class AuthDataContext {
    /**
     * Both are created when the class loads, and every instance method goes through the one shared
     * SecurePreferences.
     */
    private static final AuthDataContext instance = new AuthDataContext();
    private static final SecurePreferences securePreferences = SecurePreferences.getInstance();


    private static final String FIELD_SUID = "SUID";
    private static final String FIELD_X_FX_SESSION_ID = "x_fx_Session_id";
    private static final String FIELD_LOGIN = "Login";
    private static final String FIELD_FULL_NAME = "full_name";
    private static final String FIELD_ACCOUNT_TYPE = "account_type";
    private static final String FIELD_UID = "UID";
    private static final String FIELD_REAL_ID = "field_real_id";
    private static final String FIELD_DEMO_ID = "field_demo_id";
    private static final String FIELD_CUSTOMER_ACCOUNT_IS_DEPOSIT = "field_customer_account_is_deposit";
    private static final String FIELD_AUTO_PROLONGATION = "auto_prolongation";

    private AuthDataContext() {
    }

    public static AuthDataContext getInstance() {
        return instance;
    }

    /**
     * Real returns the real id, and any other type returns the demo id; when no id has been stored
     * the result is 0.
     */
    public int getAccountId() {
        return AccountType.Real.equals(getAccountType())
                ? getRealId()
                : getDemoId();
    }

    public String getSUID() {
        return securePreferences.getString(FIELD_SUID, "");
    }

    public void setSUID(String SUID) {
        securePreferences.edit().putString(FIELD_SUID, SUID).commit();
    }

    public String getLogin() {
        return securePreferences.getString(FIELD_LOGIN, "");
    }

    public void setLogin(String Login) {
        securePreferences.edit().putString(FIELD_LOGIN, Login).commit();
    }

    public String getFullName() {
        return securePreferences.getString(FIELD_FULL_NAME, "");
    }

    public void setFullName(String fullName) {
        securePreferences.edit().putString(FIELD_FULL_NAME, fullName).commit();
    }

    public String getxFxSessionId() {
        return securePreferences.getString(FIELD_X_FX_SESSION_ID, "");
    }

    public void setxFxSessionId(String xFxSessionId) {
        securePreferences.edit().putString(FIELD_X_FX_SESSION_ID, xFxSessionId).commit();
    }

    /**
     * Enum.valueOf throws IllegalArgumentException when the stored text matches no AccountType
     * constant, so setAccountType must be given exact constant names; "Temp" is read when nothing
     * is stored.
     */
    public AccountType getAccountType() {
        String accountType = securePreferences.getString(FIELD_ACCOUNT_TYPE, "Temp");
        return AccountType.valueOf(accountType);
    }

    /**
     * Writes the same value to two stores, the app preference from PrefUtils and the secure store;
     * the name is not checked against AccountType here.
     */
    public void setAccountType(String accountType) {
        PrefUtils.getLxPref().accountType().put(accountType);
        securePreferences.edit().putString(FIELD_ACCOUNT_TYPE, accountType).commit();
    }

    public void setUUID(String UUID) {
        securePreferences.edit().putString(FIELD_UID, UUID).commit();
    }

    public String getUUID() {
        return securePreferences.getString(FIELD_UID, "");
    }

    public void setRealId(int realId) {
        securePreferences.edit().putInt(FIELD_REAL_ID, realId).commit();
    }

    public int getRealId(){
        return securePreferences.getInt(FIELD_REAL_ID, 0);
    }

    public void setDemoId(int demoId){
        securePreferences.edit().putInt(FIELD_DEMO_ID, demoId).commit();
    }

    public int getDemoId(){
        return securePreferences.getInt(FIELD_DEMO_ID, 0);
    }

    public boolean getAutoProlongation(){
        return securePreferences.getBoolean(FIELD_AUTO_PROLONGATION, false);
    }

    public void setCustomerAccountIsDepositInReal(int customerAccountIsDepositInReal) {
        securePreferences.edit().putInt(FIELD_CUSTOMER_ACCOUNT_IS_DEPOSIT, customerAccountIsDepositInReal).commit();
    }

    public int getCustomerAccountIsDepositInReal() {
        return securePreferences.getInt(FIELD_CUSTOMER_ACCOUNT_IS_DEPOSIT, 0);
    }

    /**
     * Unlike the other setters, returns whether the commit reported success.
     */
    public boolean setAutoProlongation(boolean value) {
        return securePreferences.edit()
                .putBoolean(FIELD_AUTO_PROLONGATION, value)
                .commit();
    }

    /**
     * for begin session, when we get SUID, but not session_ID
     */
    public void setLoginContext(String sessionSUID, String accountType) {
        setSUID(sessionSUID);
        setAccountType(accountType);
    }

    /**
     * Each setter commits on its own, so these fields are not written as one unit. This form also
     * stores the full name, and the three-argument form below stores only the login.
     */
    public void setLoginContext(String sessionSUID, String accountType, String login, String fullName) {
        setSUID(sessionSUID);
        setAccountType(accountType);
        setLogin(login);
        setFullName(fullName);
    }

    public void setLoginContext(String sessionSUID, String accountType, String login) {
        setSUID(sessionSUID);
        setAccountType(accountType);
        setLogin(login);
    }

    /**
     * Clears only SUID and session id; login, full name, account type, both ids and auto
     * prolongation stay stored.
     */
    public void doLogout() {
        setSUID("");
        setxFxSessionId("");
    }
}
