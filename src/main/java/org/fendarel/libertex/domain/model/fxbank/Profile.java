/*
 * Mutable holder whose fields all start null; each has a getter and, except isPhoneConfirmed, a
 * setter, so callers can change a profile field by field before sending it in an update.
 */
package org.fendarel.libertex.domain.model.fxbank;

import java.io.Serializable;

/**
 * The client's profile as the profile requests return it and the update requests send it. It
 * travels between screens in bundles. isPhoneConfirmed holds a number, "1" once the phone is
 * confirmed.
 */
public class Profile implements Serializable {
    private String email;
    private String passport;
    private String birthday;
    private String firstName;
    private String lastName;
    private String countryIso3;
    /**
     * Boxed so that an absent region stays null; unboxing it into an int while it is null would
     * throw a NullPointerException.
     */
    private Integer regionId;
    private String city;
    private String phone;
    /**
     * A string rather than a boolean, so any check must compare its text; it stays null when the
     * profile carried no value.
     */
    private String isPhoneConfirmed;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCountryIso3() {
        return countryIso3;
    }

    public void setCountryIso3(String countryIso3) {
        this.countryIso3 = countryIso3;
    }

    public Integer getRegionId() {
        return regionId;
    }

    public void setRegionId(Integer regionId) {
        this.regionId = regionId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Has no setter, so this value changes only when the whole object is filled from a reply or
     * read back from a bundle.
     */
    public String getIsPhoneConfirmed() {
        return isPhoneConfirmed;
    }
}
