/*
 * Plain holder for support contact details: header and message text, an email address, and a
 * per-country list of SupportCountry phone entries. Every field starts null and changes only
 * through its setter, and the arrays are held by reference.
 */
package org.fendarel.libertex.domain.model.terminal.contacts;

public class SupportData {
    private String header;
    private String message;
    private SupportCountry[] countries;
    private String email;

    public SupportData() {
    }

    public String getHeader() {
        return header;
    }

    public String getMessage() {
        return message;
    }

    public SupportCountry[] getCountries() {
        return countries;
    }

    public String getEmail() {
        return email;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCountries(SupportCountry[] countries) {
        this.countries = countries;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
