/*
 * Holds an id and a result code; with no constructor or setters, both stay null unless filled
 * reflectively.
 */
package org.fendarel.libertex.domain.model.fxbank.entity;

public class DefaultCountryAnswer {
    private String id;
    private String resultCode;

    public String getId() {
        return id;
    }

    public String getResultCode() {
        return resultCode;
    }
}
