/*
 * Holds one phone string, set by the constructor and read by no getter.
 */
package org.fendarel.libertex.domain.model.fxbank.confirm;

public class PhoneData {
    private String phone;

    public PhoneData(String phone) {
        this.phone = phone;
    }
}
