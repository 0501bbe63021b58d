/*
 * Copies the contact and identity values of a Profile into a flat object that has no getters or
 * setters. The copy is made once, in the constructor, so an instance keeps the values the Profile
 * returned at that moment.
 */
package org.fendarel.libertex.domain.model.fxbank.confirm;

import org.fendarel.libertex.domain.model.fxbank.Profile;

public class ProfileConfirmRequestData {

    private String email;
    private String passport;
    private String birthday;
    private String firstName;
    private String lastName;
    private String countryIso3;
    private Integer regionId;
    private String city;
    private String phone;


    /**
     * The profile must be non-null, because each of its getters is called at once and a null
     * throws NullPointerException.
     */
    public ProfileConfirmRequestData(Profile profile) {

        this.email = profile.getEmail();
        this.passport = profile.getPassport();
        this.birthday = profile.getBirthday();
        this.firstName = profile.getFirstName();
        this.birthday = profile.getBirthday();
        this.lastName = profile.getLastName();
        this.countryIso3 = profile.getCountryIso3();
        this.regionId = profile.getRegionId();
        this.city = profile.getCity();
        this.phone = profile.getPhone();


    }
}
