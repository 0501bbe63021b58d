package org.fendarel.libertex.domain.model.terminal.customize;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A row of the "contacts" table: the support contacts of one country, keyed by the hash of the
 * country name. phones holds the numbers as one comma-separated string.
 */
@DatabaseTable(tableName = "contacts")
public class ContactTable {

    @DatabaseField(id = true)
    private int hashCode;

    @DatabaseField
    private String header;

    @DatabaseField
    private String message;

    @DatabaseField
    private String country;

    @DatabaseField
    private String phones;

    @DatabaseField
    private String email;

    public ContactTable() {
    }

    public ContactTable(int hashCode, String header, String message, String country, String phones, String email) {
        this.hashCode = hashCode;
        this.header = header;
        this.message = message;
        this.country = country;
        this.phones = phones;
        this.email = email;
    }

    public String getHeader() {
        return header;
    }

    public String getMessage() {
        return message;
    }

    public String getCountry() {
        return country;
    }

    public String getPhones() {
        return phones;
    }

    public String getEmail() {
        return email;
    }
}
