/*
 * Mutable set of registration answers: contact details, names, password, location, birth date and
 * document number, plus two validation flags. Setters store values as given, except setAge, which
 * normalises its input. Getters return values as stored, except getFactCountryIso3, which never
 * returns null. A new instance starts with a "+1" timezone offset and both flags false.
 */
package org.fendarel.libertex.domain.model.registration;

import android.text.TextUtils;

public class RegistrationData {
    private String age;
    private String email;
    private String timezoneOffset;
    private String factCity;
    /**
     * An Integer rather than an int, so the region can be absent as null.
     */
    private Integer factRegionId;
    private String factCountryIso3;
    private String firstName;
    private String lastName;
    private String password;
    private String phone;
    private boolean emailValidated = false;
    private boolean phoneValidated = false;
    /**
     * Kept as a plain string, with no format check.
     */
    private String birthDay;
    private String docNumber;


    /**
     * The offset stays "+1" until setTimezoneOffset is called; the other String and Integer fields
     * start null.
     */
    public RegistrationData() {
        timezoneOffset = "+1";
    }

    /**
     * TextUtils.isEmpty is true for null and "", so both store null. Anything else is trimmed, so
     * " 25 " becomes "25" and "   " becomes "" rather than null.
     */
    public void setAge(String age) {
        if (TextUtils.isEmpty(age)) {
            this.age = null;
        } else {
            this.age = age.trim();
        }
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailValidated(boolean emailValidated) {
        this.emailValidated = emailValidated;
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

    public void setPhoneValidated(boolean phoneValidated) {
        this.phoneValidated = phoneValidated;
    }

    public void setTimezoneOffset(String timezoneOffset) {
        this.timezoneOffset = timezoneOffset;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setDocNumber(String docNumber) {
        this.docNumber = docNumber;
    }

    public String getAge() {
        return this.age;
    }

    public String getEmail() {
        return this.email;
    }

    public boolean getEmailValidated() {
        return this.emailValidated;
    }

    public String getFactCity() {
        return this.factCity;
    }

    public Integer getFactRegionId() {
        return this.factRegionId;
    }

    /**
     * A missing country yields "", so callers can compare or join it without a null check; the
     * other String getters may return null.
     */
    public String getFactCountryIso3() {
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

    public boolean getPhoneValidated() {
        return this.phoneValidated;
    }

    public String getTimezoneOffset() {
        return this.timezoneOffset;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getDocNumber() {
        return docNumber;
    }
}
