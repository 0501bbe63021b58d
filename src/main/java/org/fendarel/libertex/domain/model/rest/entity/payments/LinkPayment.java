/*
 * Payment result holding a link and an array of ErrorMessageFxBank errors. Gson binds the errors
 * array to the JSON key "errors".
 */
package org.fendarel.libertex.domain.model.rest.entity.payments;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.fendarel.libertex.domain.model.fxbank.ErrorMessageFxBank;
import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;

public class LinkPayment extends UniqueEntity implements Serializable {

    private String link;

    @SerializedName("errors")
    public ErrorMessageFxBank[]  errors;
    /**
     * No method here reads or writes this field; getErrorMessage and setErrorMessage act on the
     * errors array instead.
     */
    public String  errorMessage;

    public LinkPayment(String link, ErrorMessageFxBank[] error) {
        this.link = link;
        this.errors = error;
    }

    /**
     * Always null, since a payment link has no symbol.
     */
    @Override
    public String getSymbol() {
        return null;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public ErrorMessageFxBank[] getErrorMessage() {
        return errors;
    }

    public void setErrorMessage(ErrorMessageFxBank[] error) {
        this.errors = error;
    }
}
