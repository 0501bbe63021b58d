/*
 * Plain holder pairing a country name with its support phone numbers; the setters store the given
 * references, so later changes to the array show through getPhones.
 */
package org.fendarel.libertex.domain.model.terminal.contacts;

public class SupportCountry {

    public String getCountry() {
        return country;
    }

    public String[] getPhones() {
        return phones;
    }

    private String country;
    private String[] phones;

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPhones(String[] phone) {
        this.phones = phone;
    }
}
