/*
 * Holds what the user enters on the registration form: name, contact, location, birth date, age
 * bracket and passport. It also holds the server validation result, the account info and the
 * registration type. The Context constructor prefills three values: the email from the first
 * device account whose name looks like an email, the phone from the SIM line number or a matching
 * account, and the device's raw time zone offset in whole hours. cryptPassword must run after
 * email and password are both set, and only once, because it overwrites password with Base64 of
 * the encrypted email plus password. StorageRegistrationForm saves and restores the whole object
 * with Gson.
 */
package org.fendarel.libertex.navigation.registration.models;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.crypto.Base64;
import org.fendarel.libertex.domain.model.registration.DateOfBirth;
import org.fendarel.libertex.domain.model.registration.RegistrationValidation;
import org.fendarel.libertex.domain.model.rest.account.AccountInfo;
import org.fendarel.libertex.navigation.internal.ui.ViewModel;
import org.fendarel.libertex.navigation.registration.RegistrationType;
import org.fendarel.libertex.utils.EncryptingUtils;

public class FillingViewModel extends ViewModel {

    /**
     * Null on purpose, so that Age.AGE_UNDEFINED carries no bracket string.
     */
    public static final String AGE_STRING_UNDEFINED = null;
    /**
     * Used by resetCity as the city id that means no city is chosen.
     */
    private static final int UNDEFINED_INDEX = 0;
    public static final String AGE_STRING_VALUE_LOW = "0-25";
    public static final String AGE_STRING_VALUE_MIDDLE = "25-50";
    public static final String AGE_STRING_VALUE_HEIGHT = "50+";

    private RegistrationType mRegistrationType;
    private AccountInfo accountInfo;
    private RegistrationValidation validation;
    /**
     * Whole hours from UTC as text, for example "3" or "-5". It stays null when the no-argument
     * constructor is used.
     */
    private String timezoneOffset = null;
    /**
     * Kept as a String rather than a boolean, and returned as-is by isPhoneConfirmed.
     */
    private String isPhoneConfirmed;
    private String email;
    private String factCity;
    private Integer factRegionId;
    private String factCountryIso3;
    private String firstName;
    private String lastName;
    private String password;
    private String phone;
    private String birthDay;
    private Boolean hasRegion;
    private String countryName;
    private Integer countryId;
    private String regionName;
    private Integer regionId;
    private Integer cityId;

    private String passport;

    private String age;

    private DateOfBirth dateOfBirth;

    /**
     * Leaves every field null, including hasRegion and timezoneOffset. Gson calls this constructor
     * when it restores a saved form.
     */
    public FillingViewModel() {
    }

    public FillingViewModel(Context context) {
        this.email = getAccountEmail(context);
        this.phone = getAccountTelephoneNumber(context);
        this.hasRegion = true;
        Calendar calendar = Calendar.getInstance();
        TimeZone zone = calendar.getTimeZone();
        // getRawOffset ignores daylight saving, and convert truncates toward zero. For example,
        // +5:30 (19,800,000 ms) becomes "5", and -3:30 becomes "-3".
        this.timezoneOffset = String.valueOf(TimeUnit.HOURS.convert(zone.getRawOffset(), TimeUnit.MILLISECONDS));
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public String getTimezoneOffset() {
        return timezoneOffset;
    }

    public void setTimezoneOffset(String timezoneOffset) {
        this.timezoneOffset = timezoneOffset;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public RegistrationValidation getValidation() {
        return validation;
    }

    public void setValidation(RegistrationValidation validation) {
        this.validation = validation;
    }

    /**
     * dateOfBirth must not be null. birthDay is kept in step with it in the server's date format.
     */
    public void setDateOfBirth(DateOfBirth dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
        setBirthDay(dateOfBirth.getFormattedDateForServer());
    }

    /**
     * The int argument is boxed into the Integer field, so this setter can never set it back to
     * null.
     */
    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setHasRegion(boolean hasRegion) {
        this.hasRegion = hasRegion;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFactCity(String factCity) {
        this.factCity = factCity;
    }

    public void setFactRegionId(Integer factRegionId) {
        this.factRegionId = factRegionId;
    }

    public void setFactCountryIso3(String factCountryIso3) {
        this.factCountryIso3 = factCountryIso3;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getEmail() {
        return this.email;
    }

    public String getFactCity() {
        return this.factCity;
    }

    public Integer getFactRegionId() {
        return this.factRegionId;
    }

    public String getFactCountryIso3() {
        // Returns "" instead of null when no country is set.
        return this.factCountryIso3 != null ? this.factCountryIso3 : "";
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getPassword() {
        return this.password;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getBirthDay() {
        // Returns "" instead of null when no birth date is set.
        return birthDay == null ? "" : birthDay;
    }

    public DateOfBirth getDateOfBirth() {
        return dateOfBirth;
    }

    public Boolean getHasRegion() {
        return hasRegion;
    }

    public String getCountryName() {
        return countryName;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public String getRegionName() {
        return regionName;
    }

    public Integer getRegionId() {
        return regionId;
    }

    /**
     * Clears factRegionId and regionName but leaves regionId unchanged.
     */
    public void resetRegion() {
        setFactRegionId(null);
        setRegionName("");
    }

    /**
     * The city id becomes 0 (UNDEFINED_INDEX), not null.
     */
    public void resetCity() {
        setFactCity("");
        setCityId(UNDEFINED_INDEX);
    }

    /**
     * Both password and email must be non-null, or trim throws NullPointerException. A password
     * that is blank after trimming becomes null before it is encrypted.
     */
    public void cryptPassword() {
        // A non-zero configured service port selects the test key.
        boolean isDebugMode = PrefUtils.getDictPref().serviceConfigPort().get() != 0;

        password = password.trim();
        if (TextUtils.isEmpty(password)) {
            password = null;
        }
        // Trimmed before encryption, so the email used here is the one that stays stored.
        email = email.trim();

        final String key;
        if (isDebugMode) {
            key = "TEST_ENCRYPTION_KEY_PLACEHOLDER"; // test key
        } else {
            key = "PROD_ENCRYPTION_KEY_PLACEHOLDER"; // real key
        }
        // flag 2: encode without line wrapping
        password = Base64.encodeToString(EncryptingUtils.encrypt(email + password, key), 2);
    }

    /**
     * getLine1Number may return null or an empty string. In that case the name of an account of
     * the given type is used instead. The result is null or empty when neither source has a value.
     */
    private String getAccountTelephoneNumber(Context context) {
        TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String phoneNumber = tMgr.getLine1Number();
        if (TextUtils.isEmpty(phoneNumber)) {
            final String AccountType = "com.viber.voip.account";
            AccountManager am = AccountManager.get(context);
            Account[] accounts = am.getAccounts();
            // the last matching account wins
            for (Account ac : accounts) {
                if (ac.type.equals(AccountType))
                    phoneNumber = ac.name;
            }
        }
        return phoneNumber;
    }

    /**
     * Takes the first account whose name matches Patterns.EMAIL_ADDRESS, or "" when none does.
     */
    private String getAccountEmail(Context context) {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(context).getAccounts();
        String possibleEmail = "";
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                possibleEmail = account.name;
                break;
            }
        }
        return possibleEmail;
    }


    /**
     * Null or empty input becomes null, and anything else is trimmed. For example, " 25-50 "
     * becomes "25-50", which Age.createByValue maps to AGE_MIDDLE.
     */
    public void setAge(String age) {
        if (TextUtils.isEmpty(age)) {
            this.age = null;
        } else {
            this.age = age.trim();
        }
    }

    public String getAge() {
        return age;
    }

    public void setRegistrationType(int typeInputFrom) {
        mRegistrationType = defineRegistrationType(typeInputFrom);
    }

    public RegistrationType getRegistrationType() {
        return mRegistrationType;
    }

    /**
     * Returns the stored String and does not convert it to a boolean.
     */
    public String isPhoneConfirmed() {
        return isPhoneConfirmed;
    }

    public void setIsPhoneConfirmed(String isPhoneConfirmed) {
        this.isPhoneConfirmed = isPhoneConfirmed;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    /**
     * 20 maps to CreateAccount and 40 to CreateAfterFillingAccount. 10 and every other code map to
     * RegisterClient.
     */
    private RegistrationType defineRegistrationType(int typeInputFrom) {
        RegistrationType registrationType;
        switch (typeInputFrom) {
            case 20:
                registrationType = RegistrationType.CreateAccount;
                break;
            case 40:
                registrationType = RegistrationType.CreateAfterFillingAccount;
                break;
            case 10:
                registrationType = RegistrationType.RegisterClient;
                break;
            default:
                registrationType = RegistrationType.RegisterClient;
                break;
        }
        return registrationType;
    }
}
